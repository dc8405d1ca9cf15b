/*
 * Tests approving a PC login from a scanned code. A WebLoginResult is passed as an extra, and the
 * screen compares the PC's "d_u" against the bound device list to decide whether the PC is known.
 * The tests then check the buttons shown in each case and the is_trust and is_synchro values
 * posted to the web-login path. The last test starts the same screen from a push notification.
 */
package com.app.zsha.mine.author.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.bean.zuanshi.WebLoginResult;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.jpush.MyReceiver;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.NotificationMessage;

/** Job 12: a PC login from a scanned code is allowed, with the choices a trusted or unknown PC gets. */
@RunWith(RobolectricTestRunner.class)
public class AuthorLoginActivityTest {

    /**
     * Registers a bound device list whose single entry has the given device_unid, opens the login
     * screen for PC "pc-9", and settles. Passing "pc-9" makes the PC known; any other value makes
     * it unknown.
     */
    private static AuthorLoginActivity open(String boundUnid) {
        Session.logIn();
        Backend.answer("Home/Member/member_binddevice_list", Backend.ok("{\"device_save\":1,\"device_list\":["
                + "{\"id\":\"2\",\"device_unid\":\"" + boundUnid + "\",\"device_login_type\":\"2\"}]}"));
        Backend.answer(HttpConstants.DO_WEB_LOGIN, Backend.ok("[]"));
        WebLoginResult login = new WebLoginResult();
        login.setQrtime(1700000000);
        login.setQrtype("pc_login");
        login.setSid("s-1");
        // The device info is itself a JSON string. "t" supplies the name shown on screen and "d_u"
        // is the id matched against the bound list.
        login.setDeviceInfo("{\"t\":\"办公室电脑\",\"d_u\":\"pc-9\"}");
        Intent intent = new Intent().putExtra(AuthorLoginActivity.KEY_BEAN, login);
        AuthorLoginActivity activity = Robolectric.buildActivity(AuthorLoginActivity.class, intent).setup().get();
        Backend.settle();
        return activity;
    }

    @Test
    public void aTrustedPcIsLetInWithSyncedData() throws Exception {
        AuthorLoginActivity activity = open("pc-9");
        assertEquals("办公室电脑", ((TextView) activity.findViewById(R.id.tv_device_name)).getText().toString());
        // For a known PC the main button reads 确认登录 and the one-time login option is hidden.
        assertEquals("确认登录", ((TextView) activity.findViewById(R.id.tv_login_author)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_login_author_once).getVisibility());
        // Ticking sync before confirming is what makes is_synchro 1 in the request.
        activity.findViewById(R.id.tv_login_sync).performClick();
        activity.findViewById(R.id.tv_login_author).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(HttpConstants.DO_WEB_LOGIN);
        assertEquals("s-1", sent.getString("sid"));
        assertEquals("pc-9", sent.getString("device_unid"));
        // A known PC confirmed is sent with is_trust 1.
        assertEquals(1, sent.getInt("is_trust"));
        assertEquals(1, sent.getInt("is_synchro"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownPcMayBeLetInOnceOrRefused() throws Exception {
        AuthorLoginActivity activity = open("other");
        // For an unknown PC the main button reads 允许登录 and the one-time option is visible.
        assertEquals("允许登录", ((TextView) activity.findViewById(R.id.tv_login_author)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_login_author_once).getVisibility());
        activity.findViewById(R.id.tv_cancel_author).performClick();
        Backend.settle();
        // Refusing posts the login with is_trust 3 and closes the screen.
        assertEquals(3, Backend.body(HttpConstants.DO_WEB_LOGIN).getInt("is_trust"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPcLoginPushThatArrivesOpensTheCheckInANewTask() {
        Session.logIn();
        Application app = RuntimeEnvironment.getApplication();
        NotificationMessage message = new NotificationMessage();
        // Push type 2000 carries the same device info, together with a qrtime and sid, inside the
        // notification extras.
        message.notificationExtras = "{\"type\":2000,\"device_info\":{\"t\":\"办公室电脑\",\"d_u\":\"pc-9\"},"
                + "\"qrtime\":1797900000,\"sid\":\"s-77\"}";
        // a phone hands a receiver a context that is no activity, which starts one only in a new task
        new MyReceiver().onNotifyMessageArrived(app, message);
        // The started activity is read from the application's shadow because the receiver was
        // given the application as its context.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthorLoginActivity.class.getName(), opened.getComponent().getClassName());
    }
}
