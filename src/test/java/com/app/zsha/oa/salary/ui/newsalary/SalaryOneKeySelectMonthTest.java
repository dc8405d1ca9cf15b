/*
 * Checks the unpaid month list screen: its first request, the balance line, opening the chosen
 * month's payroll with approval extras, and setting a month as paid through two confirm dialogs.
 * One test reloads the list after a payment to check that the chosen month is kept by value, not
 * by row. Another starts the main screen with salary and vault permission groups, then expects a
 * balance below the month's total to lead, after a confirm, to the vault screen. The months helper
 * builds the list replies.
 */
package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.vault.ui.OAVaultIndexActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Payroll (job 120): the unpaid months are listed with the vault balance; the chosen month opens its payroll for
 * approval, and a month can be set as paid after two confirmations.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryOneKeySelectMonthTest {
    private static final String MONTHS = "Api/salary/getCompanySalaryApprove";
    private static final String ALL_SENT = "Api/salary/setSalaryAllSend";

    @Test
    public void aMonthIsSubmittedOrSetAsPaid() throws Exception {
        Session.logIn();
        Backend.answer(MONTHS, Backend.ok("{\"company_cash\":\"50000\",\"salary_list\":[{\"year\":\"2026\",\"mouth\":\"11\","
                + "\"salary_time\":\"2026-11\",\"status_text\":\"待审批\",\"total_salary_amount\":\"30000\",\"send_status\":1,"
                + "\"is_approve\":0}]}"));
        Backend.answer(ALL_SENT, Backend.ok("\"\""));
        OaSalaryOneKeySelectMonthActivity screen = Robolectric.buildActivity(OaSalaryOneKeySelectMonthActivity.class).setup().get();
        Backend.settle();
        // The list is asked for with type 2, the same value the details screen sends for its
        // payroll list in SalaryCompanyDetailsTest.
        assertEquals(2, Backend.body(MONTHS).getInt("type"));
        assertEquals("当前账户余额：50000（元）", ((TextView) screen.findViewById(R.id.tv_account_money)).getText().toString());

        // With a single month listed, tv_select_and_look opens that month. The extras checked
        // below are the ones SalaryCompanyDetailsTest passes in its approve tests.
        screen.findViewById(R.id.tv_select_and_look).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(OASalaryCompanyDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("2026", details.getStringExtra("year"));
        assertEquals("11", details.getStringExtra("month"));
        assertEquals(1, details.getIntExtra("issueType", -1));
        assertEquals(1, details.getIntExtra("isFromPage", -1));

        RecyclerView months = screen.findViewById(R.id.rv_select_month);
        months.measure(0, 0);
        months.layout(0, 0, 1080, 1920);
        // tv_set_grant sits inside the month row, so the list is laid out by hand first to give
        // row 0 a holder.
        months.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_set_grant).performClick();
        // Two dialogs appear in turn, and the main looper is idled before each one is looked up;
        // the paid request is expected only after the second tv_sure.
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        // The paid request names the row's year and month, taken from the row's year and mouth
        // fields.
        JSONObject sent = Backend.body(ALL_SENT);
        assertEquals(2026, sent.getInt("year"));
        assertEquals(11, sent.getInt("month"));
    }

    @Test
    public void settingAnotherMonthAsPaidDoesNotMoveThePickToTheNextMonth() throws Exception {
        Session.logIn();
        // The first load lists months 11, 10 and 9; the reload after paying 11 lists 10 and 9.
        Backend.answer(MONTHS, Backend.ok(months(11, 10, 9)), Backend.ok(months(10, 9)));
        Backend.answer(ALL_SENT, Backend.ok("\"ok\""));
        OaSalaryOneKeySelectMonthActivity screen = Robolectric.buildActivity(OaSalaryOneKeySelectMonthActivity.class).setup().get();
        Backend.settle();
        RecyclerView months = screen.findViewById(R.id.rv_select_month);
        months.measure(0, 0);
        months.layout(0, 0, 1080, 1920);
        // Month 10 is picked at row 1. After the reload it sits at row 0 and row 1 holds 9, so a
        // pick kept by row index would open month 9 instead of the expected 10.
        months.findViewHolderForAdapterPosition(1).itemView.performClick(); // 2026-10
        months.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_set_grant).performClick(); // 2026-11 paid
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        screen.findViewById(R.id.tv_select_and_look).performClick();
        assertEquals("10", shadowOf(screen).getNextStartedActivity().getStringExtra("month"));
    }

    @Test
    public void aVaultKeeperShortOfCashIsTakenToTheVault() {
        Session.logIn();
        // These replies serve MainActivity2's start-up, with permission groups that include both a
        // salary group and a vault group. The month screen is opened only after that screen has
        // settled, and the test relies on that order.
        Backend.answer(HttpConstants.MASTER_INDEX_INFO, Backend.ok("{\"id\":\"2001\",\"type\":3,\"companyId\":\"2001\","
                + "\"storeId\":\"3001\",\"name\":\"Acme\",\"join_type\":\"1\",\"status\":\"1\"}"));
        Backend.answer(HttpConstants.COMPANY_INDES, Backend.ok("{\"store_id\":\"3001\",\"company_id\":\"2001\","
                + "\"store_name\":\"Acme\",\"combo_info\":{\"combo_id\":\"101\",\"is_expire\":0}}"));
        Backend.answerOA(HttpConstants.OA_PERMISSION_SELF, Backend.ok("{\"myallgroup\":[{\"id\":\"37\",\"name\":\"薪资\"},"
                + "{\"id\":\"52\",\"name\":\"金库\"}],\"mygroup\":[],\"myjobclass\":[]}"));
        Backend.answer(HttpConstants.OA_GET_MEMBER_LEVEL, Backend.ok("{\"levels\":\"3\",\"department_id\":\"0\"}"));
        Robolectric.buildActivity(MainActivity2.class).setup();
        Backend.settle();
        // replace changes company_cash from 50000 to 10000, while the month's total_salary_amount
        // stays 30000, so the balance falls short of the total.
        Backend.answer(MONTHS, Backend.ok(months(11).replace("50000", "10000")));
        OaSalaryOneKeySelectMonthActivity screen = Robolectric.buildActivity(OaSalaryOneKeySelectMonthActivity.class).setup().get();
        Backend.settle();

        screen.findViewById(R.id.tv_select_and_look).performClick();
        ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
        Intent vault = shadowOf(screen).getNextStartedActivity();
        // A null Intent yields a failed comparison against null rather than a
        // NullPointerException.
        assertEquals(OAVaultIndexActivity.class.getName(), vault == null ? null : vault.getComponent().getClassName());
    }

    /**
     * Builds a list reply with one unpaid month per argument, all in the same year, each with
     * mouth and salary_time taken from that month and a total of 30000. Entries are joined with
     * commas, and company_cash is always 50000. For months(10, 9), the list holds two entries,
     * mouth "10" then "9".
     */
    private static String months(int... months) {
        StringBuilder list = new StringBuilder();
        for (int month : months) {
            list.append(list.length() > 0 ? "," : "").append("{\"year\":\"2026\",\"mouth\":\"").append(month)
                    .append("\",\"salary_time\":\"2026-").append(month).append("\",\"status_text\":\"待审批\",")
                    .append("\"total_salary_amount\":\"30000\",\"send_status\":1,\"is_approve\":0}");
        }
        return "{\"company_cash\":\"50000\",\"salary_list\":[" + list + "]}";
    }
}
