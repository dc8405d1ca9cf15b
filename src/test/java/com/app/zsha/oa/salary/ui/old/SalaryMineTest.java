/*
 * Drives the salary index screen with year and month extras against canned answers, finds its
 * personal slip fragment through the fragment manager, and checks what the slip shows and what it
 * asks the server. Several tests give the member salary path two answers. The first serves the
 * opening load and the second serves the tap on the previous-year control. The check is that a
 * section filled in the first month is hidden when the second answer lacks it. Other tests cover
 * the pay-check banner, overtime hours, a salary push arriving through the notification receiver
 * and a recreated activity.
 */
package com.app.zsha.oa.salary.ui.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.SplashActivity;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.jpush.NotificationClickReceiver;
import com.app.zsha.oa.fragment.OASalaryManageFragment;
import com.app.zsha.oa.fragment.OASalaryMineFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My salary slip (job 112): the month's slip is shown, confirmed slips can't be confirmed again, pay checks are counted; a salary push opens the manager page. */
@RunWith(RobolectricTestRunner.class)
public class SalaryMineTest {

    @Test
    public void aMemberSeesTheMonthsSlip() throws Exception {
        Session.logIn();
        // The remind list reports a count of 2, and that count is what the pay-check banner at the
        // top of the screen must show.
        Backend.answer("Api/salary/getSysSalaryMonthRemindList", Backend.ok("{\"count\":2,\"data\":[{\"data_id\":\"1\","
                + "\"salary_month_text\":\"2025年3月\"},{\"data_id\":\"2\",\"salary_month_text\":\"2025年4月\"}]}"));
        // In this answer is_sure is "2", which the test treats as an already confirmed slip, so
        // the confirm control must be disabled. The bonus_salary entry inside withhold_info is
        // what makes the award block visible.
        Backend.answer(HttpConstants.SET_MEMBER_SALARY, Backend.ok("{\"total_salary\":\"8000\",\"is_sure\":\"2\","
                + "\"withhold_info\":\"{\\\"bonus_salary\\\":\\\"300\\\"}\"}"));
        Intent intent = new Intent().putExtra("extra:year", "2025").putExtra("extra:month", "3");
        OASalaryIndexActivity screen = Robolectric.buildActivity(OASalaryIndexActivity.class, intent).setup().get();
        Backend.settle();

        assertEquals("您收到2条支付验证，请前往验证", ((TextView) screen.findViewById(R.id.tv_pay_check_num)).getText().toString());
        // The slip request's body must carry the year taken from the intent extra, which shows the
        // extras reach the request.
        JSONObject asked = Backend.body(HttpConstants.SET_MEMBER_SALARY);
        assertEquals("2025", asked.getString("year"));
        // Every view check below is made on the slip fragment's own view, not on the activity.
        View slip = slipOf(screen);
        assertEquals(View.GONE, slip.findViewById(R.id.noDataView).getVisibility());
        assertFalse(slip.findViewById(R.id.tvSure).isEnabled());
        assertEquals(View.VISIBLE, slip.findViewById(R.id.cl_award).getVisibility());
        // The title bar's back (its left image) closes the screen.
        screen.findViewById(R.id.left_iv).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theSlipIsAskedForItsMonthUnderTheKeyTheModifyScreenSends() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SET_MEMBER_SALARY, Backend.ok("{\"total_salary\":\"8000\"}"));
        Intent intent = new Intent().putExtra("extra:year", "2025").putExtra("extra:month", "3");
        // Only the request matters here, so the built activity is not kept.
        Robolectric.buildActivity(OASalaryIndexActivity.class, intent).setup();
        Backend.settle();

