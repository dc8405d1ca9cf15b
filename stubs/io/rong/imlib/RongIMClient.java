/*
 * Stand-in for RongCloud IMLib's RongIMClient (no IM server can be had here). The connection, the conversations and
 * their messages live in the app's process: a sent message is stored in its conversation and its callbacks are
 * answered on the main thread; top, notification and real-time location state are kept per conversation (a change of
 * top or notification state is posted on the kit's event bus). Nothing is sent anywhere.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.Event;
import io.rong.imlib.location.RealTimeLocationConstant.RealTimeLocationErrorCode;
import io.rong.imlib.location.RealTimeLocationConstant.RealTimeLocationStatus;
import io.rong.imlib.location.RealTimeLocationType;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Conversation.ConversationNotificationStatus;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * Only two error codes exist here; the SDK's ErrorCode has many more.
 */
public class RongIMClient {

    public enum ErrorCode {
        PARAMETER_ERROR(33003, "parameter error"),
        NOT_CONNECTED(30001, "not connected");

        private final int value;
        private final String message;

        ErrorCode(int value, String message) {
            this.value = value;
            this.message = message;
        }

        public int getValue() {
            return value;
        }

        public String getMessage() {
            return message;
        }
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    public interface TypingStatusListener {
        void onTypingStatusChanged(ConversationType type, String targetId, Collection<TypingMessage.TypingStatus> typingStatusSet);
    }

    public interface ConnectionStatusListener {
        /**
         * Only two states exist here; the SDK's enum also has states such as connecting, network
         * unavailable and kicked offline by another client.
         */
        enum ConnectionStatus {
            CONNECTED, DISCONNECTED
        }
    }

    /**
     * This stub never calls onReceiveLocation, onReceiveLocationWithType or onError, and reports
     * joins and quits only for the current user. The SDK also passes on the positions, joins and
     * quits of the other participants.
     */
    public interface RealTimeLocationListener {
        void onStatusChange(RealTimeLocationStatus status);

        void onReceiveLocation(double latitude, double longitude, String userId);

        void onReceiveLocationWithType(double latitude, double longitude, RealTimeLocationType type, String userId);

        void onParticipantsJoin(String userId);

        void onParticipantsQuit(String userId);

        void onError(RealTimeLocationErrorCode errorCode);
    }

    private static class LocationShare {
        RealTimeLocationStatus status = RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE;
        final List<String> participants = new ArrayList<>();
        RealTimeLocationListener listener;
    }

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static TypingStatusListener typingStatusListener;

    private final Map<String, Conversation> conversations = new LinkedHashMap<>();
    private final Map<String, LocationShare> locationShares = new HashMap<>();
    private final List<Runnable> changeListeners = new CopyOnWriteArrayList<>();
    private OnReceiveMessageListener receiveListener;
    private String currentUserId;
    private int lastMessageId;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** Runs r on the main thread after the current call returns, as the SDK answers its callbacks. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * The listener is stored but never called, because no typing status ever arrives here; the SDK
     * calls it when someone in the conversation types.
     */
    public static void setTypingStatusListener(TypingStatusListener listener) {
        typingStatusListener = listener;
    }

