/*
 * Tests for the sign statistics screen, with a page for the user's own month and one for the
 * company, and for the lateness ranking and per-state member screens reached from them. open logs
 * in, answers the group request, builds the activity and settles; page finds an attached fragment
 * by class; layOut lays out the content view so heights and view holders exist. Tests switch tabs,
 * step back a month, tap calendar days, week rows or grid cells, then check what is shown or the
 * body last posted to getLateList and other endpoints. Several expectations come from the current
 * date through Calendar, because the screens start at today.
 */
package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.attendance.bean.ChartTotalLateBean;
import com.app.zsha.oa.attendance.bean.YearHaveWeeksData;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/** Jobs 81 and 82: the sign statistics screen, my month's totals and the company's totals and late ranking. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceSignTotalIndexActivityTest {
    /**
     * Shared so that answer and body name the same path.
     */
    private static final String LATE_LIST = "Api/AttendanceNew/getLateList";

    private static OAAttendanceSignTotalIndexActivity open() {
        Session.logIn();
        // Registered before the activity is built so a request made during setup finds its reply.
        Backend.answerOA("1154", Backend.ok("{\"myallgroup\":[{\"id\":\"1\",\"name\":\"创始人\"}],\"mygroup\":[],\"myjobclass\":[]}"));
        OAAttendanceSignTotalIndexActivity screen = Robolectric.buildActivity(OAAttendanceSignTotalIndexActivity.class).setup().get();
        Backend.settle();
        return screen;
    }

    /**
     * Matches with isInstance, so a subclass page also counts; the AssertionError names the
     * missing page instead of a later NullPointerException.
     */
    private static Fragment page(OAAttendanceSignTotalIndexActivity screen, Class<?> type) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page;
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    private static void layOut(OAAttendanceSignTotalIndexActivity screen) {
        // The content view is the root of the activity's own layout, so both fragment pages are
        // laid out with it.
        View page = screen.findViewById(android.R.id.content);
        Screen.layOut(page);
    }

    @Test
    public void myPageShowsTheMonthsCountsPerState() {
        Backend.answer("Api/AttendanceNew/getRestTime", Backend.ok("{\"detail\":[]}"));
        // A single row of counts: normal_day 18 is expected in grid cell 0 and late_num 2 in cell
        // 4, each with 次 appended.
        Backend.answer(LATE_LIST, Backend.ok("{\"late_list\":[{\"normal_day\":\"18\",\"late_num\":\"2\"}]}"));
        OAAttendanceSignTotalIndexActivity screen = open();
        screen.findViewById(R.id.tabMySignBtn).performClick();
        Backend.settle();
        GridView totals = page(screen, OAAttendanceMyNewFragment.class).getView().findViewById(R.id.totalAttendanceGv);
        assertEquals("18次", totals.getAdapter().getItem(0));
        assertEquals("2次", totals.getAdapter().getItem(4));
    }

    @Test
    public void companyPageShowsTotalsAndLateRankingAndOpensAStatesMembers() {
        // Member ids are comma-separated, so two normal ids give 2人 in cell 0 and one late id
        // gives 1人 in cell 4.
        Backend.answer("Api/AttendanceNew/getTotalRecord", Backend.ok("{\"total_list\":[{\"normal_members\":\"1001,1003\","
                + "\"late_members\":\"1002\"}]}"));
        Backend.answer(LATE_LIST, Backend.ok("{\"late_list\":{\"member_total\":[{\"member_id\":\"1002\",\"name\":\"Li Lei\","
                + "\"member_late_time\":1200,\"member_late_num\":2}]}}"));
        OAAttendanceSignTotalIndexActivity screen = open();
        Fragment company = page(screen, OAAttendanceCompanyNewFragment.class);
        GridView totals = company.getView().findViewById(R.id.totalAttendanceGv);
        assertEquals("2人", totals.getAdapter().getItem(0));
        assertEquals("1人", totals.getAdapter().getItem(4));
        assertEquals("Li Lei", ((TextView) company.getView().findViewById(R.id.late_user_no1_name)).getText().toString());
        // member_late_time is in seconds: 1200 / 60 = 20 minutes.
        assertEquals("迟到：20分钟", ((TextView) company.getView().findViewById(R.id.late_user_no1_time)).getText().toString());

        // Position 4 is the late cell; tapping it opens the per-state member screen.
        totals.performItemClick(null, 4, 4);
        Intent late = shadowOf(screen).getNextStartedActivity();
        assertEquals(OAAttendanceSignTotalTypeActivity.class.getName(), late.getComponent().getClassName());
    }

    @Test
    public void aMonthWithOneLateMemberShowsNoneOfTheRankingBefore() {
        // Template for a ranking member: id, name and late seconds, each with one late count.
        String member = "{\"member_id\":\"%s\",\"name\":\"%s\",\"member_late_time\":%s,\"member_late_num\":1}";
        Backend.answer(LATE_LIST, Backend.ok("{\"late_list\":{\"member_total\":[" + String.format(member, "1002", "Li Lei", 1200)
                + "," + String.format(member, "1003", "Han Mei", 600) + "," + String.format(member, "1004", "Wang Wu", 300) + "]}}"));
        View company = page(open(), OAAttendanceCompanyNewFragment.class).getView();
        // The reply is replaced before stepping back, so the earlier month has just one late
        // member.
        Backend.answer(LATE_LIST, Backend.ok("{\"late_list\":{\"member_total\":[" + String.format(member, "1005", "Zhao Liu", 60) + "]}}"));
        company.findViewById(R.id.beforeMonthBtn).performClick();
        Backend.settle();
        assertEquals("Zhao Liu", ((TextView) company.findViewById(R.id.late_user_no1_name)).getText().toString());
        // Before the step the third slot held 300 seconds, 5 minutes; with one member it must show
        // 0 minutes rather than keep the later month's value.
        assertEquals("迟到：0分钟", ((TextView) company.findViewById(R.id.late_user_no3_time)).getText().toString());
    }

    @Test
    public void myPagesMonthSwitchIsLaidOutBelowItsCalendar() {
        OAAttendanceSignTotalIndexActivity screen = open();
        screen.findViewById(R.id.tabMySignBtn).performClick();
        Backend.settle();
        layOut(screen);
        // A height above zero needs layout and shows the month switch is not squeezed out under
        // the calendar.
        assertTrue(page(screen, OAAttendanceMyNewFragment.class).getView().findViewById(R.id.nextMonthBtn).getHeight() > 0);
    }

    @Test
    public void companyPagesLateRankingIsLaidOutBelowItsCalendar() {
        OAAttendanceSignTotalIndexActivity screen = open();
        layOut(screen);
        assertTrue(page(screen, OAAttendanceCompanyNewFragment.class).getView().findViewById(R.id.lookRankingLateTv).getHeight() > 0);
    }

    @Test
    public void theLatenessRankingKeepsItsRowsOnAPhonesScreen() {
        Session.logIn();
        // The month extra is yyyyMM as a string.
        OAAttendanceCompleteLateActivity late = Robolectric.buildActivity(OAAttendanceCompleteLateActivity.class,
                new Intent().putExtra("extra:month", "202312")).setup().get();
        Backend.settle();
        android.view.View page = late.findViewById(android.R.id.content);
        Screen.layOut(page);
        assertTrue(late.findViewById(R.id.memberLayout).getHeight() > 0 && late.findViewById(R.id.timeValue).getHeight() > 0);
    }

    @Test
    public void companyPagesWeeksKeepTheirEndDate() {
        RecyclerView weeks = page(open(), OAAttendanceCompanyNewFragment.class).getView().findViewById(R.id.monthRV);
        // The adapter is cast to BaseQuickAdapter only to read its data list; the cast is
        // unchecked.
        YearHaveWeeksData first = ((BaseQuickAdapter<YearHaveWeeksData, ?>) weeks.getAdapter()).getData().get(0);
        assertTrue(first.getEndDate(), first.getEndDate().startsWith(first.getYear() + "-01-0")); // 第1周 ends on its Saturday
    }

    @Test
    public void aWeekOfTheYearBeforeAsksForThatWeeksDays() throws Exception {
        OAAttendanceSignTotalIndexActivity screen = open();
        View company = page(screen, OAAttendanceCompanyNewFragment.class).getView();
        // The year is read from the adapter after the step back, so the expectation holds for
        // whatever year the week list then shows; day_week must contain that year's first day as
        // yyyyMMdd.
        company.findViewById(R.id.beforeMonthBtn).performClick();
        layOut(screen);
        RecyclerView weeks = company.findViewById(R.id.monthRV);
        weeks.findViewHolderForAdapterPosition(0).itemView.performClick(); // 第1周
        Backend.settle();
        String year = ((BaseQuickAdapter<YearHaveWeeksData, ?>) weeks.getAdapter()).getData().get(0).getYear();
        String days = Backend.body(LATE_LIST).getString("day_week");
        assertTrue(days, days.contains(year + "0101"));
    }

    @Test
    public void theLatenessWeekChartShowsMondayUnderItsFirstBar() throws Exception {
        Session.logIn();
        OAAttendanceCompleteLateActivity late = Robolectric.buildActivity(OAAttendanceCompleteLateActivity.class,
                new Intent().putExtra("extra:month", "202612")).setup().get();
        // The first tap posts day_week, the comma-separated days of the week, from which the test
        // finds the Monday it must answer for.
        late.findViewById(R.id.weekBtn).performClick();
        Backend.settle();
        String monday = "";
        for (String day : Backend.body(LATE_LIST).getString("day_week").split(",")) {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyyMMdd").parse(day));
            // The Monday kept is the last one in the list; days are parsed with the default
            // locale.
            monday = c.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY ? day : monday;
        }
        // One time total of 600 seconds on that Monday; the second tap redraws the chart from it.
        Backend.answer(LATE_LIST, Backend.ok("{\"late_list\":{\"time_total\":[{\"dt\":\"" + monday + "\",\"week_late_time\":600}],"
                + "\"member_total\":[],\"department_total\":[]}}"));
        late.findViewById(R.id.weekBtn).performClick();
        Backend.settle();
        // The chart's bars are read from its chartData field by reflection.
        List<ChartTotalLateBean> bars = ReflectionHelpers.getField(late.findViewById(R.id.totalChart), "chartData");
        // The first bar must be labelled 一 with progress 10.0, that is 600 / 60 minutes.
        assertEquals("一 10.0", bars.get(0).getDate() + " " + bars.get(0).getProgress());
    }

    @Test
    public void aDaySteppedBackKeepsItsForwardArrowAfterTheWeekTab() {
        Session.logIn();
        OAAttendanceCompleteLateActivity late = Robolectric.buildActivity(OAAttendanceCompleteLateActivity.class,
                new Intent().putExtra("extra:month", "202612")).setup().get();
        late.findViewById(R.id.beforeDate).performClick(); // yesterday
        late.findViewById(R.id.weekBtn).performClick();
        late.findViewById(R.id.dayBtn).performClick(); // yesterday again
        Backend.settle();
        // After stepping back a day, going through the week tab and back must still leave the
        // forward arrow visible.
        assertEquals(View.VISIBLE, late.findViewById(R.id.nextDate).getVisibility());
    }

    @Test
    public void aSignRowsStatusUpdateSendsItsOwnRecordBelowARepeatedOuting() throws Exception {
        Backend.answer("Api/AttendanceNew/getRestTime", Backend.ok("{\"detail\":[{\"time_id\":\"20261110\",\"is_work\":1}]}"));
        // Row template: id, cus_normal and is_normal vary; address, status, times and day are
        // shared.
        String row = "{\"id\":\"%s\",\"cus_normal\":\"%s\",\"is_normal\":\"%s\",\"address\":\"滨江路1号\",\"status\":\"1\","
                + "\"stime\":\"09:00\",\"etime\":\"18:00\",\"dt\":\"20261110\"}";
        Backend.answer("Api/AttendanceNew/getDaySignRecord", Backend.ok("{\"record_list\":[" + String.format(row, "11", "9", "9") + ","
                + String.format(row, "12", "9", "9") + "," + String.format(row, "13", "1", "4") + "]}")); // two outings at one place, then a 补卡
        OAAttendanceSignTotalIndexActivity screen = open();
        screen.findViewById(R.id.tabMySignBtn).performClick();
        View my = page(screen, OAAttendanceMyNewFragment.class).getView();
        // Stepping back a month shows the month of the answered rest-time day before a day is
        // tapped.
        my.findViewById(R.id.beforeMonthBtn).performClick();
        Backend.settle();
        layOut(screen);
        RecyclerView days = my.findViewById(R.id.rv_calendar_view);
        // Every cell showing 10 is clicked, back to front, so the last click is the first such
        // cell in the grid; a trailing next-month cell showing 10 is clicked before it.
        for (int i = days.getChildCount() - 1; i >= 0; i--) {
            if ("10".equals(((TextView) days.getChildAt(i).findViewById(R.id.tv_day)).getText().toString())) {
                days.getChildAt(i).performClick();
            }
        }
        Backend.settle();
        layOut(screen);
        RecyclerView rows = my.findViewById(R.id.rv_attendance_record);
        // Record 13, the make-up row, sits at position 1.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_update_status).performClick(); // below the one outing shown
        // Running the main looper lets the posted dialog appear before getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_normal).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        // The status change must carry record 13, not the id of an outing folded into the row
        // above.
        assertEquals("13", Backend.body("Api/AttendanceNew/changeSignRecord").getString("record_id"));
    }

    @Test
    public void aDayOfTheYearBeforeOpensItsMonthsLeaves() {
        OAAttendanceSignTotalIndexActivity screen = open();
        View company = page(screen, OAAttendanceCompanyNewFragment.class).getView();
        company.findViewById(R.id.beforeMonthBtn).performClick();
        Backend.settle();
        layOut(screen);
        RecyclerView days = company.findViewById(R.id.rv_calendar_view);
        for (int i = days.getChildCount() - 1; i >= 0; i--) {
            if ("10".equals(((TextView) days.getChildAt(i).findViewById(R.id.tv_day)).getText().toString())) {
                days.getChildAt(i).performClick(); // January 10th of the year before
            }
        }
        Backend.settle();
        ((GridView) company.findViewById(R.id.totalAttendanceGv)).performItemClick(null, 3, 3); // 请假
        // The leave cell opens a screen whose year and month extras come from the tapped day.
        Intent leaves = shadowOf(screen).getNextStartedActivity();
        // The expected year is the calendar year before now, matching the page after one step
        // back.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        assertEquals(year + "-1", leaves.getIntExtra("extra:year", 0) + "-" + leaves.getIntExtra("extra:month", 0));
    }

    @Test
    public void myPagesMonthPickedAfterTheYearBeforeIsOfThatYear() throws Exception {
        Backend.answer("Api/AttendanceNew/getRestTime", Backend.ok("{\"detail\":[]}"));
        OAAttendanceSignTotalIndexActivity screen = open();
        screen.findViewById(R.id.tabMySignBtn).performClick();
        View mine = page(screen, OAAttendanceMyNewFragment.class).getView();
        mine.findViewById(R.id.beforeMonthBtn).performClick();
        Backend.settle();
        layOut(screen);
        RecyclerView months = mine.findViewById(R.id.yearRV);
        months.findViewHolderForAdapterPosition(0).itemView.performClick(); // 一月
        Backend.settle();
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        // mouth carries the picked month as yyyyMM, with the year before now and month 01.
        assertEquals(year + "01", Backend.body(LATE_LIST).getString("mouth"));
    }

    @Test
    public void aStatesMembersOpenWhenLaunchedWithoutAYear() throws Exception {
        Session.logIn();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Launched with empty strings and a null where a year is expected; the screen must still
        // load the state's members.
        OAAttendanceSignTotalTypeActivity.Companion.launch(from, "", "", "0", "迟到", null, "", "", 3);
        Robolectric.buildActivity(OAAttendanceSignTotalTypeActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        Backend.settle();
        // is_normal 5 is what the 迟到 state must send as its filter.
        assertEquals("5", Backend.body(LATE_LIST).getString("is_normal"));
    }
}
