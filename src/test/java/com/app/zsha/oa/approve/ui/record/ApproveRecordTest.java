/*
 * Tests the screens that list a month's attendance approval records: leave, outing, overtime,
 * missed card and shift swap. Each test logs in and registers a canned JSON answer for the
 * screen's list endpoint, then builds the activity with Robolectric and calls Backend.settle()
 * before reading anything. It then lays out the RecyclerView so that row view holders exist. The
 * checks cover a row's text, the fields the screen sent, or the intent a click started. The one
 * static flag a test sets is put back before that test's assertion.
 */
package com.app.zsha.oa.approve.ui.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity;
import com.app.zsha.oa.approve.ui.record.ui.OAApproveExchangeWorkRecordActivity;
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLeaveRecordActivity;
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLostSignRecordActivity;
import com.app.zsha.oa.approve.ui.record.ui.OAApproveOutWorkRecordActivity;
import com.app.zsha.oa.approve.ui.record.ui.OAApproveOverWorkRecordActivity;
import com.app.zsha.oa.attendance.ui.OAAttendanceSignTotalIndexActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Attendance-related approval records (job 83): my leave requests of the month, each opening its
 * approval.
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveRecordTest {

    @Test
    public void myLeavesOfTheMonthOpenTheirApprovals() throws Exception {
        Session.logIn();
        // The backslash-quote pairs in the Java source become \" in the string, so inside the
        // outer answer the data field is a string that itself holds a JSON array. In this array
        // the entries are the leave type, start, end, and a length of 3 with unit 小时.
        String form = "[{\\\"value\\\":\\\"事假\\\"},{\\\"value\\\":\\\"2026-12-01 09:00\\\"},{\\\"value\\\":\\\"2026-12-01 12:00\\\"},"
                + "{\\\"value\\\":\\\"3\\\",\\\"unit\\\":\\\"小时\\\"}]";
        // total_time 10800 is 3 hours at 3600 seconds an hour. There is one member, logged-in
        // user's id, with one approval whose id is 71.
        Backend.answer("Api/AttendanceNew/getLateList", Backend.ok("{\"leave_num\":1,\"total_time\":10800,\"late_list\":[{\"name\":\"Test User\","
                + "\"member_id\":\"" + Session.MEMBER_ID + "\",\"approve_list\":[{\"id\":\"71\",\"status\":\"1\",\"time\":\"1764550800\","
                + "\"data\":\"" + form + "\"}]}]}"));
        // The year, month and member_id extras choose whose month is listed. Here that is the
        // logged-in member's 2026-12.
        Intent open = new Intent().putExtra("extra:year", 2026).putExtra("extra:month", 12).putExtra("extra:member_id", Session.MEMBER_ID);
        OAApproveLeaveRecordActivity records = Robolectric.buildActivity(OAApproveLeaveRecordActivity.class, open).setup().get();
        Backend.settle();
        // Checks the request the leave screen sent, read back from Backend, not what the server
        // answered.
        assertEquals("5", Backend.body("Api/AttendanceNew/getLateList").getString("is_normal"));
        RecyclerView list = records.findViewById(R.id.rv);
        // Without a measure and layout pass the RecyclerView creates no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // With a member_id extra the one approval is the only row, at position 0. The screens
        // opened without the extra in later tests put it at position 1.
        assertEquals(1, list.getAdapter().getItemCount());
        // The click records an intent on the activity's shadow rather than starting anything.
        // getNextStartedActivity then returns that intent.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(ApproveDetailsNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("71", detail.getStringExtra("extra:id"));
    }

    @Test
    public void eachMembersOutingsShowTogetherOnOneScreen() throws Exception {
        Session.logIn();
        // An outing form has no leave-type entry, only the start, end and length.
        String form = "[{\\\"value\\\":\\\"2026-12-01 09:00\\\"},{\\\"value\\\":\\\"2026-12-01 12:00\\\"},{\\\"value\\\":\\\"3\\\",\\\"unit\\\":\\\"小时\\\"}]";
        // The template is filled with String.format. The form contains no percent sign, so only %s
        // is replaced, by the member's name.
        String member = "{\"name\":\"%s\",\"out_num\":1,\"approve_list\":[{\"id\":\"71\",\"status\":\"1\",\"time\":\"1764550800\",\"data\":\"" + form + "\"}]}";
        // Li and Wang each get one outing. Two rows per member put Wang's outing at position 3,
        // after Li's two rows and Wang's own first row.
        Backend.answer("Api/AttendanceNew/getLateList", Backend.ok("{\"leave_num\":2,\"late_list\":[" + String.format(member, "Li") + "," + String.format(member, "Wang") + "]}"));
        OAApproveOutWorkRecordActivity records = Robolectric.buildActivity(OAApproveOutWorkRecordActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = records.findViewById(R.id.rv);
        // Screen.layOut does the job of the measure and layout pair of the first test, so holders
        // exist for the visible positions.
        Screen.layOut(list);
        // Wang's title and outing show below Li's on a phone's screen
        assertEquals("Wang的外出申请", ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aLeavesLengthShowsItsUnitOnce() throws Exception {
        Session.logIn();
        // The length value already carries 天 and the unit is 天 too. A display that appends the
        // unit to the value would show 2天天.
        String form = "[{\\\"value\\\":\\\"事假\\\"},{\\\"value\\\":\\\"2026-12-01 09:00\\\"},{\\\"value\\\":\\\"2026-12-02 18:00\\\"},"
                + "{\\\"value\\\":\\\"2天\\\",\\\"unit\\\":\\\"天\\\"}]";
        // The answer gives only what the row needs: a name, an id and the form. It has no totals,
        // status or time.
        Backend.answer("Api/AttendanceNew/getLateList", Backend.ok("{\"late_list\":[{\"name\":\"Li\",\"approve_list\":[{\"id\":\"71\",\"data\":\"" + form + "\"}]}]}"));
        OAApproveLeaveRecordActivity records = Robolectric.buildActivity(OAApproveLeaveRecordActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = records.findViewById(R.id.rv);
        Screen.layOut(list);
        // Position 1 is Li's approval row under the member row. tv_item4 holds the length after a
        // tab.
        String length = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item4)).getText().toString();
        // Passing the text as the message shows the whole length on failure. The suffix check
        // accepts any label before the tab.
        assertTrue(length, length.endsWith("\t2天"));
    }

    @Test
    public void aMonthOfLeaveTotalsThirtyDays() throws Exception {
        Session.logIn();
        // 2,592,000 seconds is 30 × 86,400, exactly 30 days. In milliseconds that is
        // 2,592,000,000, above Integer.MAX_VALUE of 2,147,483,647. An empty approve_list keeps the
        // test on the summary alone.
        Backend.answer("Api/AttendanceNew/getLateList", Backend.ok("{\"leave_num\":1,\"total_time\":2592000,\"late_list\":[{\"name\":\"Li\",\"approve_list\":[]}]}"));
        OAApproveLeaveRecordActivity records = Robolectric.buildActivity(OAApproveLeaveRecordActivity.class).setup().get();
        Backend.settle();
        // 2,592,000 s in milliseconds is past an int's range
        assertEquals("30天", ((TextView) records.findViewById(R.id.tv_statistics2)).getText().toString());
    }

    @Test
    public void aMonthPickedAfterAWeekIsAskedForWithoutTheWeek() throws Exception {
        Session.logIn();
        // The shift-swap screen uses getChangeworkList, and an empty member_total is enough for it
        // to load.
        Backend.answer("Api/AttendanceNew/getChangeworkList", Backend.ok("{\"member_total\":[]}"));
        // The screen opens on a week, given as two comma-separated days, inside month 11.
        Intent week = new Intent().putExtra("extra:year", 2026).putExtra("extra:month", 11).putExtra("extra:week", "20261129,20261130");
        OAApproveExchangeWorkRecordActivity records = Robolectric.buildActivity(OAApproveExchangeWorkRecordActivity.class, week).setup().get();
        Backend.settle();
        // Tapping the month label opens the picker dialog. ShadowDialog.getLatestDialog then
        // returns the dialog most recently shown.
        records.findViewById(R.id.tv_select_month).performClick();
        Backend.settle();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView months = picker.findViewById(R.id.rv_month);
        // The month grid is a RecyclerView of its own, so it too needs laying out before its
        // holders can be clicked.
        Screen.layOut(months);
        months.findViewHolderForAdapterPosition(0).itemView.performClick(); // 1月
        // The request goes out only after tv_sure, which is why Backend.body is read after a
        // further settle.
        picker.findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Api/AttendanceNew/getChangeworkList");
        // Year 2026 and month 1 are sent as "202601", with the month padded to two digits.
        assertEquals("202601", sent.getString("mouth"));
        // After a month is picked, the week from the opening intent must no longer narrow the
        // request.
        assertFalse(sent.toString(), sent.has("day_week"));
    }

    @Test
    public void aMembersMissedCardOpensThatMembersAttendance() throws Exception {
        Session.logIn();
        // A static flag on the sign-total screen's companion turns on the path that opens a
        // member's attendance. It stays set for every later test in the same process until it is
        // cleared.
        OAAttendanceSignTotalIndexActivity.Companion.setMAttendanceAuthor(true);
        // A missed-card row carries year, mouth and day fields rather than an approve_list.
        Backend.answer("Api/AttendanceNew/getLateList", Backend.ok("{\"late_list\":[{\"name\":\"Li\",\"member_id\":\"1002\",\"year\":\"2026\",\"mouth\":\"12\",\"day\":\"3\"}]}"));
        Intent open = new Intent().putExtra("extra:year", 2026).putExtra("extra:month", 12).putExtra("extra:member_id", "1002");
        OAApproveLostSignRecordActivity records = Robolectric.buildActivity(OAApproveLostSignRecordActivity.class, open).setup().get();
        Backend.settle();
        RecyclerView list = records.findViewById(R.id.rv);
        Screen.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Clearing the flag before the assertion means a failing assertion still leaves it false.
        OAAttendanceSignTotalIndexActivity.Companion.setMAttendanceAuthor(false); // as the next test finds it
        assertEquals("1002", shadowOf(records).getNextStartedActivity().getStringExtra("extra:member_id"));
    }

    @Test
    public void anOvertimeWithoutItsFormStillShows() throws Exception {
        Session.logIn();
        // The approval has no data field at all. The screen must still build the member row and
        // the approval row, two in all.
        Backend.answer("Api/AttendanceNew/getLateList", Backend.ok("{\"leave_num\":1,\"late_list\":[{\"name\":\"Li\",\"approve_list\":[{\"id\":\"72\",\"status\":\"1\"}]}]}"));
        OAApproveOverWorkRecordActivity records = Robolectric.buildActivity(OAApproveOverWorkRecordActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = records.findViewById(R.id.rv);
        Screen.layOut(list);
        assertEquals(2, list.getAdapter().getItemCount());
        String length = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item4)).getText().toString();
        // With no form, the length shows "-" after the tab.
        assertTrue(length, length.endsWith("\t-"));
    }

    @Test
    public void aShiftSwapOfOneHourShowsOneHour() throws Exception {
        Session.logIn();
        // The fifth entry is itself an object: a shift 早班 from 09:00 to 10:00. The empty strings
        // fill the entries the length does not use.
        String form = "[{\\\"value\\\":\\\"2026-12-01\\\"},{\\\"value\\\":\\\"2026-12-01\\\"},{\\\"value\\\":\\\"\\\"},"
                + "{\\\"value\\\":\\\"2026-12-02\\\"},{\\\"value\\\":{\\\"value\\\":\\\"早班\\\",\\\"stime\\\":\\\"09:00\\\",\\\"etime\\\":\\\"10:00\\\"}},"
                + "{\\\"value\\\":\\\"\\\"}]";
        // The swap list answers with member_num and member_total rather than late_list.
        Backend.answer("Api/AttendanceNew/getChangeworkList", Backend.ok("{\"member_num\":1,\"member_total\":[{\"name\":\"Li\",\"approve_list\":[{\"id\":\"73\",\"data\":\"" + form + "\"}]}]}"));
        OAApproveExchangeWorkRecordActivity records = Robolectric.buildActivity(OAApproveExchangeWorkRecordActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = records.findViewById(R.id.rv);
        Screen.layOut(list);
        String length = ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item5)).getText().toString();
        // The length comes from the shift's times: 10:00 minus 09:00 gives 1, shown as 1小时 after
        // the tab in tv_item5.
        assertTrue(length, length.endsWith("\t1小时"));
    }
}