    /** Connects as the user the token names: the token up to its first ':' (the whole token without one). */
    public void connect(String token, final ConnectCallback callback) {
        if (TextUtils.isEmpty(token)) {
            currentUserId = null;
            if (callback != null) post(callback::onTokenIncorrect);
            return;
        }
        // Any non-empty token is accepted, and the user is read from the token's own text:
        // "u1:abc" connects as u1, while ":abc" (colon at index 0) connects as ":abc". The SDK
        // instead checks the token with its server and takes the user ID from the answer.
        int colon = token.indexOf(':');
        final String userId = colon > 0 ? token.substring(0, colon) : token;
        currentUserId = userId;
        if (callback != null) post(() -> callback.onSuccess(userId));
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return currentUserId == null ? ConnectionStatusListener.ConnectionStatus.DISCONNECTED
                : ConnectionStatusListener.ConnectionStatus.CONNECTED;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public void logout() {
        currentUserId = null;
    }

    public void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** What the server would push: the message is stored in its conversation and handed to the receive listener. */
    public void deliver(Message message) {
        store(message, message.getSenderUserId());
        if (receiveListener != null) receiveListener.onReceived(message, 0);
    }

    /** Lets a conversation list know that the store has changed. */
    public void addChangeListener(Runnable listener) {
        changeListeners.add(listener);
    }

    public void removeChangeListener(Runnable listener) {
        changeListeners.remove(listener);
    }

    private static String key(ConversationType type, String targetId) {
        return type.getName() + ":" + targetId;
    }

    private synchronized Conversation conversation(ConversationType type, String targetId, boolean create) {
        Conversation c = conversations.get(key(type, targetId));
        if (c == null && create) {
            c = new Conversation(type, targetId);
            conversations.put(key(type, targetId), c);
        }
        return c;
    }

    /** Tells the conversation lists to show the store again. */
    public void notifyChanged() {
        for (Runnable r : changeListeners) post(r);
    }

    /** Stores a message in its conversation, creating the conversation on its first message. */
    public Message store(Message message, String senderId) {
        synchronized (this) {
            message.setSenderUserId(senderId);
            message.setMessageId(++lastMessageId);
            message.setSentTime(System.currentTimeMillis());
            conversation(message.getConversationType(), message.getTargetId(), true).getMessages().add(message);
        }
        notifyChanged();
        return message;
    }

    /** Checks a send: null when it may go, else the error to answer. */
    private ErrorCode refusal(Message message) {
        if (message.getConversationType() == null || TextUtils.isEmpty(message.getTargetId()) || message.getContent() == null) {
            return ErrorCode.PARAMETER_ERROR;
        }
        return currentUserId == null ? ErrorCode.NOT_CONNECTED : null;
    }

    /**
     * pushContent and pushData are ignored here and in every other send overload. The SDK uses
     * them for the push notification that receivers who are offline get.
     */
    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, final IRongCallback.ISendMessageCallback callback) {
        final Message message = Message.obtain(targetId, type, content);
        final ErrorCode error = refusal(message);
        if (error == null) store(message, currentUserId);
        if (callback == null) return;
        post(() -> {
            if (error != null) {
                callback.onError(message, error);
            } else {
                callback.onAttached(message);
                callback.onSuccess(message);
            }
        });
    }

    public void sendMessage(Message message, String pushContent, String pushData, SendMessageCallback callback) {
        send(message, callback, null);
    }

    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback) {
        send(Message.obtain(targetId, type, content), callback, null);
    }

