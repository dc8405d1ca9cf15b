/*
 * Opens the member salary change screen with a member id, year and month. It checks the request
 * that reads the member's day salary and the change record sent on submit. Submitting a changed
 * amount without a reason only raises a toast. With a reason, a confirm dialog leads to the save
 * request, and the screen then finishes with RESULT_OK.
 */
package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Salary review (job 114): a member's late deduction is changed with a reason and sent as a change record. */
@RunWith(RobolectricTestRunner.class)
public class SalaryModifyNewTest {
    private static final String DAY_SALARY = "Api/Salary/MemberDaySalary";

    @Test
    public void aDeductionIsChangedWithItsReason() throws Exception {
        Session.logIn();
        // withhold_info is a string holding escaped JSON, so the screen must parse it a second
        // time to reach late_salary "50".
        Backend.answer(DAY_SALARY, Backend.ok("{\"withhold_info\":\"{\\\"late_salary\\\":\\\"50\\\"}\"}"));
        Intent intent = new Intent().putExtra("extra:member_id", "7").putExtra("extra:year", "2025").putExtra("extra:month", "3");
        OaSalaryModifyNewActivity screen = Robolectric.buildActivity(OaSalaryModifyNewActivity.class, intent).setup().get();
        Backend.settle();
        JSONObject read = Backend.body(DAY_SALARY);
        // The opening request is a read, marked by get_info 1; for month "3" it must carry day
        // "31".
        assertEquals(1, read.getInt("get_info"));
        assertEquals("31", read.getString("day"));

        ((EditText) screen.findViewById(R.id.edt_later_money)).setText("20");
        screen.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入迟到扣款理由! ", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.edt_later_desc)).setText("打卡机故障");
        // More than a second passes between the two submit clicks before the second one is
        // expected to open the confirm dialog.
        Thread.sleep(1100);
        screen.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        // The save uses the same path as the read, and the body checked now is the later request,
        // the one marked is_change 1.
        JSONObject sent = Backend.body(DAY_SALARY);
        assertEquals(1, sent.getInt("is_change"));
        JSONObject change = new JSONArray(sent.getString("change_data")).getJSONObject(0);
        // A late deduction change is change_type 2 with ratio 1, and withhold_salary is the typed
        // "20", not the "50" read earlier.
        assertEquals(2, change.getInt("change_type"));
        assertEquals(1, change.getInt("ratio"));
        assertEquals("20", change.getString("withhold_salary"));
        assertEquals("打卡机故障", change.getString("change_info"));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void itsRecordButtonIsOnAPhonesScreen() throws Exception {
        Session.logIn();
        Backend.answer(DAY_SALARY, Backend.ok("{\"withhold_info\":\"{}\"}"));
        Intent intent = new Intent().putExtra("extra:member_id", "7").putExtra("extra:year", "2025").putExtra("extra:month", "3");
        OaSalaryModifyNewActivity screen = Robolectric.buildActivity(OaSalaryModifyNewActivity.class, intent).setup().get();
        Backend.settle();
        View window = screen.getWindow().getDecorView();
        Screen.layOut(window);

        View records = screen.findViewById(R.id.tv_right);
        int[] at = new int[2];
        records.getLocationInWindow(at);
        // After the decor view is laid out, the record button must have a height and its bottom
        // edge must lie within 470 pixels of the window top.
        assertTrue(records.getHeight() > 0 && at[1] + records.getHeight() <= 470);
    }
}
