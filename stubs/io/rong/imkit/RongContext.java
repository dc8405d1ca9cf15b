/*
 * Stand-in for RongCloud IMKit's RongContext: the kit's context, wrapping the running application (found without an
 * init call), with its event bus and the notification status the in-process client keeps per conversation.
 */
package io.rong.imkit;

import android.app.Application;
import android.content.ContextWrapper;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ConversationKey;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Application base) {
        super(base);
    }

    /** Wraps the running application; null when there is none. */
    public static synchronized RongContext getInstance() {
        try {
            Application app = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            if (app == null) return null;
            if (instance == null || instance.getBaseContext() != app) instance = new RongContext(app);
            return instance;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public Conversation.ConversationNotificationStatus getConversationNotifyStatusFromCache(ConversationKey key) {
        return RongIMClient.getInstance().getNotificationStatus(key.getType(), key.getTargetId());
    }
}
