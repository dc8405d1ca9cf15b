/*
 * Drives the free-phone dial pad through one helper that grants the call and contacts permissions,
 * starts the activity, presses eleven keys and then the call button. The login state set through
 * Session before the helper runs decides the outcome. Logged in, the activity starts a call intent
 * for the typed digits. Not logged in, it starts the login screen instead.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 29: the dial pad of the free phone calls a typed number, and asks to log in first. */
@RunWith(RobolectricTestRunner.class)
public class PhoneActivityTest {
    /**
     * Pressed in order, these spell 1, 3, 9 and then eight zeros, which is why the call is
     * expected for the number 13900000000.
     */
    private static final int[] KEYS = {R.id.btn_keyboard_1, R.id.btn_keyboard_3, R.id.btn_keyboard_9, R.id.btn_keyboard_0,
            R.id.btn_keyboard_0, R.id.btn_keyboard_0, R.id.btn_keyboard_0, R.id.btn_keyboard_0, R.id.btn_keyboard_0,
            R.id.btn_keyboard_0, R.id.btn_keyboard_0};

    private PhoneActivity dial() {
        // Granted before the activity is built, so no permission request stands between the key
        // presses and the call.
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        PhoneActivity activity = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        for (int key : KEYS) {
            activity.findViewById(key).performClick();
        }
        activity.findViewById(R.id.iv_key_call).performClick();
        return activity;
    }

    @Test
    public void aTypedNumberIsCalled() {
        Session.logIn();
        Intent call = shadowOf(dial()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000000", call.getData().toString());
    }

    @Test
    public void callingWithoutALoginOpensTheLogin() {
        Session.startedBefore();
        Intent login = shadowOf(dial()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The default of 0 makes a missing extra fail; 35 is only checked as the value the dial
        // pad sends.
        assertEquals(35, login.getIntExtra("extra:comefrom", 0));
    }

    @Test
    public void aKeyPressPostsItsFeedbackWithAnIcon() {
        Session.logIn();
        PhoneActivity activity = dial();
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // The feedback is looked up under notification id 123; a zero icon fails the test.
        Notification feedback = shadowOf(manager).getNotification(123);
        assertNotEquals(0, feedback.icon);
    }
}
