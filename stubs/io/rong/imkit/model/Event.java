/* Stand-in for RongCloud IMKit's events: what the kit posts on its event bus when a conversation's top or notification state changes. */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class Event {

    public static class ConversationTopEvent {
        private final Conversation.ConversationType conversationType;
        private final String targetId;
        private final boolean top;

        public ConversationTopEvent(Conversation.ConversationType conversationType, String targetId, boolean top) {
            this.conversationType = conversationType;
            this.targetId = targetId;
            this.top = top;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public String getTargetId() {
            return targetId;
        }

        public boolean isTop() {
            return top;
        }
    }

    public static class ConversationNotificationEvent {
        private final String targetId;
        private final Conversation.ConversationType conversationType;
        private final Conversation.ConversationNotificationStatus status;

        public ConversationNotificationEvent(String targetId, Conversation.ConversationType conversationType,
                                             Conversation.ConversationNotificationStatus status) {
            this.targetId = targetId;
            this.conversationType = conversationType;
            this.status = status;
        }

        public String getTargetId() {
            return targetId;
        }

        public Conversation.ConversationType getConversationType() {
            return conversationType;
        }

        public Conversation.ConversationNotificationStatus getStatus() {
            return status;
        }
    }
}
