/*
 * Tests the screen where an admin overrides the judgement of one sign record. A helper logs in and
 * opens the screen with a record bean whose status is given. One test confirms the late reset and
 * checks the request body, the OK result and that the screen finishes. The other checks which
 * reset button a record that was not late shows.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAttendanceRecordListBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 90: an admin overrides the judgement of one sign record. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceSignResetActivityTest {

    /**
     * Logs in and opens the reset screen with a record of member 1002, set type 1 and pid 7, whose
     * status is the argument.
     */
    private static OAAttendanceSignResetActivity open(String status) {
        Session.logIn();
        OAAttendanceRecordListBean record = new OAAttendanceRecordListBean();
        record.setMember_id("1002");
        record.setSet_type("1");
        record.setPid("7");
        record.setStatus(status);
        record.setYear("2026");
        record.setMouth("1");
        record.setDay("5");
        return Robolectric.buildActivity(OAAttendanceSignResetActivity.class,
                new Intent().putExtra("RecordListBean", record)).setup().get();
    }

    @Test
    public void aConfirmedLateJudgementIsSentAndReported() throws Exception {
        // The answer is registered before the screen opens, so the confirmed change finds it.
        Backend.answer("Api/AttendanceNew/changeSignRecord", Backend.ok("\"ok\""));
        OAAttendanceSignResetActivity reset = open("1");
        reset.findViewById(R.id.resetLate).performClick();
        // The reset asks for confirmation first; only the dialog's positive button sends the
        // change.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Api/AttendanceNew/changeSignRecord");
        assertEquals("1002", sent.getString("member_id"));
        assertEquals("7", sent.getString("pid"));
        // A late judgement reset sends is_normal 2 and is_all 1, along with the record's member
        // and pid.
        assertEquals("2", sent.getString("is_normal"));
        assertEquals("1", sent.getString("is_all"));
        // On success the screen sets RESULT_OK and finishes, so the screen that opened it can
        // refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        assertTrue(reset.isFinishing());
    }

    @Test
    public void aRecordThatWasNotLateOffersEarlyLeaveInstead() {
        // Status 2 hides the late reset and shows the early-leave one instead.
        OAAttendanceSignResetActivity reset = open("2");
        assertEquals(View.GONE, reset.findViewById(R.id.resetLate).getVisibility());
        assertEquals(View.VISIBLE, reset.findViewById(R.id.resetAdvance).getVisibility());
    }
}
