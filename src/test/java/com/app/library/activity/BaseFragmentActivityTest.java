/*
 * Robolectric tests of how base screens react to the app's own broadcast and to being destroyed. A
 * broadcast on packageName + ".broadcast" with no extras must leave both the login screen and the
 * complaint and report manager screen open, while BaseUtils.requestExit must still finish the
 * login screen. A screen destroyed without finishing must no longer be listed by App.
 */
package com.app.library.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.app.zsha.activity.zuanshi.ComplainAndReportManagerActivity;
import com.app.zsha.app.App;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentActivityTest {

    @Test
    public void theAppsBroadcastWithoutExtrasIsIgnoredAndTheExitOneStillCloses() {
        Session.startedBefore();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        // setPackage keeps the broadcast inside the app, so only its own receivers get it.
        login.sendBroadcast(new Intent(login.getPackageName() + ".broadcast").setPackage(login.getPackageName()));
        // Idling the main looper delivers the queued broadcast before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(login.isFinishing());

        // The same screen must still react to the exit request, proving its receiver is registered
        // and only ignored the extra-less broadcast.
        BaseUtils.requestExit(login);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(login.isFinishing());
    }

    @Test
    public void theKotlinBaseScreenIgnoresTheAppsBroadcastWithoutExtrasToo() {
        Session.logIn();
        ComplainAndReportManagerActivity screen = Robolectric.buildActivity(ComplainAndReportManagerActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();

        screen.sendBroadcast(new Intent(screen.getPackageName() + ".broadcast").setPackage(screen.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }

    @Test
    public void aScreenDestroyedWithoutFinishingLeavesTheAppsList() {
        Session.logIn();
        // destroy without finish: the screen must leave the app's list on destruction alone, not
        // only when it finishes.
        Robolectric.buildActivity(LoginActivity.class).setup().destroy();
        assertFalse(App.getInstance().containActivity(LoginActivity.class));

        Robolectric.buildActivity(ComplainAndReportManagerActivity.class, new Intent().putExtra("is_power", true))
                .setup().destroy();
        assertFalse(App.getInstance().containActivity(ComplainAndReportManagerActivity.class));
    }
}
