/*
 * Robolectric tests for the company finance screens: the books activity with its statistics and
 * workbench tabs, and the receivable, payable and loan lists. The books helper logs in, answers
 * the category and month totals, opens the books activity with a chosen permission, and settles.
 * The row tests lay out the list first, then click a row's button and the dialog's positive
 * button, and check either the id sent or the toast shown. Endpoints answered with Backend.fail
 * must show the server's message as a toast.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 126: the company books, statistics and workbench tabs. */
@RunWith(RobolectricTestRunner.class)
public class OAFinanceIndexActivityTest {
    /**
     * These month totals are shared by the workbench tests. balance feeds the balance line and
     * current_total the month result, and the one data row is a month.
     */
    private static final String MONTHS = "{\"balance\":\"900\",\"current_total\":\"-50\",\"pre_amount_total\":\"10\","
            + "\"pre_pay_amount_total\":\"20\",\"borrow_total\":\"30\",\"data\":[{\"year_id\":\"2026\",\"mouth_id\":\"3\"}]}";

    /**
     * permission decides whether the workbench tab opens, while extra:read_permission is always
     * true. The helper settles before returning, so both answered totals are already loaded when a
     * test starts.
     */
    private static OAFinanceIndexActivity books(boolean permission) {
        Session.logIn();
        Backend.answer(HttpConstants.GET_FINANCECIALTOTALCATEGORY, Backend.ok("[{\"id\":\"4\",\"name\":\"房租\",\"amount\":\"300\"}]"));
        Backend.answer(HttpConstants.GET_TOTAL_BY_MOUTH, Backend.ok(MONTHS));
        Intent intent = new Intent().putExtra("extra:permission", permission).putExtra("extra:read_permission", true);
        OAFinanceIndexActivity books = Robolectric.buildActivity(OAFinanceIndexActivity.class, intent).setup().get();
        Backend.settle();
        return books;
    }

    @Test
    public void theWorkbenchShowsTheMonthResultAndOpensAMonth() throws Exception {
        OAFinanceIndexActivity books = books(true);
        // Opening the workbench sends its own requests, so the test settles again before reading
        // its texts.
        books.findViewById(R.id.tvWorkbenchTab).performClick();
        Backend.settle();

        // The balance of 900 appears inside the fixed balance sentence, with the yuan suffix.
        assertEquals("当前账户总余额：900元", ((TextView) books.findViewById(R.id.company_all_amount)).getText().toString());
        // A negative current_total of -50 appears under the loss label, on the line after it, with
        // its sign kept.
        assertEquals("本月亏\n-50", ((TextView) books.findViewById(R.id.financeContent)).getText().toString());
        // The last month request the workbench sent must carry type "3".
        assertEquals("3", Backend.body(HttpConstants.GET_TOTAL_BY_MOUTH).getString("type"));
        books.findViewById(R.id.rlTotalLoan).performClick();
        Intent loans = shadowOf(books).getNextStartedActivity();
        assertEquals(OAFinancePayOrReceiverActivity.class.getName(), loans.getComponent().getClassName());
        // The total-loan row opens the pay-or-receive screen with from_where 2, the same value the
        // loan test below builds it with.
        assertEquals(2, loans.getIntExtra("extra:from_where", -1));
    }

