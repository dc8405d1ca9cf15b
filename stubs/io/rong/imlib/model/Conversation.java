/* Stand-in for RongCloud IMLib's Conversation: a chat with one target, its messages, top and notification state, kept in the app's process. */
package io.rong.imlib.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        PRIVATE(1), GROUP(2), DISCUSSION(3), SYSTEM(4), CUSTOMER_SERVICE(5);

        private final int value;

        ConversationType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }

    public enum ConversationNotificationStatus {
        DO_NOT_DISTURB, NOTIFY
    }

    private final ConversationType conversationType;
    private final String targetId;
    /**
     * The SDK's Conversation holds no message list, only its latest message; here every stored
     * message of the chat is kept.
     */
    private final List<Message> messages = new ArrayList<>();
    private boolean top;
    private ConversationNotificationStatus notificationStatus = ConversationNotificationStatus.NOTIFY;

    public Conversation(ConversationType conversationType, String targetId) {
        this.conversationType = conversationType;
        this.targetId = targetId;
    }

    public ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** The stored messages, oldest first. */
    public List<Message> getMessages() {
        return messages;
    }

    /**
     * Returns the whole Message; the SDK's getLatestMessage gives only its MessageContent.
     */
    public Message getLatestMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public long getSentTime() {
        Message last = getLatestMessage();
        return last == null ? 0 : last.getSentTime();
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(ConversationNotificationStatus notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    @Override
    public String toString() {
        return "Conversation{" + conversationType + ":" + targetId + ", " + messages.size() + " messages}";
    }
}
