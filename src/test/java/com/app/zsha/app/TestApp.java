package com.app.zsha.app;

import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.testing.Backend;
import com.app.zsha.utils.LocationUtils;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.util.ReflectionHelpers;

/**
 * App as Robolectric runs it in tests (it picks "Test" + the manifest's application class): each
 * test starts with the backend and chat stand-ins cleared and with no stored state kept from the
 * last test.
 */
public class TestApp extends App {
    @Override
    public void onCreate() {
        Backend.reset();
        RongIMClient.getInstance().logout();
        for (Conversation c : RongIMClient.getInstance().getConversationList()) {
            RongIMClient.getInstance().removeConversation(c.getConversationType(), c.getTargetId());
        }
        ReflectionHelpers.setStaticField(DaoSharedPreferences.class, "sInstance", null);
        ReflectionHelpers.setStaticField(LocationUtils.class, "sInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null); // the last test's subscribers
        super.onCreate();
    }
}
