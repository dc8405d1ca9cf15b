/*
 * Covers the company payroll screen and the screens it reaches: the month's list request and
 * header total, the nested department and member lists, picking a send ratio and asking for
 * approval, and adding a member through the search screen. It also covers the monthly overview's
 * links to details and to a member's slip, and the change record search. Each test logs in,
 * registers canned replies by request path, builds the activity from an Intent whose extras are
 * the screen's inputs, and waits on Backend.settle before reading request bodies or views. Nested
 * RecyclerViews are measured and laid out by hand because their holders exist only after layout.
 */
package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.SalaryManageBean;
import com.app.zsha.oa.salary.ui.old.OASalaryIndexActivity;
import com.app.zsha.oa.salary.ui.old.OASalaryMemberActivity;
import com.app.zsha.oa.salary.ui.old.OASalarySearchActivity;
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
 * Company payroll (job 113): a month's unpaid payroll is asked for and shown with its total by department; a member
 * of the month's overview opens their slip of that year and month; 返回 closes the payroll.
 */
@RunWith(RobolectricTestRunner.class)
public class SalaryCompanyDetailsTest {
    /**
     * Path of the month's payroll list request, shared by the tests that open
     * OASalaryCompanyDetailsActivity directly.
     */
    private static final String LIST = "api/salary/getCompanySalaryApproveList";

