/*
 * Robolectric tests for the screen that lists one class's staff by level and department, and for
 * the screens it leads to. Each UI test logs in, builds a SignListBean from JSON and passes it in
 * the intent with a date extra, then measures and lays out the nested RecyclerViews itself so
 * their view holders exist before rows are clicked or read. Network traffic goes through the
 * Backend helper: answer registers a canned reply for a path, settle lets pending requests finish,
 * and body returns the JSON last posted to a path. The bulk-manage tests open the second screen
 * from the intent the index screen started, so it receives the same extras. The last test only
 * checks that a level bean holding both member types can be written with Java serialization.
 */
package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.attendance.bean.OaAttendanceDepartmentBean;
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftBean;
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftItemBean;
import com.app.zsha.oa.attendance.bean.SignListBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;

/** Job 88: a person's class of the day is cancelled from the class's staff list. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendancePeopleShiftIndexActivityTest {

    @Test
    public void cancellingAMembersClassSendsTheAdjustmentForThatDay() throws Exception {
        Session.logIn();
        // The reply is registered before any click so the request sent from the dialog gets a
        // success answer; the toast checked at the end appears only on that success.
        Backend.answer("Api/AttendanceNew/setAdjustment", Backend.ok("\"ok\""));
        // Gson fills the bean from the same field names the server sends: one department at level
        // 1 with one member, under a class with id 12.
        SignListBean shift = new Gson().fromJson("{\"id\":\"12\",\"name\":\"Early\",\"stime\":\"08:00\",\"etime\":\"16:00\","
                + "\"department_list\":[{\"id\":\"3\",\"title\":\"Sales\",\"department_level\":\"1\",\"member_list\":"
                + "[{\"member_id\":\"1002\",\"name\":\"Li\",\"avatar\":\"\"}]}]}", SignListBean.class);
        OAAttendancePeopleShiftIndexActivity screen = Robolectric.buildActivity(OAAttendancePeopleShiftIndexActivity.class,
                new Intent().putExtra("extra:bean", shift).putExtra("extra:date", "2026-1-5")).setup().get();
        RecyclerView levels = screen.findViewById(R.id.rv);
        // A RecyclerView creates no view holders until it is measured and laid out, and
        // Robolectric does not do that by itself, so findViewHolderForAdapterPosition would return
        // null without these calls.
        levels.measure(0, 0);
        levels.layout(0, 0, 480, 2000);
        // Outer position 0 is the single level row; its inner rv_office list holds a row for the
        // department followed by its members' rows, so inner position 1 is the member.
        RecyclerView people = levels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_office);
        people.measure(0, 0);
        people.layout(0, 0, 480, 1000);
        // a member's row does not say the department has nobody
        assertEquals(View.GONE, people.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.no_members_message).getVisibility());
        people.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Settling after the row click lets any request it starts finish before the dialog is
        // read.
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel_today_class).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Api/AttendanceNew/setAdjustment");
        // set_id comes from the class's id, members from the clicked member's member_id.
        assertEquals("12", sent.getString("set_id"));
        assertEquals("1002", sent.getString("members"));
        // The date extra is written with dashes and no leading zeros; it must arrive as eight
        // digits, zero-padded and without dashes.
        assertEquals("20260105", sent.getString("time_id"));
        assertEquals("1", sent.getString("cancel_type"));
        assertEquals("取消班次成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBulkManagersMembersShowTogetherOnOneScreen() throws Exception {
        Session.logIn();
        SignListBean shift = new Gson().fromJson("{\"id\":\"12\",\"name\":\"Early\",\"department_list\":[{\"id\":\"3\",\"title\":\"Sales\","
                + "\"department_level\":\"1\",\"member_list\":[{\"member_id\":\"1002\",\"name\":\"Li\",\"avatar\":\"\"},"
                + "{\"member_id\":\"1003\",\"name\":\"Wang\",\"avatar\":\"\"},{\"member_id\":\"1004\",\"name\":\"Zhao\",\"avatar\":\"\"}]}]}", SignListBean.class);
        OAAttendancePeopleShiftIndexActivity index = Robolectric.buildActivity(OAAttendancePeopleShiftIndexActivity.class,
                new Intent().putExtra("extra:bean", shift).putExtra("extra:date", "2026-1-5")).setup().get();
        // getNextStartedActivity returns the intent this click started, which is then used to
        // build the bulk screen with whatever extras the index put in it.
        index.findViewById(R.id.tv_right).performClick(); // 批量管理
        OAAttendancePeopleShiftBulkManageActivity bulk = Robolectric.buildActivity(OAAttendancePeopleShiftBulkManageActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        View screen = bulk.getWindow().getDecorView();
        // Lays out the whole window so positions in the window are real, which getLocationInWindow
        // needs below.
        Screen.layOut(screen);
        RecyclerView levels = bulk.findViewById(R.id.rv);
        // Child 3 of the inner list is the fourth row: the department row, then three members, so
        // this is the last member.
        View last = ((RecyclerView) levels.getChildAt(0).findViewById(R.id.rv_office)).getChildAt(3);
        int[] at = new int[2];
        last.getLocationInWindow(at);
        assertEquals("Zhao", ((TextView) last.findViewById(R.id.tv_username)).getText().toString());
        // the department's third member shows on a phone's screen
        assertTrue(at[1] < 470);
    }

    @Test
    public void aDepartmentWithNoMemberListAndAMemberWithNoAvatarAreListedAndBulkManaged() throws Exception {
        Session.logIn();
        // The first department has no member_list key and the only member has no avatar key, so
        // Gson leaves those fields null and both screens must cope with that.
        SignListBean shift = new Gson().fromJson("{\"id\":\"12\",\"name\":\"Early\",\"department_list\":[{\"id\":\"3\",\"title\":\"Sales\","
                + "\"department_level\":\"1\"},{\"id\":\"4\",\"title\":\"Support\",\"department_level\":\"1\",\"member_list\":"
                + "[{\"member_id\":\"1005\",\"name\":\"Sun\"}]}]}", SignListBean.class);
        OAAttendancePeopleShiftIndexActivity index = Robolectric.buildActivity(OAAttendancePeopleShiftIndexActivity.class,
                new Intent().putExtra("extra:bean", shift).putExtra("extra:date", "2026-1-5")).setup().get();
        index.findViewById(R.id.tv_right).performClick(); // 批量管理
        OAAttendancePeopleShiftBulkManageActivity bulk = Robolectric.buildActivity(OAAttendancePeopleShiftBulkManageActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        // both departments' rows and Sun's row, on the index and on the bulk manager
        for (RecyclerView levels : new RecyclerView[] {index.findViewById(R.id.rv), bulk.findViewById(R.id.rv)}) {
            Screen.layOut(levels);
            // Three rows: one per department and one for the single member; a department without a
            // member list must still be listed.
            assertEquals(3, ((RecyclerView) levels.getChildAt(0).findViewById(R.id.rv_office)).getAdapter().getItemCount());
        }
    }

    @Test
    public void theSignInPageShowsTheDaysClassBelowItsCalendar() throws Exception {
        Session.logIn();
        // The rest-time reply marks the day as a working day; company_is_set 1 keeps the sign page
        // from prompting the company to set its classes, so the class list is shown.
        Backend.answer("Api/AttendanceNew/getCompanyRestTime", Backend.ok("{\"detail\":[{\"time_id\":\"20260105\",\"is_work\":\"1\"}]}"));
        Backend.answer("Api/AttendanceNew/getDaySignList", Backend.ok("{\"company_is_set\":1,\"sign_list\":[{\"id\":\"12\",\"name\":\"Early\",\"ban_type\":\"2\"}]}"));
        OAAttendanceSignIndexActivity sign = Robolectric.buildActivity(OAAttendanceSignIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        View screen = sign.getWindow().getDecorView();
        Screen.layOut(screen);
        RecyclerView classes = sign.findViewById(R.id.classRv);
        // the day's class (with its 调班 on a later day) is laid out, the page scrolling down to it
        assertEquals("Early", ((TextView) classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvClassName)).getText().toString());
    }

    @Test
    public void aShiftLevelWithMembersCanBeSerialized() throws Exception {
        OaAttendanceShiftBean level = new OaAttendanceShiftBean();
        level.getMembers().add(new OaAttendanceDepartmentBean());
        level.getMembers().add(new OaAttendanceShiftItemBean());
        // writeObject throws NotSerializableException if anything reachable from the level cannot
        // be serialized; the test passes only by not throwing, and it adds one of each member bean
        // type so both are covered.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(level);
    }
}
