/*
 * Exercises three settings screens through Robolectric: privacy switches loaded from and saved to
 * the server, the about page's version check, and the feedback form. Each test logs in, registers
 * canned answers and opens the screen. It then settles Backend before asserting on the requests
 * sent or on the dialogs and toasts shown.
 */
package com.app.zsha.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13, 14 and 15: privacy switches, the version check and feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingHomeScreensTest {

    @Test
    public void aPrivacySwitchTheUserTouchesIsSavedAndLoadedStateIsNot() throws Exception {
        Session.logIn();
        // The loaded answer turns nearby on and is_friend_phone off.
        Backend.answer(HttpConstants.GET_PRIVACY, Backend.ok("{\"nearby\":1,\"is_friend_phone\":0}"));
        Backend.answer(HttpConstants.SET_PRIVACY, Backend.ok("[]"));
        SettingPrivacyActivity privacy = Robolectric.buildActivity(SettingPrivacyActivity.class).setup().get();
        Backend.settle();
        CheckBox nearby = (CheckBox) privacy.findViewById(R.id.show_nearby_cb);
        assertTrue(nearby.isChecked());
        // Checking the box from loaded data must not save anything back.
        assertNull(Backend.sent(HttpConstants.SET_PRIVACY));

        // A touch down on the box comes before setChecked so that the change counts as the user's;
        // without it the change would look like the load above, and no save would be expected.
        long now = SystemClock.uptimeMillis();
        nearby.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        nearby.setChecked(false);
        Backend.settle();
        // Only the touched switch is sent, with its new value "0".
        assertEquals("0", Backend.body(HttpConstants.SET_PRIVACY).getString("nearby"));
        assertFalse(Backend.body(HttpConstants.SET_PRIVACY).has("is_friend_phone"));
    }

    @Test
    public void theAboutPageOffersTheUpdateOnlyForANewerVersion() throws Exception {
        Session.logIn();
        // With lastVersion 0 no update dialog appears, and tapping the version row shows the
        // already-latest toast.
        Backend.answer(HttpConstants.VERSION, Backend.ok("{\"lastVersion\":0,\"updateUrl\":\"\"}"));
        SettingAboutUsActivity about = Robolectric.buildActivity(SettingAboutUsActivity.class).setup().get();
        Backend.settle();
        // The version request names its platform as android.
        assertEquals("android", Backend.body(HttpConstants.VERSION).getString("platform"));
        assertNull(ShadowDialog.getLatestDialog());
        about.findViewById(R.id.version_rela).performClick();
        assertEquals("您的软件已是最新版本，不需要更新", ShadowToast.getTextOfLatestToast());

        // A second screen opened after lastVersion 999 is answered shows the update dialog as soon
        // as the answer settles.
        Backend.answer(HttpConstants.VERSION, Backend.ok("{\"lastVersion\":999,\"updateUrl\":\"http://127.0.0.1/a.apk\"}"));
        Robolectric.buildActivity(SettingAboutUsActivity.class).setup();
        Backend.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void feedbackIsSentOnlyWithContent() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SETTING_SUGGEST_QUEST, Backend.ok("[]"));
        SettingSuggestActivity suggest = Robolectric.buildActivity(SettingSuggestActivity.class).setup().get();
        // Submitting with an empty box sends nothing.
        suggest.findViewById(R.id.suggest_btn_submit).performClick();
        assertNull(Backend.sent(HttpConstants.SETTING_SUGGEST_QUEST));
        ((EditText) suggest.findViewById(R.id.suggest_et)).setText("请增加夜间模式");
        suggest.findViewById(R.id.suggest_btn_submit).performClick();
        Backend.settle();
        assertEquals("请增加夜间模式", Backend.body(HttpConstants.SETTING_SUGGEST_QUEST).getString("content"));
        // After a successful send a dialog appears, and its negative button closes the feedback
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick();
        assertTrue(suggest.isFinishing());
    }
}
