/*
 * Tests PrivacySettingActivity. The three flags from getConfigInfo arrive as "1"/"0" strings and
 * fill three checkboxes. Unchecking the home switch clears the other two, and checking guest
 * access turns home back on. Back does not close the screen while changes are unsaved. Commit
 * posts the three flags as strings, toasts success, and after that back finishes the screen.
 */
package com.app.zsha.oa.hr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Resume privacy settings (job 130): the three switches load, depend on one another and are saved.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingActivityTest {

    @Test
    public void theLoadedSettingsAreChangedTogetherAndSaved() throws Exception {
        Session.logIn();
        Backend.answer("api/resume/getConfigInfo", Backend.ok("{\"is_show_home\":\"1\",\"is_show_detail\":\"1\",\"is_allow_guest\":\"0\"}"));
        Backend.answer("api/resume/setConfigInfo", Backend.ok("\"\""));
        PrivacySettingActivity screen = Robolectric.buildActivity(PrivacySettingActivity.class).setup().get();
        Backend.settle();
        CheckBox home = screen.findViewById(R.id.check_privacy_01);
        CheckBox detail = screen.findViewById(R.id.check_privacy_02);
        CheckBox guest = screen.findViewById(R.id.check_privacy_03);
        assertTrue(home.isChecked() && detail.isChecked() && !guest.isChecked());

        // Turning home off must also clear detail and guest access.
        home.setChecked(false);
        assertFalse(detail.isChecked() || guest.isChecked());
        // Guest access depends on home, so checking it re-checks home while detail stays off.
        guest.setChecked(true);
        assertTrue(home.isChecked());

        // Changes are unsaved at this point, so back must leave the screen open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.commit_tv).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("api/resume/setConfigInfo");
        // Home is "1" because checking guest turned it back on, and detail stays "0" because
        // nothing turned it on again.
        assertEquals("1", sent.getString("is_show_home"));
        assertEquals("0", sent.getString("is_show_detail"));
        assertEquals("1", sent.getString("is_allow_guest"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // Once saved, back is free to finish the screen.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
