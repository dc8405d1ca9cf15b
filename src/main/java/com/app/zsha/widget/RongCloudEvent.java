package com.app.zsha.widget;

import android.content.Context;

import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The app's side of the IM client: the conversation open on screen, and the listener that tells the
 * message screens (EventBus UP_MESSAGE) when a message arrives. It exists once init has run.
 */
public class RongCloudEvent implements RongIMClient.OnReceiveMessageListener {
    private static RongCloudEvent sInstance;
    private String mTargetId;
    private Conversation.ConversationType mConversationType;

    public static void init(Context context) {
        if (sInstance == null) {
            sInstance = new RongCloudEvent();
        }
    }

    public static RongCloudEvent getInstance() {
        return sInstance;
    }

    /**
     * Hangs this object's listeners on the IM client; called once it is connected.
     */
    public void setOtherListener() {
        RongIM.setOnReceiveMessageListener(this);
    }

    @Override
    public boolean onReceived(Message message, int left) {
        EventBusUtils.post(new EventBusMessage(EventBusConfig.UP_MESSAGE));
        return false;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public void setTargetId(String targetId) {
        mTargetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        mConversationType = conversationType;
    }
}
