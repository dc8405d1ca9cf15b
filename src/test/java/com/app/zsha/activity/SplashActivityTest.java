/*
 * Checks the splash screen's two start paths. On a fresh start with no session prepared it opens
 * the privacy agreement for a result; the test builds that dialog, taps agree, and hands the
 * result back to the splash screen, after which the welcome page must follow. After
 * Session.startedBefore, the splash goes straight to the main screen and passes the push code from
 * its launch intent on unchanged.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.zsha.R;
import com.app.zsha.activity.yinsi.PrivacyAgreementDialogActivity;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstStartShowsThePrivacyAgreementThenTheWelcomePage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.IntentForResult privacy = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(PrivacyAgreementDialogActivity.class.getName(), privacy.intent.getComponent().getClassName());

        PrivacyAgreementDialogActivity dialog = Robolectric.buildActivity(PrivacyAgreementDialogActivity.class,
                privacy.intent).setup().get();
        dialog.findViewById(R.id.agree_tv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The two activities are built separately, so the dialog's RESULT_OK reaches the splash
        // screen only through receiveResult with the same intent the splash started.
        shadowOf(splash).receiveResult(privacy.intent, Activity.RESULT_OK, null);

        assertEquals(WelcomePageActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartOpensTheMainScreenWithThePushCode() {
        Session.startedBefore();
        Intent launch = new Intent().putExtra("extra:jpush_code", 700);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();

        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());
        // The default of -1 makes a dropped extra fail rather than match.
        assertEquals(700, main.getIntExtra("extra:jpush_code", -1));
    }
}