    @Test
    public void withoutPermissionTheWorkbenchStaysClosed() {
        OAFinanceIndexActivity books = books(false);
        // No settle is needed, because a refused tab sends nothing.
        books.findViewById(R.id.tvWorkbenchTab).performClick();

        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());
        // Without permission the statistics tab stays selected and the workbench tab never becomes
        // selected.
        assertTrue(books.findViewById(R.id.tvStatisticsTab).isSelected());
        assertFalse(books.findViewById(R.id.tvWorkbenchTab).isSelected());
    }

    @Test
    public void aReceivableIsConfirmedAndDeletedFromItsRow() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_PRERECORD_LIST, Backend.ok("{\"data\":[{\"id\":\"51\",\"title\":\"货款\",\"amount\":\"2000\",\"status\":\"0\"}]}"));
        OAFinancePrePayActivity receivables = Robolectric.buildActivity(OAFinancePrePayActivity.class,
                new Intent().putExtra("extra:from_where", 0)).setup().get();
        Backend.settle();
        // A ListView creates its row views only when it is laid out, so without this the row's
        // tv_confirm and tv_delete could not be found.
        Screen.layOut(receivables.findViewById(android.R.id.content));

        // findViewById returns the first matching button, which is the one on the only row.
        receivables.findViewById(R.id.tv_confirm).performClick();
        Backend.settle();
        // Confirming a record needs the dialog's positive button. The request then has to carry
        // the row's id, "51".
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("51", Backend.body(HttpConstants.FINANCIAL_CONFIRMRECORD).getString("id"));
        // The same row is then deleted through its own delete button and dialog, and the same id
        // is sent.
        receivables.findViewById(R.id.tv_delete).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("51", Backend.body(HttpConstants.DELETE_FINANCIAL_RECORD).getString("id"));
    }

    @Test
    public void aReceivableDeletionTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        // Here the row has status "1" instead of the "0" used in the confirm test, and the server
        // refuses its deletion.
        Backend.answer(HttpConstants.GET_PRERECORD_LIST, Backend.ok("{\"data\":[{\"id\":\"51\",\"title\":\"货款\",\"amount\":\"2000\",\"status\":\"1\"}]}"));
        Backend.answer(HttpConstants.DELETE_FINANCIAL_RECORD, Backend.fail(400, "已确认的账款不能删除"));
        OAFinancePrePayActivity receivables = Robolectric.buildActivity(OAFinancePrePayActivity.class,
                new Intent().putExtra("extra:from_where", 0)).setup().get();
        Backend.settle();
        Screen.layOut(receivables.findViewById(android.R.id.content));
        receivables.findViewById(R.id.tv_delete).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // showedToast checks every toast shown, not only the latest one.
        assertTrue(ShadowToast.showedToast("已确认的账款不能删除"));
    }

    @Test
    public void aLoanDeletionTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.FINANCIAL_GETBORROWLIST, Backend.ok("{\"borrow_amount\":\"5000\",\"borrow_list\":[{\"id\":\"61\",\"name\":\"周转\",\"amount\":\"5000\"}]}"));
        Backend.answer(HttpConstants.FINANCIAL_DELETEBORROWRECORD, Backend.fail(400, "借款未还清"));
        OAFinancePayOrReceiverActivity loans = Robolectric.buildActivity(OAFinancePayOrReceiverActivity.class,
                new Intent().putExtra("extra:from_where", 2)).setup().get(); // 工作台's 借款总额
        Backend.settle();
        Screen.layOut(loans.findViewById(android.R.id.content));
        loans.findViewById(R.id.tv_delete).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // The id of the loan row, "61", must be sent even though the server refuses the deletion.
        assertEquals("61", Backend.body(HttpConstants.FINANCIAL_DELETEBORROWRECORD).getString("id"));
        assertTrue(ShadowToast.showedToast("借款未还清"));
    }

    @Test
    public void thePayablesShowTheTotalTheirListAnswers() throws Exception {
        Session.logIn();
        // Both income_amount and pay_amount are answered, so the payables have to pick pay_amount.
        Backend.answer(HttpConstants.GET_PRERECORD_LIST, Backend.ok("{\"income_amount\":\"2000\",\"pay_amount\":\"800\",\"data\":[]}"));
        OAFinancePrePayActivity payables = Robolectric.buildActivity(OAFinancePrePayActivity.class,
                new Intent().putExtra("extra:from_where", 1)).setup().get();
        Backend.settle();
        assertEquals("当前应付账款", ((TextView) payables.findViewById(R.id.tvMoney)).getText().toString());
        // The payables show 800, the pay_amount, with the yuan suffix; the 2000 income_amount must
        // not appear.
        assertEquals("800元", ((TextView) payables.findViewById(R.id.tvReceiverMoney)).getText().toString());
    }

    @Test
    public void aQuarterListKeepsItsRowsWhenTheWorkbenchComesBack() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_TOTAL_BY_MOUTH, Backend.ok(MONTHS));
        // The quarter answer has one row built from year_id, quarter and total_amount.
        Backend.answer(HttpConstants.GET_TOTAL_BY_QUARTER, Backend.ok("{\"balance\":\"900\",\"data\":[{\"year_id\":\"2026\","
                + "\"quarter\":\"4\",\"total_amount\":\"2500\"}]}"));
        // The controller is kept so the activity can go through a full pause, stop, restart and
        // resume cycle later.
        ActivityController<OAFinanceIndexActivity> controller = Robolectric.buildActivity(OAFinanceIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup();
        OAFinanceIndexActivity books = controller.get();
        Backend.settle();
        books.findViewById(R.id.tvWorkbenchTab).performClick();
        Backend.settle();
        // The season control switches the workbench list from months to quarters.
        books.findViewById(R.id.season).performClick();
        Backend.settle();
        controller.pause().stop().restart().resume(); // 应收账款 opened over it and closed
        // Requests sent on return have to settle before the rows are counted.
        Backend.settle();

        ListView rows = books.findViewById(R.id.financeMonthLv);
        assertEquals(2, rows.getAdapter().getCount()); // the header and the quarter
        // The quarter row's text joins the year with a year suffix, the quarter, and the total, as
        // the expected string shows.
        assertEquals("2026年 4  2500", ((TextView) rows.getAdapter().getView(1, null, rows).findViewById(android.R.id.text1))
                .getText().toString());
    }
}