    @Test
    public void theMonthsPayrollIsShown() throws Exception {
        Session.logIn();
        Backend.answer(LIST, Backend.ok("{\"company_total\":\"30000\",\"list\":[{\"department_name\":\"Sales\","
                + "\"department_salary\":\"30000\",\"members\":[{\"member_id\":\"7\"}]}]}"));
        // No isFromPage extra is given here, unlike the approval tests further down, which pass
        // isFromPage 1 and issueType 1.
        Intent intent = new Intent().putExtra("year", "2026").putExtra("month", "11").putExtra("issueType", 0);
        OASalaryCompanyDetailsActivity screen = Robolectric.buildActivity(OASalaryCompanyDetailsActivity.class, intent)
                .setup().get();
        Backend.settle();

        JSONObject sent = Backend.body(LIST);
        // The request type is not the issueType extra passed through: issueType 0 must come out as
        // type "2".
        assertEquals("2", sent.getString("type"));
        assertEquals("11", sent.getString("month"));
        // The header joins the year and month extras with company_total; only the "30000" comes
        // from the reply.
        assertEquals("2026年11月份总薪资：30000元", ((TextView) screen.findViewById(R.id.salary_value)).getText().toString());
        // A reply with a non-empty list must hide the error view and show the lookSalary entry.
        assertEquals(View.GONE, screen.findViewById(R.id.error_view).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lookSalary).getVisibility());
        // left_img_btn is the title bar's back control, and a click on it must finish the
        // activity.
        screen.findViewById(R.id.left_img_btn).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aMemberWithoutATotalYetIsListedWithNothingRemaining() throws Exception {
        Session.logIn();
        Backend.answer(LIST, Backend.ok("{\"company_total\":\"0\",\"list\":[{\"department_name\":\"Sales\",\"members\":["
                + "{\"member_id\":\"7\",\"name\":\"Li\",\"total_salary\":\"\",\"cash_sended_salary\":\"3000\"}]}]}"));
        Intent intent = new Intent().putExtra("year", "2026").putExtra("month", "11").putExtra("issueType", 0);
        OASalaryCompanyDetailsActivity screen = Robolectric.buildActivity(OASalaryCompanyDetailsActivity.class, intent)
                .setup().get();
        Backend.settle();
        RecyclerView departments = screen.findViewById(R.id.rv);
        Screen.layOut(departments);
        // Each department row holds its own member RecyclerView (irv); the outer list is laid out
        // first so that row 0 has a holder to search.
        RecyclerView members = departments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.irv);
        // The inner list is measured and laid out at a phone-sized 1080 by 1920 so it binds its
        // first member; RecyclerView creates holders only during layout, so
        // findViewHolderForAdapterPosition would otherwise return null.
        members.measure(0, 0);
        members.layout(0, 0, 1080, 1920);
        // total_salary is empty while cash_sended_salary is "3000", and the remainder must still
        // show as 0, not as a negative amount or a parse failure.
        assertEquals("剩余：0元", ((TextView) members.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.syIssueMoney))
                .getText().toString());
    }

    @Test
    public void theSendRatioIsPickedAndTheApprovalAskedForOnAPhonesScreen() throws Exception {
        Session.logIn();
        Backend.answer(LIST, Backend.ok("{\"company_total\":\"10000\",\"list\":[{\"department_name\":\"Sales\","
                + "\"members\":[{\"member_id\":\"7\",\"name\":\"Li\",\"total_salary\":\"10000\"}]}]}"));
        // isFromPage 1 with issueType 1 matches what the unpaid month list sends when it opens
        // this screen (see SalaryOneKeySelectMonthTest); the check-all and approve controls used
        // next are expected with these extras.
        Intent intent = new Intent().putExtra("year", "2026").putExtra("month", "11").putExtra("isFromPage", 1).putExtra("issueType", 1);
        OASalaryCompanyDetailsActivity screen = Robolectric.buildActivity(OASalaryCompanyDetailsActivity.class, intent)
                .setup().get();
        Backend.settle();
        // Checking all members comes before asking for approval, so the order request has members
        // to cover.
        screen.findViewById(R.id.itemAllCheckLayout).performClick();
        screen.findViewById(R.id.sureApproveBtn).performClick();
        Backend.settle();

        // The ratio picker is a dialog; its decor view is laid out so that the sure button gets a
        // real height, which is asserted before the button is clicked.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screen.layOut(dialog);
        // relativeBtn08 is expected to select the ratio that goes out as send_ratio "80".
        dialog.findViewById(R.id.relativeBtn08).performClick();
        View sure = dialog.findViewById(R.id.sure);
        assertTrue(sure.getHeight() > 0);
        sure.performClick();
        Backend.settle();
        // No answer is registered for the order path; the test reads only the request body sent to
        // it.
        assertEquals("80", Backend.body("api/salary/doMemeberSalaryCalcOrder").getString("send_ratio"));
    }

    @Test
    public void aMemberFoundBySearchIsCheckedForThePayOut() throws Exception {
        Session.logIn();
        Backend.answer(LIST, Backend.ok("{\"company_total\":\"10000\",\"list\":[{\"department_name\":\"Sales\",\"members\":["
                + "{\"member_id\":\"7\",\"name\":\"Li\",\"total_salary\":\"1\"},{\"member_id\":\"8\",\"name\":\"Wang\",\"total_salary\":\"1\"}]}]}"));
        Intent intent = new Intent().putExtra("year", "2026").putExtra("month", "11").putExtra("isFromPage", 1).putExtra("issueType", 1);
        OASalaryCompanyDetailsActivity screen = Robolectric.buildActivity(OASalaryCompanyDetailsActivity.class, intent)
                .setup().get();
        Backend.settle();
        screen.findViewById(R.id.edt_search).performClick();
        // The search box opens OASalarySearchActivity for a result. Robolectric does not start
        // that screen, so the test builds it from the captured Intent.
        Intent next = shadowOf(screen).getNextStartedActivityForResult().intent;
        OASalarySearchActivity search = Robolectric.buildActivity(OASalarySearchActivity.class, next).setup().get();
        EditText words = search.findViewById(R.id.search_et);
        words.setText("Wang");
        // The IME search action runs the query on the typed words, and the first row of the
        // results list is then clicked to choose the member.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = search.findViewById(R.id.list_view);
        found.performItemClick(null, 0, 0);
        // Robolectric does not deliver the result on its own, so the search screen's result code
        // and Intent are handed to the payroll screen through receiveResult.
        shadowOf(screen).receiveResult(next, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        screen.findViewById(R.id.sureApproveBtn).performClick();
        Backend.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screen.layOut(dialog);
        dialog.findViewById(R.id.relativeBtn08).performClick();
        dialog.findViewById(R.id.sure).performClick();
        Backend.settle();
        // member_ids holds only "8", the member chosen by search, so member 7 must stay unchecked.
        assertEquals("8", Backend.body("api/salary/doMemeberSalaryCalcOrder").getString("member_ids"));
    }

    @Test
    public void thisMonthOfLastYearOpensItsDetails() throws Exception {
        Session.logIn();
        // The monthly overview reads Api/Salary/getSalaryDayTotal, not the payroll list path used
        // by the details screen.
        Backend.answer("Api/Salary/getSalaryDayTotal", Backend.ok("{\"company_total\":\"8000\",\"member_id\":\"1001\","
                + "\"list\":[{\"department_name\":\"Sales\",\"members\":[{\"member_id\":\"7\",\"name\":\"Li\",\"total_salary\":\"8000\"}]}]}"));
        java.util.Calendar now = java.util.Calendar.getInstance();
        // The month is this month of the previous year. Calendar.MONTH counts from zero, so one is
        // added: a MONTH of 10 becomes month "11".
        String year = String.valueOf(now.get(java.util.Calendar.YEAR) - 1);
        Intent intent = new Intent().putExtra("extra:year", year).putExtra("extra:month", String.valueOf(now.get(java.util.Calendar.MONTH) + 1));
        OASalaryIndexActivity screen = Robolectric.buildActivity(OASalaryIndexActivity.class, intent).setup().get();
        // mimeTab is clicked before Backend.settle, so the overview reply is handled while that
        // tab is shown.
        screen.findViewById(R.id.mimeTab).performClick();
        Backend.settle();
        screen.findViewById(R.id.crtv_look_detail).performClick();
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(OASalaryCompanyDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen receives the year under "year", while the index screen reads it under
        // "extra:year".
        assertEquals(year, details.getStringExtra("year"));
    }

    @Test
    public void aMemberOfTheOverviewOpensTheirSlipOfThatMonth() throws Exception {
        Session.logIn();
        // Members 8 and 9 carry only an id; they give the first department three rows ahead of the
        // empty Tech department.
        Backend.answer("Api/Salary/getSalaryDayTotal", Backend.ok("{\"company_total\":\"30000\",\"member_id\":\"1001\","
                + "\"list\":[{\"department_name\":\"Sales\",\"members\":[{"
                + "\"member_id\":\"7\",\"name\":\"Li\",\"total_salary\":\"8000\"},{\"member_id\":\"8\"},{\"member_id\":\"9\"}]},"
                + "{\"department_name\":\"Tech\",\"members\":[]}]}"));
        Intent intent = new Intent().putExtra("extra:year", "2025").putExtra("extra:month", "3");
        OASalaryIndexActivity screen = Robolectric.buildActivity(OASalaryIndexActivity.class, intent).setup().get();
        screen.findViewById(R.id.mimeTab).performClick();
        Backend.settle();
        RecyclerView departments = screen.findViewById(R.id.rv);
        Screen.layOut(departments);
        // the next department shows below the three members of the first on a phone's screen
        assertEquals("Tech", ((TextView) departments.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_dep)).getText().toString());
        // This uses the same hand layout as the remaining-amount test, so member 0 of Sales has a
        // holder to click.
        RecyclerView members = departments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.irv);
        members.measure(0, 0);
        members.layout(0, 0, 1080, 1920);
        members.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent slip = shadowOf(screen).getNextStartedActivity();
        assertEquals(OASalaryMemberActivity.class.getName(), slip.getComponent().getClassName());
        // The slip Intent carries the member as a serializable SalaryManageBean.MembersBean under
        // "extra:bean", with the overview's year and month set on it; the month field is named
        // mouth.
        SalaryManageBean.MembersBean member = (SalaryManageBean.MembersBean) slip.getSerializableExtra("extra:bean");
        assertEquals("2025", member.year);
        assertEquals("3", member.mouth);

        // the slip shows the member's overtime, sent in seconds, as hours
        Backend.answer(HttpConstants.SET_MEMBER_SALARY, Backend.ok("{\"total_salary\":\"8000\",\"over_work_time\":\"14400\"}"));
        OASalaryMemberActivity opened = Robolectric.buildActivity(OASalaryMemberActivity.class, slip).setup().get();
        Backend.settle();
        // An over_work_time of "14400" divided by 3600 gives the 4 hours shown.
        assertEquals("共加班4小时", ((TextView) opened.findViewById(R.id.tv_over_work_salary_desc)).getText().toString());
    }

    @Test
    public void theChangeRecordsSearchSendsItsWords() throws Exception {
        Session.logIn();
        // An empty list reply is enough here, because only the title bar's right text and its
        // click matter.
        Backend.answer(LIST, Backend.ok("{\"company_total\":\"0\",\"list\":[]}"));
        Intent intent = new Intent().putExtra("year", "2026").putExtra("month", "11").putExtra("issueType", 0);
        OASalaryCompanyDetailsActivity screen = Robolectric.buildActivity(OASalaryCompanyDetailsActivity.class, intent)
                .setup().get();
        Backend.settle();
        // The right-hand title text is looked up under right_tv, falling back to tv_right, so the
        // test works with either title bar layout.
        View right = screen.findViewById(R.id.right_tv) != null ? screen.findViewById(R.id.right_tv) : screen.findViewById(R.id.tv_right);
        assertEquals("修改记录", ((TextView) right).getText().toString());
        right.performClick();
        // The records screen is built from the Intent the click started, so it gets the extras
        // this screen passed on; month "11" is checked in the search request.
        Intent next = shadowOf(screen).getNextStartedActivity();
        OASalaryUpDateRecordActivity records = Robolectric.buildActivity(OASalaryUpDateRecordActivity.class, next).setup().get();
        Backend.settle();

        EditText search = records.findViewById(R.id.edt_search);
        search.setText("Li");
        // Enter is sent as a down event followed by an up event, the way a hardware key press
        // arrives, to run the search.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Backend.settle();
        JSONObject sent = Backend.body("api/salary/change_list");
        assertEquals("Li", sent.getString("keywords"));
        assertEquals("11", sent.getString("month"));
    }

    @Test
    public void aSearchWithoutMatchesLeavesNoEarlierRecord() throws Exception {
        Session.logIn();
        // Two replies are given for the same path: the first load gets one record, and the search
        // after it gets an empty list.
        Backend.answer("api/salary/change_list", Backend.ok("[{\"member_id\":\"7\",\"name\":\"Li\"}]"), Backend.ok("[]"));
        Intent intent = new Intent().putExtra("year", "2026").putExtra("month", "11");
        OASalaryUpDateRecordActivity records = Robolectric.buildActivity(OASalaryUpDateRecordActivity.class, intent).setup().get();
        Backend.settle();
        RecyclerView list = records.findViewById(R.id.rv);
        assertEquals(1, list.getAdapter().getItemCount());

        EditText search = records.findViewById(R.id.edt_search);
        search.setText("Zhao");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        Backend.settle();
        // After a search with no matches, the adapter must drop the earlier record and the error
        // view must show, rather than the old list staying on screen.
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, records.findViewById(R.id.error_view).getVisibility());
    }
}
