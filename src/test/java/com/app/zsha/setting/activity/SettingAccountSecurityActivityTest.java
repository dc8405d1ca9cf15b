/*
 * Drives the account and security screen through Robolectric and checks three flows end to end:
 * changing the login password after the current one is verified, setting a pay password from an
 * SMS code and two keypad entries, and cancelling the account behind two confirmations. Each test
 * logs a session in and registers canned server answers with Backend before the screen makes its
 * requests. It then acts on views and calls Backend.settle before reading the recorded request
 * bodies. The static helpers next, popup and keypad are imported by the bind-phone test as well,
 * so changes to them reach beyond this class.
 */
package com.app.zsha.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.activity.MyPersonModifyPasswordActivity;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 7, 8 and 10 from the account and security screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingAccountSecurityActivityTest {

    /**
     * Checks that the last activity started from the given one is of the expected class, then
     * brings it up with that same intent so the caller's extras reach it. If nothing was started,
     * the intent is null and the call fails on getComponent before the assert.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Looks the id up in whichever popup window the application showed last, so a test must open
     * the popup first and gets the newest one if several were shown.
     */
    static View popup(int id) {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id);
    }

    /** Taps the digits on the screen's popup keypad (ids pay_keyboard_zero ... nine). */
    static void keypad(Activity activity, String digits) {
        // Index i of the array holds the key for digit i, so c - '0' maps '0' to the first key and
        // '9' to the last; any other character gives an index outside 0..9 and throws.
        int[] keys = {R.id.pay_keyboard_zero, R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_six, R.id.pay_keyboard_seven,
                R.id.pay_keyboard_eight, R.id.pay_keyboard_nine};
        // An empty string taps nothing.
        for (char c : digits.toCharArray()) {
            popup(keys[c - '0']).performClick();
        }
    }

    /**
     * setup runs the screen through to resumed and visible, so its views can be clicked right
     * away.
     */
    private SettingAccountSecurityActivity open() {
        return Robolectric.buildActivity(SettingAccountSecurityActivity.class).setup().get();
    }

    @Test
    public void changingTheLoginPasswordFirstVerifiesTheCurrentOne() throws Exception {
        Session.logIn();
        // The first check is answered with a 400 failure, so the test can see that a wrong current
        // password keeps the user on this screen.
        Backend.answer(HttpConstants.VERIFY_OLD_LOGIN_PWD, Backend.fail(400, "密码错误"));
        SettingAccountSecurityActivity security = open();
        security.findViewById(R.id.change_login_password_rela).performClick();
        ((EditText) popup(R.id.edit_login_password)).setText("old123");
        popup(R.id.sure).performClick();
        Backend.settle();
        // The typed old password goes out under the key password, and after the failure no next
        // screen has been started.
        assertEquals("old123", Backend.body(HttpConstants.VERIFY_OLD_LOGIN_PWD).getString("password"));
        assertNull(shadowOf(security).getNextStartedActivity());

        // The same popup is reused for the second try, since popup() still finds it as the latest
        // one; this time both the check and the later change succeed.
        Backend.answer(HttpConstants.VERIFY_OLD_LOGIN_PWD, Backend.ok("[]"));
        Backend.answer(HttpConstants.MODIFY_LOGIN_PWD, Backend.ok("[]"));
        ((EditText) popup(R.id.edit_login_password)).setText("old123");
        popup(R.id.sure).performClick();
        Backend.settle();
        MyPersonModifyPasswordActivity modify = next(security, MyPersonModifyPasswordActivity.class);
        ((EditText) modify.findViewById(R.id.current_pwd_et)).setText("old123");
        ((EditText) modify.findViewById(R.id.pwd_et)).setText("new123");
        ((EditText) modify.findViewById(R.id.pwd_again_et)).setText("new124");
        // The two new entries differ, new123 against new124, so confirming must send no change
        // request.
        modify.findViewById(R.id.confirm_tv).performClick();
        assertNull(Backend.sent(HttpConstants.MODIFY_LOGIN_PWD));
        ((EditText) modify.findViewById(R.id.pwd_again_et)).setText("new123");
        modify.findViewById(R.id.confirm_tv).performClick();
        Backend.settle();
        // Once both entries read new123, the change is sent under new_pwd and the modify screen
        // finishes.
        assertEquals("new123", Backend.body(HttpConstants.MODIFY_LOGIN_PWD).getString("new_pwd"));
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aPayPasswordIsSetWithAnSmsCodeAndTwoMatchingEntries() throws Exception {
        Session.logIn();
        // The stored flag is "0" before opening, and with it the pay password row is expected to
        // open the SMS code screen.
        DaoSharedPreferences.getInstance().setHasPassWord("0");
        Backend.answer(HttpConstants.GET_TEL_CODE, Backend.ok("[]"));
        Backend.answer(HttpConstants.VERIFY_TEL_CODE, Backend.ok("[]"));
        Backend.answer(HttpConstants.CHECK_TEL_CODE, Backend.ok("[]"));
        SettingAccountSecurityActivity security = open();
        security.findViewById(R.id.change_pay_password_rela).performClick();
        SettingPayPasswordActivity code = next(security, SettingPayPasswordActivity.class);
        code.findViewById(R.id.get_auth_code).performClick();
        Backend.settle();
        // The code is requested with type setPayPwd.
        assertEquals("setPayPwd", Backend.body(HttpConstants.GET_TEL_CODE).getString("type"));
        code.findViewById(R.id.input_auth_code).performClick();
        // keypad types 246810 on the popup that input_auth_code opened, and password_set then
        // sends it as vcode.
        keypad(code, "246810");
        code.findViewById(R.id.password_set).performClick();
        Backend.settle();
        assertEquals("246810", Backend.body(HttpConstants.VERIFY_TEL_CODE).getString("vcode"));

        SettingSetPayPasswordActivity set = next(code, SettingSetPayPasswordActivity.class);
        // each entry deletes a mistyped digit: the last one typed goes
        int[] keys = {R.id.key_one, R.id.key_two, R.id.key_one, R.id.key_del, R.id.key_three, R.id.key_four, R.id.key_five, R.id.key_six};
        // The eight taps run twice, once for the password and once for its confirmation; 1, 2, 1,
        // delete, 3, 4, 5, 6 leaves 123456 each time.
        for (int round = 0; round < 2; round++) {
            for (int key : keys) {
                set.findViewById(key).performClick();
            }
        }
        set.findViewById(R.id.complete_tv).performClick();
        Backend.settle();
        // The final request carries both the new pay password and the SMS code from the first
        // screen, after which the stored flag reads "1".
        assertEquals("123456", Backend.body(HttpConstants.CHECK_TEL_CODE).getString("paypwd"));
        assertEquals("246810", Backend.body(HttpConstants.CHECK_TEL_CODE).getString("vcode"));
        assertEquals("1", DaoSharedPreferences.getInstance().getHasPassWord());
    }

    @Test
    public void cancellingTheAccountNeedsTwoConfirmationsAndLogsOut() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.CANCELACCOUT, Backend.ok("[]"));
        SettingAccountSecurityActivity security = open();
        security.findViewById(R.id.deleteAccountLayout).performClick();
        // The first positive tap only leads to a second dialog, so no cancellation request is
        // recorded yet.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        assertNull(Backend.sent(HttpConstants.CANCELACCOUT));
        // The second positive tap sends the request; once it settles, the app is logged out and
        // the screen finishes.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertFalse(App.getInstance().isLogined());
        assertTrue(security.isFinishing());
    }
}