    public void sendMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, SendMessageCallback callback, ResultCallback<Message> resultCallback) {
        send(Message.obtain(targetId, type, content), callback, resultCallback);
    }

    private void send(final Message message, final SendMessageCallback callback, final ResultCallback<Message> resultCallback) {
        final ErrorCode error = refusal(message);
        if (error == null) store(message, currentUserId);
        post(() -> {
            if (error != null) {
                if (resultCallback != null) resultCallback.onError(error);
                if (callback != null) callback.onError(message.getMessageId(), error);
            } else {
                if (resultCallback != null) resultCallback.onSuccess(message);
                if (callback != null) callback.onSuccess(message.getMessageId());
            }
        });
    }

    /**
     * Nothing is uploaded, and a single onProgress of 100 is reported. The SDK uploads the image
     * and reports its progress as the upload goes.
     */
    public void sendImageMessage(ConversationType type, String targetId, MessageContent content, String pushContent,
                                 String pushData, final SendImageMessageCallback callback) {
        final Message message = Message.obtain(targetId, type, content);
        final ErrorCode error = refusal(message);
        if (error == null) store(message, currentUserId);
        if (callback == null) return;
        post(() -> {
            if (error != null) {
                callback.onError(message, error);
            } else {
                callback.onAttached(message);
                callback.onProgress(message, 100);
                callback.onSuccess(message);
            }
        });
    }

    public boolean clearMessages(ConversationType type, String targetId) {
        Conversation c = conversation(type, targetId, false);
        if (c != null) {
            synchronized (this) {
                c.getMessages().clear();
            }
            notifyChanged();
        }
        return true;
    }

    public boolean removeConversation(ConversationType type, String targetId) {
        boolean removed;
        synchronized (this) {
            removed = conversations.remove(key(type, targetId)) != null;
        }
        if (removed) notifyChanged();
        return true;
    }

    /**
     * This stub reports success without deleting anything and ignores type, targetId and
     * recordTime. The SDK deletes the conversation's messages older than recordTime from the
     * server.
     */
    public void cleanRemoteHistoryMessages(ConversationType type, String targetId, long recordTime, final OperationCallback callback) {
        if (callback != null) post(callback::onSuccess);
    }

    public void getConversation(ConversationType type, String targetId, final ResultCallback<Conversation> callback) {
        final Conversation c = conversation(type, targetId, false);
        post(() -> callback.onSuccess(c));
    }

    /** The stored conversations, those set on top first, then the latest message first. */
    public synchronized List<Conversation> getConversationList() {
        List<Conversation> list = new ArrayList<>(conversations.values());
        Collections.sort(list, (a, b) -> a.isTop() != b.isTop() ? (a.isTop() ? -1 : 1) : Long.compare(b.getSentTime(), a.getSentTime()));
        return list;
    }

    public void setConversationToTop(ConversationType type, String targetId, final boolean isTop, final ResultCallback<Boolean> callback) {
        conversation(type, targetId, true).setTop(isTop);
        notifyChanged();
        final Event.ConversationTopEvent event = new Event.ConversationTopEvent(type, targetId, isTop);
        post(() -> EventBus.getDefault().post(event));
        if (callback != null) post(() -> callback.onSuccess(true));
    }

    public void getConversationNotificationStatus(ConversationType type, String targetId,
                                                  final ResultCallback<ConversationNotificationStatus> callback) {
        final ConversationNotificationStatus status = getNotificationStatus(type, targetId);
        post(() -> callback.onSuccess(status));
    }

    public ConversationNotificationStatus getNotificationStatus(ConversationType type, String targetId) {
        Conversation c = conversation(type, targetId, false);
        return c == null ? ConversationNotificationStatus.NOTIFY : c.getNotificationStatus();
    }

    public void setConversationNotificationStatus(ConversationType type, String targetId, final ConversationNotificationStatus status,
                                                  final ResultCallback<ConversationNotificationStatus> callback) {
        conversation(type, targetId, true).setNotificationStatus(status);
        final Event.ConversationNotificationEvent event = new Event.ConversationNotificationEvent(targetId, type, status);
        post(() -> EventBus.getDefault().post(event));
        if (callback != null) post(() -> callback.onSuccess(status));
    }

    private synchronized LocationShare share(ConversationType type, String targetId) {
        LocationShare s = locationShares.get(key(type, targetId));
        if (s == null) {
            s = new LocationShare();
            locationShares.put(key(type, targetId), s);
        }
        return s;
    }

    public void addRealTimeLocationListener(ConversationType type, String targetId, RealTimeLocationListener listener) {
        share(type, targetId).listener = listener;
    }

    public void removeRealTimeLocationObserver(ConversationType type, String targetId) {
        share(type, targetId).listener = null;
    }

    public RealTimeLocationErrorCode getRealTimeLocation(ConversationType type, String targetId) {
        return share(type, targetId).status == RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE
                ? RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS
                : RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_IS_ON_GOING;
    }

    public RealTimeLocationStatus getRealTimeLocationCurrentState(ConversationType type, String targetId) {
        return share(type, targetId).status;
    }

    public List<String> getRealTimeLocationParticipants(ConversationType type, String targetId) {
        return new ArrayList<>(share(type, targetId).participants);
    }

    public RealTimeLocationErrorCode startRealTimeLocation(ConversationType type, String targetId) {
        LocationShare s = share(type, targetId);
        if (s.status != RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE) {
            return RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_IS_ON_GOING;
        }
        changeLocation(s, RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_OUTGOING, true);
        return RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS;
    }

    public RealTimeLocationErrorCode joinRealTimeLocation(ConversationType type, String targetId) {
        changeLocation(share(type, targetId), RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_CONNECTED, true);
        return RealTimeLocationErrorCode.RC_REAL_TIME_LOCATION_SUCCESS;
    }

    public void quitRealTimeLocation(ConversationType type, String targetId) {
        changeLocation(share(type, targetId), RealTimeLocationStatus.RC_REAL_TIME_LOCATION_STATUS_IDLE, false);
    }

    private void changeLocation(final LocationShare s, final RealTimeLocationStatus status, final boolean join) {
        final String me = currentUserId;
        s.status = status;
        if (join && me != null && !s.participants.contains(me)) s.participants.add(me);
        if (!join) s.participants.remove(me);
        final RealTimeLocationListener l = s.listener;
        if (l == null) return;
        post(() -> {
            l.onStatusChange(status);
            if (join) l.onParticipantsJoin(me);
            else l.onParticipantsQuit(me);
        });
    }
}
