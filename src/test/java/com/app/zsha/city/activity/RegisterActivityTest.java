/*
 * Walks the register and password-reset screens, reached from the login screen, against stubbed
 * SMS-code and login endpoints. A shared helper fills in phone, code and password and submits. The
 * tests then check which endpoints received what, that a passing code check logs the user in with
 * the new password, and which screen follows: profile setup after registering, MainActivity2 after
 * a reset. Other tests check that the code button offers a new code after its countdown, and that
 * a short password or a refused code stops the flow.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: register from the login screen, or reset the password, then log in with the new password. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    /**
     * Stubbed login reply that both the registration flow and the reset flow end with.
     */
    private static final String USER = "{\"member_id\":\"1001\",\"nickname\":\"Tester\",\"avatar\":\"\","
            + "\"token\":\"rong\",\"token_code\":\"code-1\",\"token_info\":\"info-1\"}";

    /**
     * register picks the register link on the login screen, otherwise the link used here for the
     * reset flow. The intent captured from the login screen is passed on, so the register screen
     * runs the flow that link chose. The code is requested before the code and password are typed,
     * and the backend is settled after submit.
     */
    private RegisterActivity fill(boolean register, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(register ? R.id.register_tv : R.id.fast_login_tv).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.phone_et)).setText("13800000000");
        activity.findViewById(R.id.get_code_tv).performClick();
        ((EditText) activity.findViewById(R.id.code_et)).setText("1234");
        ((EditText) activity.findViewById(R.id.pwd_et)).setText(password);
        activity.findViewById(R.id.submit_tv).performClick();
        Backend.settle();
        return activity;
    }

    @Test
    public void aNewUserRegistersIsLoggedInAndSetsUpTheProfile() throws Exception {
        Session.startedBefore();
        Backend.answer(HttpConstants.VC_REG_APPLY, Backend.ok("\"发送成功\""));
        Backend.answer(HttpConstants.VC_REG_CHECK, Backend.ok("\"验证成功\""));
        Backend.answer(HttpConstants.LOGIN, Backend.ok(USER));

        RegisterActivity register = fill(true, "secret1");

        // Each step's request carries the field typed for it: mobile for the code request, vcode
        // for the check and the new password for the login.
        assertEquals("13800000000", Backend.body(HttpConstants.VC_REG_APPLY).getString("mobile"));
        assertEquals("1234", Backend.body(HttpConstants.VC_REG_CHECK).getString("vcode"));
        assertEquals("secret1", Backend.body(HttpConstants.LOGIN).getString("password"));
        assertTrue(App.getInstance().isLogined());
        assertEquals(SetPersonalDataActivity.class.getName(),
                shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aForgottenPasswordIsResetWithTheSmsCodeAndTheUserEntersTheApp() throws Exception {
        Session.startedBefore();
        Backend.answer(HttpConstants.VC_APPLY, Backend.ok("\"发送成功\""));
        Backend.answer(HttpConstants.VC_CHECK, Backend.ok("\"验证成功\""));
        Backend.answer(HttpConstants.LOGIN, Backend.ok(USER));

        RegisterActivity reset = fill(false, "secret2");

        // The reset flow's code check is sent with type findpwd.
        assertEquals("findpwd", Backend.body(HttpConstants.VC_CHECK).getString("type"));
        assertEquals(MainActivity2.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCodeButtonOffersANewCodeOnceItsCountdownEnds() {
        Session.startedBefore();
        Backend.answer(HttpConstants.VC_REG_APPLY, Backend.ok("\"发送成功\""));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register_tv).performClick();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        ((EditText) register.findViewById(R.id.phone_et)).setText("13800000000");
        register.findViewById(R.id.get_code_tv).performClick();
        Backend.settle();
        // Advancing the main looper by 61 seconds lets the countdown finish, after which the
        // button shows the label that offers a new code.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61));
        assertEquals("重新获取", ((android.widget.TextView) register.findViewById(R.id.get_code_tv)).getText().toString());
    }

    @Test
    public void aShortPasswordOrAFailedCodeCheckLogsNobodyIn() {
        Session.startedBefore();
        Backend.answer(HttpConstants.VC_REG_APPLY, Backend.ok("\"发送成功\""));
        Backend.answer(HttpConstants.VC_REG_CHECK, Backend.fail(400, "验证码错误"));

        // A 3-character password is stopped on the screen, so the code check is never sent.
        fill(true, "123");
        assertNull(Backend.sent(HttpConstants.VC_REG_CHECK));
        // A 6-character password passes that check, but the stubbed 400 reply to the code check
        // stops the flow before any login request.
        fill(true, "123456");
        assertNull(Backend.sent(HttpConstants.LOGIN));
    }
}
