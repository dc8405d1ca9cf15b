/*
 * Reports an attendance exception. The screen is opened with a group bean and a status, the reason
 * is typed, Send is tapped and the dialog's positive button confirms. The test then checks the
 * fields sent to setSignRecord, that the screen finishes, and that OAAttendanceFragment's static
 * isRefresh flag is set.
 */
package com.app.zsha.oa.attendance.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.oa.bean.OAAttendenceGropBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 79: report an attendance exception (the schedule screen's device-exception entry). */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceExceptionActivityTest {

    @Test
    public void theReportGoesOutAsAnExplainedSignAndTheScreenCloses() throws Exception {
        Session.logIn();
        Backend.answer("Api/AttendanceNew/setSignRecord", Backend.ok("{}"));
        // The group's id becomes set_id in the request. Its type "1" is not what is sent as type.
        OAAttendenceGropBean group = new OAAttendenceGropBean();
        group.setId("5");
        group.setType("1");
        OAAttendanceExceptionActivity report = Robolectric.buildActivity(OAAttendanceExceptionActivity.class,
                new Intent().putExtra("gropBean", group).putExtra("status", 1)).setup().get();
        ((EditText) report.findViewById(R.id.exceptionContent)).setText("Phone broke");
        // Send only shows a confirmation dialog. Nothing is posted until dialog_positive is
        // clicked.
        report.findViewById(R.id.sendEditLay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Api/AttendanceNew/setSignRecord");
        assertEquals("5", sent.getString("set_id"));
        // The report always goes out as type "3", whatever the group's own type.
        assertEquals("3", sent.getString("type"));
        assertEquals("1", sent.getString("status"));
        // The typed text is nested under explain, as its info field.
        assertEquals("Phone broke", sent.getJSONObject("explain").getString("info"));
        assertTrue(report.isFinishing());
        // isRefresh is a static field, so its value is shared with any later test in the same
        // process.
        assertTrue(OAAttendanceFragment.isRefresh);
    }
}