        // OaSalaryModifyNewActivity asks the same Api/Salary/MemberDaySalary with the month as "mouth".
        assertEquals("3", Backend.body(HttpConstants.SET_MEMBER_SALARY).getString("mouth"));
    }

    @Test
    public void aMonthWithoutCustomDeductionsShowsNoneOfTheMonthBefore() throws Exception {
        Session.logIn();
        // The first answer has an empty ohter_mark and one custom withhold mark of 100, so the
        // custom block shows. The second answer, for the year before, has no member_salaryset_info
        // at all.
        Backend.answer(HttpConstants.SET_MEMBER_SALARY, Backend.ok("{\"total_salary\":\"8000\",\"year\":\"2025\",\"mouth\":\"3\","
                + "\"member_salaryset_info\":{\"ohter_mark\":\"[]\",\"withhold_mark\":\"[{\\\"title\\\":\\\"餐费\\\",\\\"value\\\":\\\"100\\\"}]\"}}"),
                Backend.ok("{\"total_salary\":\"7000\",\"year\":\"2024\",\"mouth\":\"3\"}"));
        Intent intent = new Intent().putExtra("extra:year", "2025").putExtra("extra:month", "3");
        OASalaryIndexActivity screen = Robolectric.buildActivity(OASalaryIndexActivity.class, intent).setup().get();
        Backend.settle();
        View slip = slipOf(screen);
        assertEquals(View.VISIBLE, slip.findViewById(R.id.llDiy).getVisibility());

        // Asks for the same month a year earlier, and the second canned answer serves it.
        slip.findViewById(R.id.tv_last_year).performClick();
        Backend.settle();
        assertEquals("2024", Backend.body(HttpConstants.SET_MEMBER_SALARY).getString("year"));
        // The block must be hidden rather than still listing the earlier month's custom item.
        assertEquals(View.GONE, slip.findViewById(R.id.llDiy).getVisibility());
    }

    @Test
    public void aMonthWithoutJobOrPersonalRaiseItemsShowsNoneOfTheMonthBefore() throws Exception {
        Session.logIn();
        // The first answer carries one job item and one personal item, so both add layouts show.
        // The second answer has an empty ohter_mark string in job_info and no
        // member_salaryset_info.
        Backend.answer(HttpConstants.SET_MEMBER_SALARY, Backend.ok("{\"total_salary\":\"8000\",\"year\":\"2025\",\"mouth\":\"3\",\"is_full_work\":\"1\","
                + "\"job_info\":{\"ohter_mark\":\"[{\\\"title\\\":\\\"交通补贴\\\",\\\"value\\\":\\\"300\\\"}]\"},"
                + "\"member_salaryset_info\":{\"ohter_mark\":\"[{\\\"title\\\":\\\"餐补\\\",\\\"value\\\":\\\"100\\\"}]\"}}"),
                Backend.ok("{\"total_salary\":\"7000\",\"year\":\"2024\",\"mouth\":\"3\",\"is_full_work\":\"1\",\"job_info\":{\"ohter_mark\":\"\"}}"));
        Intent intent = new Intent().putExtra("extra:year", "2025").putExtra("extra:month", "3");
        OASalaryIndexActivity screen = Robolectric.buildActivity(OASalaryIndexActivity.class, intent).setup().get();
        Backend.settle();
        View slip = slipOf(screen);
        assertEquals(View.VISIBLE, slip.findViewById(R.id.job_parent_add_layout).getVisibility());
        assertEquals(View.VISIBLE, slip.findViewById(R.id.personal_parent_add_layout).getVisibility());

        slip.findViewById(R.id.tv_last_year).performClick();
        Backend.settle();
        // Both layouts must hide. An empty mark string and a missing object are each taken as no
        // items.
        assertEquals(View.GONE, slip.findViewById(R.id.job_parent_add_layout).getVisibility());
        assertEquals(View.GONE, slip.findViewById(R.id.personal_parent_add_layout).getVisibility());
    }

    @Test
    public void aMonthWithoutChangesShowsNoChangeReasonOfTheMonthBefore() throws Exception {
        Session.logIn();
        // The late_salary change entry in the first answer gives one reason child in its row. The
        // second answer still has a late deduction, of 20, but no change_info.
        Backend.answer(HttpConstants.SET_MEMBER_SALARY, Backend.ok("{\"total_salary\":\"5000\",\"year\":\"2025\",\"mouth\":\"3\",\"withhold_info\":\"{\\\"late_salary\\\":\\\"50\\\"}\","
                + "\"change_info\":\"{\\\"late_salary\\\":[{\\\"title\\\":\\\"改为30\\\",\\\"content\\\":\\\"路堵\\\"}]}\"}"),
                Backend.ok("{\"total_salary\":\"4800\",\"year\":\"2024\",\"mouth\":\"3\",\"withhold_info\":\"{\\\"late_salary\\\":\\\"20\\\"}\"}"));
        Intent intent = new Intent().putExtra("extra:year", "2025").putExtra("extra:month", "3");
        OASalaryIndexActivity screen = Robolectric.buildActivity(OASalaryIndexActivity.class, intent).setup().get();
        Backend.settle();
        View rows = slipOf(screen).findViewById(R.id.rv);
        // Laying out makes the RecyclerView bind its rows, so the first row's reason layout can be
        // found.
        Screen.layOut(rows);
        assertEquals(1, ((ViewGroup) rows.findViewById(R.id.reasonLLayout)).getChildCount());

        slipOf(screen).findViewById(R.id.tv_last_year).performClick();
        Backend.settle();
        Screen.layOut(rows);
        // The row bound again for the earlier month must drop the reason it showed, leaving zero
        // children rather than one.
        assertEquals(0, ((ViewGroup) rows.findViewById(R.id.reasonLLayout)).getChildCount());
    }

    @Test
    public void aMonthWithoutWithholdInfoListsNoDeductionOfTheMonthBefore() throws Exception {
        Session.logIn();
        // The first answer has a late deduction, so the deductions block shows. The second answer
        // has no withhold_info key at all.
        Backend.answer(HttpConstants.SET_MEMBER_SALARY, Backend.ok("{\"total_salary\":\"5000\",\"year\":\"2025\",\"mouth\":\"3\","
                + "\"withhold_info\":\"{\\\"late_salary\\\":\\\"50\\\"}\"}"),
                Backend.ok("{\"total_salary\":\"4800\",\"year\":\"2024\",\"mouth\":\"3\"}"));
        Intent intent = new Intent().putExtra("extra:year", "2025").putExtra("extra:month", "3");
        OASalaryIndexActivity screen = Robolectric.buildActivity(OASalaryIndexActivity.class, intent).setup().get();
        Backend.settle();
        View slip = slipOf(screen);
        assertEquals(View.VISIBLE, slip.findViewById(R.id.llOther).getVisibility());

        slip.findViewById(R.id.tv_last_year).performClick();
        Backend.settle();
        // With no withhold_info in the new answer, the deductions block hides instead of listing
        // the earlier month's entry.
        assertEquals(View.GONE, slip.findViewById(R.id.llOther).getVisibility());
    }

    @Test
    public void thePickerShowsTheSlipsYearAndStillReachesTheYearsAfter() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SET_MEMBER_SALARY, Backend.ok("{\"total_salary\":\"8000\"}"));
        // The year extra here is a year behind the other tests. The picker must show it, and the
        // next-year control must stay visible so later years can still be reached.
        Intent intent = new Intent().putExtra("extra:year", "2024").putExtra("extra:month", "3");
        OASalaryIndexActivity screen = Robolectric.buildActivity(OASalaryIndexActivity.class, intent).setup().get();
        Backend.settle();
        View slip = slipOf(screen);

        assertEquals("2024", ((TextView) slip.findViewById(R.id.tv_current_year)).getText().toString());
        assertEquals(View.VISIBLE, slip.findViewById(R.id.tv_next_year).getVisibility());
    }

    @Test
    public void overtimeSecondsWithDecimalsShowTheirHours() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SET_MEMBER_SALARY, Backend.ok("{\"total_salary\":\"8200.00\",\"is_full_work\":\"1\",\"job_info\":{},"
                + "\"over_work_time\":\"14400.00\",\"over_work_salary\":\"200.00\"}"));
        Intent intent = new Intent().putExtra("extra:year", "2025").putExtra("extra:month", "3");
        OASalaryIndexActivity screen = Robolectric.buildActivity(OASalaryIndexActivity.class, intent).setup().get();
        Backend.settle();

        assertEquals("共加班4小时", ((TextView) slipOf(screen).findViewById(R.id.tv_overtime_time)).getText().toString());
    }

    @Test
    public void aSalaryPushOpensTheManagerPage() throws Exception {
        Session.logIn();
        // Makes the activity manager report one running task with the splash screen at both base
        // and top, as when the app is already open.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(App.getInstance(), SplashActivity.class);
        shadowOf((ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        // The push reaches the receiver as an intent holding only extra:type. The receiver must
        // start the salary index screen.
        new NotificationClickReceiver().onReceive(App.getInstance(), new Intent().putExtra("extra:type", 921));
        Intent opened = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(OASalaryIndexActivity.class.getName(), opened.getComponent().getClassName());
        // The screen is built from the very intent the receiver started, so the extras the
        // receiver put in decide which tab is shown.
        OASalaryIndexActivity screen = Robolectric.buildActivity(OASalaryIndexActivity.class, opened).setup().get();
        Backend.settle();

        boolean manager = false;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // The |= over all fragments passes if any visible fragment is the manager one. A
            // manager fragment that exists but is hidden does not count.
            manager |= fragment instanceof OASalaryManageFragment && fragment.isVisible();
        }
        assertTrue(manager);
    }

    @Test
    public void aTurnedPhoneShowsTheSlipOnce() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SET_MEMBER_SALARY, Backend.ok("{\"total_salary\":\"8000\"}"));
        Intent intent = new Intent().putExtra("extra:year", "2025").putExtra("extra:month", "3");
        // recreate() destroys and rebuilds the activity as a rotation does. Fragments restored by
        // the manager, plus any the activity adds again on creation, would give more than one
        // slip.
        OASalaryIndexActivity screen = Robolectric.buildActivity(OASalaryIndexActivity.class, intent).setup().recreate().get();
        Backend.settle();

        int slips = 0;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            slips += fragment instanceof OASalaryMineFragment ? 1 : 0;
        }
        // Exactly one slip fragment must exist after the rebuild.
        assertEquals(1, slips);
    }

    /**
     * Returns the view of the first OASalaryMineFragment found, or null if there is none. Callers
     * use the result directly, so a missing slip fails the test with a NullPointerException.
     */
    private static View slipOf(OASalaryIndexActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof OASalaryMineFragment) {
                return fragment.getView();
            }
        }
        return null;
    }
}
