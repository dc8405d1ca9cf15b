/*
 * Robolectric tests for how a tapped or arriving push notification is routed. A tapped push
 * reaches JPushActivity as a JSON string under the JMessageExtra key. With the main screen
 * running, it switches that screen's tab and opens a follow-up screen. Without the main screen,
 * the push restarts the app through the splash screen, which passes the push's fields on to the
 * main screen as extras. An arriving push is fed to the receiver the manifest registers for the
 * receive-message action, while a device-login push is passed straight to JpushUtil.onReceive; the
 * visible helper finds which main-screen fragment is showing.
 */
package com.app.zsha.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.app.Fragment;

import com.app.zsha.activity.CommunicationContactsActivity;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.activity.SplashActivity;
import com.app.zsha.bean.zuanshi.WebLoginResult;
import com.app.zsha.fragment.CommunicationFragment;
import com.app.zsha.mine.author.ui.AuthorLoginActivity;
import com.app.zsha.oa.activity.OAJPushActivity;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JPushActivityTest {
    /**
     * A tapped-push payload whose n_extras carry type 800 and an unread count, used by the first
     * test.
     */
    private static final String NEW_FRIEND = "{\"msg_id\":\"1\",\"n_title\":\"t\",\"n_content\":\"c\",\"rom_type\":2,"
            + "\"n_extras\":{\"type\":800,\"unread_count\":2}}";

    @Test
    public void aTappedPushSwitchesTheRunningMainScreenToItsTab() {
        Session.logIn();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();

        // The push screen is built while the main screen from the line above is still alive, which
        // is the case where it switches tabs instead of restarting the app.
        Robolectric.buildActivity(JPushActivity.class, new Intent().putExtra("JMessageExtra", NEW_FRIEND)).setup();

        assertTrue(visible(main) instanceof CommunicationFragment);
        // The follow-up screen is started from the application context, so it is read from the
        // application's shadow, not from the push activity's.
        Intent contacts = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommunicationContactsActivity.class.getName(), contacts.getComponent().getClassName());
    }

    @Test
    public void withoutTheMainScreenAPushRestartsTheAppAndHandsItsCompanyOn() {
        Session.startedBefore();
        String approval = "{\"msg_id\":\"2\",\"n_title\":\"t\",\"n_content\":\"新的审批\",\"rom_type\":2,"
                + "\"n_extras\":{\"type\":402,\"id\":\"5\",\"company_id\":\"2001\",\"control_type\":\"3\"}}";
        JPushActivity push = Robolectric.buildActivity(JPushActivity.class,
                new Intent().putExtra("JMessageExtra", approval)).setup().get();

        assertTrue(push.isFinishing());
        Intent start = shadowOf(push).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, start).setup().get();
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        // Each n_extras field maps to one extra: type 402 becomes jpush_code, company_id "2001"
        // becomes jpush_companyid, and id "5" becomes jpush_source_id. control_type, sent as the
        // string "3", arrives as the int 3 in jpush_companytype.
        assertEquals(402, main.getIntExtra("extra:jpush_code", -1));
        assertEquals("2001", main.getStringExtra("extra:jpush_companyid"));
        assertEquals(3, main.getIntExtra("extra:jpush_companytype", 0));
        assertEquals("5", main.getStringExtra("extra:jpush_source_id"));
    }

    @Test
    public void aPushThatArrivesOpensItsScreen() throws Exception {
        Session.logIn();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // The activity manager is made to report the main screen as both base and top of the only
        // running task, so the receiver runs with the main screen listed as the app's task.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = main.getComponentName();
        shadowOf((ActivityManager) main.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        NotificationMessage message = new NotificationMessage();
        message.notificationContent = "新的审批";
        message.notificationExtras = "{\"type\":402,\"id\":\"5\",\"company_id\":\"2001\"}";

        // The receiver is looked up in the manifest by the receive-message action within this
        // package. Exactly one must be registered, and it is instantiated by its class name so the
        // test goes through the declared receiver.
        List<ResolveInfo> receivers = main.getPackageManager().queryBroadcastReceivers(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(main.getPackageName()), 0);
        assertEquals(1, receivers.size());
        ((JPushMessageReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance())
                .onNotifyMessageArrived(main, message);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(OAJPushActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(402, opened.getIntExtra(IntentConfig.TYPE, 0));
    }

    @Test
    public void aPcLoginPushOpensTheLoginCheckForItsDevice() {
        Session.logIn();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = "{\"type\":2000,\"device_info\":{\"t\":\"办公室电脑\",\"d_u\":\"pc-9\"},"
                + "\"qrtime\":1797900000,\"sid\":\"s-77\"}";

        // Called directly with the main screen as context; the device_info keys t and d_u become
        // the device title and unid, so the started login check carries the given title and
        // "pc-9".
        JpushUtil.onReceive(main, message);

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(AuthorLoginActivity.class.getName(), opened.getComponent().getClassName());
        WebLoginResult login = (WebLoginResult) opened.getSerializableExtra(AuthorLoginActivity.KEY_BEAN);
        assertEquals("办公室电脑", login.getDeviceInfo().getDevice_title());
        assertEquals("pc-9", login.getDeviceInfo().getDevice_unid());
    }

    /**
     * Returns the first main-screen fragment that reports itself visible, or null if none does; in
     * that case the caller's instanceof check fails.
     */
    private static Fragment visible(MainActivity2 main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }
}
