/*
 * Drives the login screen against stubbed backend endpoints. A password login first asks whether
 * the device is bound to the account, and only a bound device goes on to the login call, which
 * stores the session and opens MainActivity2 with its fragment visible. Other tests check that the
 * QQ and WeChat buttons get a real height once laid out, and that a refused WeChat login shows the
 * server's message as the title of a dialog.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Path of the bound-device check, answered in Backend like the HttpConstants paths; its reply
     * of "1" or "0" decides whether the login call follows.
     */
    private static final String DEVICES = "Home/Member/member_binddevice_list";
    /**
     * Login reply shared by the tests; its token_info value is what DaoSharedPreferences reports
     * afterwards as the current token info.
     */
    private static final String USER = "{\"member_id\":\"1001\",\"nickname\":\"Tester\",\"avatar\":\"\","
            + "\"token\":\"rong\",\"token_code\":\"code-1\",\"token_info\":\"info-1\"}";

    /**
     * Builds a fresh login screen, types a phone number and password, ticks the agreement box and
     * taps login. It calls Backend.settle before returning, so the caller's assertions see the
     * requests and their effects.
     */
    private LoginActivity tapLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phone_et)).setText("13800000000");
        ((EditText) login.findViewById(R.id.pwd_et)).setText("secret");
        ((CheckBox) login.findViewById(R.id.agreeRb)).setChecked(true);
        login.findViewById(R.id.login_tv).performClick();
        Backend.settle();
        return login;
    }

    @Test
    public void loginOnATrustedDeviceStoresTheSessionAndOpensTheWorkTab() throws Exception {
        Session.startedBefore();
        Backend.answer(DEVICES, Backend.ok("1"));
        Backend.answer(HttpConstants.LOGIN, Backend.ok(USER));

        LoginActivity login = tapLogin();

        // The device check carries the typed phone number as member_name, and the login call
        // carries the typed password.
        assertEquals("13800000000", Backend.body(DEVICES).getString("member_name"));
        assertEquals("secret", Backend.body(HttpConstants.LOGIN).getString("password"));
        assertTrue(App.getInstance().isLogined());
        assertEquals("info-1", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        // Building MainActivity2 from the captured intent alone must give a visible fragment.
        MainActivity2 activity = Robolectric.buildActivity(MainActivity2.class, main).setup().get();
        assertTrue(activity.getmFragment().isVisible());
    }

    @Test
    public void anUntrustedDeviceAsksForAnSmsCodeInsteadOfLoggingIn() {
        Session.startedBefore();
        Backend.answer(DEVICES, Backend.ok("0"));

        tapLogin();

        // With a "0" reply exactly one request is sent, and the login endpoint receives nothing.
        assertEquals(1, Backend.sent().size());
        assertNull(Backend.sent(HttpConstants.LOGIN));
    }

    @Test
    public void theQqAndWeChatLoginsAreLaidOutOnAPhonesScreen() {
        Session.startedBefore();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View screen = login.findViewById(android.R.id.content);
        // Screen.layOut runs a layout pass over the content view, so a height of zero would mean
        // the button takes no space on that screen.
        Screen.layOut(screen);
        assertTrue(login.findViewById(R.id.qqLogin).getHeight() > 0);
        assertTrue(login.findViewById(R.id.wxLogin).getHeight() > 0);
    }

    @Test
    public void aWeChatLoginTheServerRefusesSaysWhy() throws Exception {
        Session.startedBefore();
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, Collections.singletonMap("unionid", "wx-9"));
        Backend.answer(HttpConstants.LOGIN_UMEN, Backend.fail(-1, "该账号已被冻结"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((CheckBox) login.findViewById(R.id.agreeRb)).setChecked(true);
        login.findViewById(R.id.wxLogin).performClick();
        Backend.settle();
        // Sets the WeChat account back to null once the flow has settled, after the stubbed
        // account has been used.
        UMShareAPI.setAccount(SHARE_MEDIA.WEIXIN, null);

        assertEquals("wx-9", Backend.body(HttpConstants.LOGIN_UMEN).optString("unionid"));
        // before: nothing shown, where a refused password login shows the server's message
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title);
        assertEquals("该账号已被冻结", title.getText().toString());
    }
}
