/*
 * Tests the scheduling screens under Robolectric with scripted replies: the department list and
 * how it opens a team, the team screen's two class lists, its class picker, and adding a first
 * class. It also covers the swap-cycle dialog and the shift log's search and paging. Each test
 * logs in, scripts replies by endpoint path, builds the activity and settles pending requests
 * before asserting. Several tests only check layout, by laying out a page and requiring chosen
 * views to keep a height above zero. Lists are measured and laid out by hand so view holders exist
 * for the rows the tests tap.
 */
package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.zsha.R;
import com.app.zsha.oa.attendance.bean.OAAttendanceDepartmentAndMemberBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 87: the departments to schedule, a sub-department opening its team schedule, the shift log's search. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceManageSchedulingActivityTest {

    @Test
    public void aSubDepartmentFollowsItsParentAndOpensItsTeam() throws Exception {
        Session.logIn();
        // One level-1 department with one level-2 sub-department. The list must show both as
        // separate rows, the parent first.
        Backend.answer("Api/AttendanceNew/CompanyDepartmentList", Backend.ok("[{\"id\":3,\"department_level\":1,\"title\":\"Sales\","
                + "\"count\":4,\"is_open_control\":1,\"sub\":[{\"id\":5,\"department_level\":2,\"title\":\"Sales East\",\"count\":2,\"sub\":[]}]}]"));
        OAAttendanceManageSchedulingActivity screen = Robolectric.buildActivity(OAAttendanceManageSchedulingActivity.class).setup().get();
        Backend.settle();
        RecyclerView rows = screen.findViewById(R.id.rvManageScheduling);
        // Measuring and laying out the list by hand creates holders for both positions. Without
        // it, findViewHolderForAdapterPosition has nothing to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Position 1 is the sub-department row. Its bean, with id 5, must arrive in the team
        // screen's extra:bean extra.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OAAttendanceManageSchedulingClassTeamActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, ((OAAttendanceDepartmentAndMemberBean) next.getSerializableExtra("extra:bean")).getId());
    }

    @Test
    public void theClassSchedulePageKeepsItsNextMonthAndClassOnAPhonesScreen() {
        Session.logIn();
        // A blank department bean is enough, since only the page layout is checked.
        OAAttendanceManageSchedulingClassPBActivity pb = Robolectric.buildActivity(OAAttendanceManageSchedulingClassPBActivity.class,
                new Intent().putExtra("extra:bean", new OAAttendanceDepartmentAndMemberBean())).setup().get();
        Backend.settle();
        android.view.View page = pb.findViewById(android.R.id.content);
        // After layout, a height of zero would mean the view was pushed off the page or collapsed.
        com.app.zsha.testing.Screen.layOut(page);
        org.junit.Assert.assertTrue(pb.findViewById(R.id.afterMonthImg).getHeight() > 0 && pb.findViewById(R.id.classInfoTv).getHeight() > 0);
    }

    @Test
    public void aTeamWithTwoFixedClassesKeepsItsScheduledClassOnAPhonesScreen() {
        Session.logIn();
        // Two classes of ban_type 1 with members and one of ban_type 2 with none. This makes the
        // team page tall enough that the later views could be pushed down.
        Backend.answer("Api/AttendanceNew/getDepartmentCancel", Backend.ok("{\"kq_list\":["
                + "{\"id\":\"12\",\"name\":\"早班\",\"ban_type\":\"1\",\"member_list\":[{\"member_id\":\"1002\",\"name\":\"李四\"},{\"member_id\":\"1003\",\"name\":\"王五\"}]},"
                + "{\"id\":\"15\",\"name\":\"白班\",\"ban_type\":\"1\",\"member_list\":[{\"member_id\":\"1006\",\"name\":\"孙八\"}]},"
                + "{\"id\":\"13\",\"name\":\"晚班\",\"ban_type\":\"2\",\"member_list\":[]}]}"));
        OAAttendanceDepartmentAndMemberBean sales = new OAAttendanceDepartmentAndMemberBean();
        sales.setId(3);
        OAAttendanceManageSchedulingClassTeamActivity team = Robolectric.buildActivity(OAAttendanceManageSchedulingClassTeamActivity.class,
                new Intent().putExtra("extra:bean", sales)).setup().get();
        Backend.settle();
        team.findViewById(R.id.classTypeChangeBtn).performClick(); // 查看排班班次
        com.app.zsha.testing.Screen.layOut(team.findViewById(android.R.id.content));
        // After the toggle, both the scheduled-class list and the shift button must still take up
        // space.
        org.junit.Assert.assertTrue(team.findViewById(R.id.rvAboutClass).getHeight() > 0 && team.findViewById(R.id.tvShiftBtn).getHeight() > 0);
    }

    @Test
    public void aTeamOpensOnItsFixedClassesAloneAndShowsItsScheduledClassesOnRequest() {
        Session.logIn();
        Backend.answer("Api/AttendanceNew/getDepartmentCancel", Backend.ok("{\"kq_list\":[{\"id\":\"12\",\"name\":\"早班\",\"ban_type\":\"1\",\"member_list\":[]},"
                + "{\"id\":\"13\",\"name\":\"晚班\",\"ban_type\":\"2\",\"member_list\":[]}]}"));
        OAAttendanceDepartmentAndMemberBean sales = new OAAttendanceDepartmentAndMemberBean();
        sales.setId(3);
        OAAttendanceManageSchedulingClassTeamActivity team = Robolectric.buildActivity(OAAttendanceManageSchedulingClassTeamActivity.class,
                new Intent().putExtra("extra:bean", sales)).setup().get();
        Backend.settle();
        // On open, only the fixed-class list shows; rvPB stays hidden until the toggle.
        assertEquals(android.view.View.GONE, team.findViewById(R.id.rvPB).getVisibility());
        team.findViewById(R.id.classTypeChangeBtn).performClick();
        assertEquals(android.view.View.VISIBLE, team.findViewById(R.id.rvPB).getVisibility());
        // The toggle swaps the two lists: the fixed-class list hides as rvPB appears.
        assertEquals(android.view.View.GONE, team.findViewById(R.id.rvManageScheduling).getVisibility());
    }

    @Test
    public void aTeamsClassPickerLeavesOutTheClassesAlreadyInIt() {
        Session.logIn();
        // The team already holds class 12.
        Backend.answer("Api/AttendanceNew/getDepartmentCancel", Backend.ok("{\"kq_list\":[{\"id\":\"12\",\"name\":\"早班\",\"ban_type\":\"1\",\"member_list\":[]}]}"));
        // The picker's source offers classes 12 and 14. Leaving out the class the team already has
        // should keep only 14.
        Backend.answer("Api/AttendanceNew/getSignTime", Backend.ok("{\"sign_rule\":[{\"id\":\"12\",\"name\":\"早班\",\"ban_type\":\"1\"},"
                + "{\"id\":\"14\",\"name\":\"中班\",\"ban_type\":\"1\"}]}"));
        OAAttendanceDepartmentAndMemberBean sales = new OAAttendanceDepartmentAndMemberBean();
        sales.setId(3);
        OAAttendanceManageSchedulingClassTeamActivity team = Robolectric.buildActivity(OAAttendanceManageSchedulingClassTeamActivity.class,
                new Intent().putExtra("extra:bean", sales)).setup().get();
        Backend.settle();
        team.findViewById(R.id.tv_right).performClick();
        // The picker is built from the exact intent the team started, so it receives whatever the
        // team put in it.
        OAAttendanceSelectedClassListActivity picker = Robolectric.buildActivity(OAAttendanceSelectedClassListActivity.class,
                shadowOf(team).getNextStartedActivity()).setup().get();
        Backend.settle();
        RecyclerView rows = picker.findViewById(R.id.rv);
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aDepartmentsFirstClassTakesItsMembers() throws Exception {
        Session.logIn();
        // An empty kq_list leaves the department with no classes, so the class added next is its
        // first.
        Backend.answer("Api/AttendanceNew/getDepartmentCancel", Backend.ok("{\"kq_list\":[]}"));
        Backend.answer("Api/AttendanceNew/setSignTime", Backend.ok("\"8\""));
        // The bean is built with Gson from server-shaped JSON, so its members list holds ids 11
        // and 14.
        OAAttendanceDepartmentAndMemberBean dev = new com.google.gson.Gson().fromJson("{\"id\":21,\"title\":\"研发部\","
                + "\"members\":[{\"id\":\"11\",\"name\":\"张三\"},{\"id\":\"14\",\"name\":\"赵六\"}]}", OAAttendanceDepartmentAndMemberBean.class);
        OAAttendanceManageSchedulingClassTeamActivity team = Robolectric.buildActivity(OAAttendanceManageSchedulingClassTeamActivity.class,
                new Intent().putExtra("extra:bean", dev)).setup().get();
        Backend.settle();
        team.findViewById(R.id.tv_right).performClick(); // 添加班组
        com.app.zsha.oa.attendance.bean.ClassInfo early = new com.google.gson.Gson().fromJson(
                "{\"id\":\"8\",\"name\":\"常白班\",\"ban_type\":\"1\",\"department_ids\":\"\"}", com.app.zsha.oa.attendance.bean.ClassInfo.class);
        // The picked class is returned as the picker's RESULT_OK result under the data extra, as
        // if the user had chosen it.
        shadowOf(team).receiveResult(shadowOf(team).getNextStartedActivity(), android.app.Activity.RESULT_OK, new Intent().putExtra("data", early));
        Backend.settle();
        JSONObject sent = Backend.body("Api/AttendanceNew/setSignTime");
        assertEquals("8", sent.getString("id"));
        // Member ids are joined with commas in list order, so 11 and 14 give 11,14. The department
        // id 21 fills department_ids, which is empty on the class.
        assertEquals("11,14", sent.getString("recemember"));
        assertEquals("21", sent.getString("department_ids"));
    }

    @Test
    public void theSwapCyclePickerOpensWithItsCycles() {
        Session.logIn();
        OAAttendanceDepartmentAndMemberBean sales = new OAAttendanceDepartmentAndMemberBean();
        sales.setId(3);
        OAAttendanceManageSchedulingClassTeamActivity team = Robolectric.buildActivity(OAAttendanceManageSchedulingClassTeamActivity.class,
                new Intent().putExtra("extra:bean", sales)).setup().get();
        Backend.settle();
        // Tapping the cycle value opens a dialog. Settling first lets any request it makes finish
        // before the dialog is read.
        team.findViewById(R.id.swapCycleValue).performClick();
        Backend.settle();
        RecyclerView cycles = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dayRv);
        // The dialog's day list must offer eight entries.
        assertEquals(8, cycles.getAdapter().getItemCount());
    }

    @Test
    public void theSameWordSearchedAgainAfterCancelIsSent() throws Exception {
        Session.logIn();
        OAAttendanceShiftDynamicActivity screen = Robolectric.buildActivity(OAAttendanceShiftDynamicActivity.class).setup().get();
        Backend.settle();
        android.widget.EditText box = screen.findViewById(R.id.edt_search);
        // The sequence is: search, cancel, then search for the same word again. The second search
        // must still be sent with its keyword even though the text is unchanged.
        box.setText("张三");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        screen.findViewById(R.id.tv_cancel_search).performClick();
        Backend.settle();
        box.setText("张三");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        // optString returns an empty string when keyword is missing, so a dropped keyword fails on
        // the comparison instead of throwing.
        assertEquals("张三", Backend.body("Api/AttendanceNew/getSignLog").optString("keyword"));
    }

    @Test
    public void theNextPageOfAPickedDaysShiftLogKeepsTheDay() throws Exception {
        Session.logIn();
        OAAttendanceShiftDynamicActivity screen = Robolectric.buildActivity(OAAttendanceShiftDynamicActivity.class).setup().get();
        Backend.settle();
        screen.findViewById(R.id.tv_filter).performClick();
        // Idling the main looper lets the date dialog show before its confirm button is looked up.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick(); // today
        Backend.settle();
        // The day the dialog sent is read back, not computed, so the test does not depend on
        // today's date.
        String day = Backend.body("Api/AttendanceNew/getSignLog").getString("search_time");
        Screen.pullUp(screen.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        JSONObject next = Backend.body("Api/AttendanceNew/getSignLog");
        // The first pull-up must ask for page 1 and keep the picked day.
        assertEquals(1, next.getInt("pagenum"));
        assertEquals(day, next.optString("search_time"));
    }

    @Test
    public void aNextPageOfTheShiftLogThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        // Replies served to successive calls. The first page reports count 2 with one entry, so
        // more remain. The first pull-up is refused, and the second succeeds.
        Backend.answer("Api/AttendanceNew/getSignLog", Backend.ok("{\"count\":2,\"loglist\":[{}]}"), Backend.fail(400, "服务器忙"),
                Backend.ok("{\"count\":2,\"loglist\":[{}]}"));
        OAAttendanceShiftDynamicActivity screen = Robolectric.buildActivity(OAAttendanceShiftDynamicActivity.class).setup().get();
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The refused page is not counted as loaded, so the retry asks for page 1 again rather
        // than page 2.
        assertEquals(1, Backend.body("Api/AttendanceNew/getSignLog").getInt("pagenum"));
    }
}
