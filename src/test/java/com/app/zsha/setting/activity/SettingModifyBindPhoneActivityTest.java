/*
 * Walks the change of a bound phone across two screens. First the SMS code screen, opened with the
 * bind-phone title, checks the old phone's code. Then the bind screen takes a new number and its
 * code on a popup number pad, and finally logs the user out. It borrows next, popup and keypad
 * from SettingAccountSecurityActivityTest.
 */
package com.app.zsha.setting.activity;

import static com.app.zsha.setting.activity.SettingAccountSecurityActivityTest.keypad;
import static com.app.zsha.setting.activity.SettingAccountSecurityActivityTest.next;
import static com.app.zsha.setting.activity.SettingAccountSecurityActivityTest.popup;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: the old phone's SMS code, then the new phone's, then the user is logged out. */
@RunWith(RobolectricTestRunner.class)
public class SettingModifyBindPhoneActivityTest {

    /**
     * Uses the same mapping as keypad, digit i to index i, but on the number pad's
     * pay_keyboard_number ids; characters other than digits index outside the array and throw.
     */
    private static void phoneKeys(String digits) {
        int[] keys = {R.id.pay_keyboard_number_zero, R.id.pay_keyboard_number_one, R.id.pay_keyboard_number_two,
                R.id.pay_keyboard_number_three, R.id.pay_keyboard_number_four, R.id.pay_keyboard_number_five,
                R.id.pay_keyboard_number_six, R.id.pay_keyboard_number_seven, R.id.pay_keyboard_number_eight,
                R.id.pay_keyboard_number_nine};
        for (char c : digits.toCharArray()) {
            popup(keys[c - '0']).performClick();
        }
    }

    @Test
    public void theBoundPhoneChangesAfterBothCodesAndTheUserLogsInAgain() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_TEL_CODE, Backend.ok("[]"));
        Backend.answer(HttpConstants.VC_CHECK, Backend.ok("[]"));
        Backend.answer(HttpConstants.LOGOUT, Backend.ok("[]"));
        // With this title, the SMS code screen's check goes out with type oldPhone, as asserted
        // below.
        Intent intent = new Intent().putExtra("extra:title", "修改绑定手机");
        SettingPayPasswordActivity old = Robolectric.buildActivity(SettingPayPasswordActivity.class, intent).setup().get();
        old.findViewById(R.id.input_auth_code).performClick();
        keypad(old, "111111");
        old.findViewById(R.id.password_set).performClick();
        Backend.settle();
        assertEquals("oldPhone", Backend.body(HttpConstants.VC_CHECK).getString("type"));

        SettingModifyBindPhoneActivity bind = next(old, SettingModifyBindPhoneActivity.class);
        bind.findViewById(R.id.input_phone_number).performClick();
        // Eleven digits are typed, yet tapping get_auth_code records no code request.
        phoneKeys("13800000000");
        bind.findViewById(R.id.get_auth_code).performClick();
        assertNull(Backend.body(HttpConstants.GET_TEL_CODE));
        // An empty string taps no key.
        phoneKeys("");
        bind.findViewById(R.id.input_phone_number).performClick();
        // Reopening the pad and deleting once drops the last 0, and typing 9 gives 13800000009,
        // which is then sent as mobile.
        popup(R.id.pay_keyboard_number_del).performClick();
        phoneKeys("9");
        bind.findViewById(R.id.get_auth_code).performClick();
        Backend.settle();
        assertEquals("13800000009", Backend.body(HttpConstants.GET_TEL_CODE).getString("mobile"));
        bind.findViewById(R.id.input_auth_code).performClick();
        phoneKeys("222222");
        // The new code 222222 is checked together with the new number; the asserted body is this
        // second check, not the old-phone one.
        bind.findViewById(R.id.next_tv).performClick();
        Backend.settle();
        assertEquals("13800000009", Backend.body(HttpConstants.VC_CHECK).getString("mobile"));
        assertEquals(View.VISIBLE, bind.findViewById(R.id.success_notice_rl).getVisibility());

        // The right-hand title button logs out: the login screen is started and the stored token
        // becomes empty.
        bind.findViewById(R.id.tv_right).performClick();
        Backend.settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", com.app.zsha.db.DaoSharedPreferences.getInstance().getCurrentTokenCode());
    }
}
