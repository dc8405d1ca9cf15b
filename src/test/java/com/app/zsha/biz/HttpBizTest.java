/*
 * Checks how a 109 status from the token request is handled. On the first request the app is
 * logged out, LoginActivity is started from the application with comefrom 35, and the listener
 * hears nothing. A second request, made while logged out, reaches onAcceptFail with code 109
 * instead.
 */
package com.app.zsha.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.zsha.app.App;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpBizTest {

    @Test
    public void status109LogsOutAndReopensLoginOnce() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_RONG_TOKEN, Backend.fail(109, "expired"));
        final List<String> failures = new ArrayList<>();
        GetRongTokenBiz.OnGetRongTokenListener listener = new GetRongTokenBiz.OnGetRongTokenListener() {
            @Override
            public void onGetSuccess(String token) {
            }

            @Override
            public void onAcceptFail(String msg, int code) {
                failures.add(code + ":" + msg);
            }
        };

        new GetRongTokenBiz(listener).request();
        Backend.settle();

        assertFalse(App.getInstance().isLogined());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(35, login.getIntExtra("extra:comefrom", -1));
        // The first 109 delivers no failure to the listener.
        assertEquals(0, failures.size());

        new GetRongTokenBiz(listener).request();
        Backend.settle();
        // The second call's failure reaches the listener with code 109.
        assertEquals("[109:]", failures.toString());
    }
}
