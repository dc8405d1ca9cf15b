/*
 * Covers the building's fee screens: the PaymentManageActivity overview, the PaymentStatusActivity
 * month list filtered by status, the PaymentHistoryFragmentActivity for a past month,
 * ImportDataActivity for saving a fee rule, and PaymentDynamicActivity for the full record list.
 * Each test logs in, queues answers on Backend by request path and builds an activity with
 * Robolectric. It then calls Backend.settle to deliver those answers. A screen opened from another
 * one is built from the Intent the first one started, read through
 * shadowOf(...).getNextStartedActivity(). When several answers are queued for one path, successive
 * requests take them in turn, which the reload and refusal tests depend on. Screen.layOut gives
 * views a real size so that list rows are bound and heights can be measured.
 */
package com.app.zsha.businesshall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.lvfq.pickerview.lib.WheelView;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 138: the building's fee collection overview, the unpaid list of the month and the reminder to all unpaid, the month's search. */
@RunWith(RobolectricTestRunner.class)
public class PaymentManageActivityTest {

    @Test
    public void theUnpaidOfTheMonthAreListedAndRemindedAfterConfirming() throws Exception {
        Session.logIn();
        // floor_unit_num 12 and building_areas "1500" become the labels "总户数：12" and "总面积：1500㎡";
        // the area gains the ㎡ suffix and both gain their captions.
        Backend.answer("api/wuye/getAllChargeOverView", Backend.ok("{\"floor_unit_num\":12,\"building_areas\":\"1500\","
                + "\"logo_list\":[],\"rule_info\":{\"wy_manage_apiece\":\"3\",\"gwj_apiece\":\"0.5\"},"
                + "\"current_month_report\":{\"allpay\":\"1000\",\"payed\":\"600\",\"nopay\":\"400\",\"total_list\":[]}}"));
        // unpay_num 1 feeds the header "欠缴费· 1" checked below; two rows are given so the second
        // one, at adapter position 1, can be inspected.
        Backend.answer("api/wuye/getAllChargeHistoryList", Backend.ok("{\"all_num\":3,\"payed_num\":2,\"unpay_num\":1,"
                + "\"data\":[{\"id\":\"7\",\"company_name\":\"甲公司\",\"region_floor_unit\":\"A-3-2\",\"pay_status\":\"0\"},"
                + "{\"id\":\"8\",\"company_name\":\"乙公司\",\"pay_status\":\"2\"}]}"));
        Backend.answer("api/wuye/getAllChargeHistoryIndex", Backend.ok("{\"data\":[]}"));
        Backend.answer("api/wuye/doNotChargeNotify", Backend.ok("\"\""));

        PaymentManageActivity manage = Robolectric.buildActivity(PaymentManageActivity.class).setup().get();
        Backend.settle();
        assertEquals("总户数：12", ((TextView) manage.findViewById(R.id.floor_unit_num)).getText().toString());
        assertEquals("总面积：1500㎡", ((TextView) manage.findViewById(R.id.building_areas)).getText().toString());
        // Tapping the unpaid amount opens the month list with payment_type 2, and that same number
        // is sent as the list request's type.
        manage.findViewById(R.id.nopay).performClick();
        Intent status = shadowOf(manage).getNextStartedActivity();
        assertEquals(2, status.getIntExtra("payment_type", -1));

        PaymentStatusActivity month = Robolectric.buildActivity(PaymentStatusActivity.class, status).setup().get();
        Backend.settle();
        assertEquals(2, Backend.body("api/wuye/getAllChargeHistoryList").getInt("type"));
        assertEquals("欠缴费· 1", ((TextView) month.findViewById(R.id.payment_amount)).getText().toString());
        RecyclerView bills = month.findViewById(R.id.mRecyclerView);
        // Without a layout pass the RecyclerView binds no rows and
        // findViewHolderForAdapterPosition would return null.
        Screen.layOut(bills);
        // the next company's bill shows below the first on a phone's screen
        assertEquals("入驻企业：乙公司", ((TextView) bills.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.company_name)).getText().toString());

        // The reminder request goes out only after the dialog's confirm is pressed; tapping
        // tv_notify alone just opens the dialog.
        month.findViewById(R.id.tv_notify).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Backend.settle();
        // The notify body must carry the key "token-info" expected for the logged-in session.
        assertEquals("token-info", Backend.body("api/wuye/doNotChargeNotify").getString("key"));
    }

    @Test
    public void theMonthsReportAndTotalsStayWithinReachOnAPhonesScreen() {
        Session.logIn();
        // This fuller overview answer includes records, water and electric amounts and a month
        // ratio, so the page is as long as a real report.
        Backend.answer("api/wuye/getAllChargeOverView", Backend.ok("{\"floor_unit_num\":40,\"building_areas\":\"12000\","
                + "\"logo_list\":[{\"id\":\"1\",\"remark\":\"甲公司缴费\"},{\"id\":\"2\",\"remark\":\"乙公司缴费\"}],"
                + "\"rule_info\":{\"wy_manage_apiece\":\"5\",\"gwj_apiece\":\"1\",\"common_water_amount\":\"300\",\"common_electric_amount\":\"800\"},"
                + "\"current_month_report\":{\"allpay\":\"60000\",\"payed\":\"45000\",\"nopay\":\"15000\",\"wy_manage_amount\":\"40000\","
                + "\"total_list\":[{\"month\":\"11\",\"ratio\":0.8}]}}"));
        PaymentManageActivity manage = Robolectric.buildActivity(PaymentManageActivity.class).setup().get();
        Backend.settle();
        // Lays out the whole window, not a single view, so the heights reflect the real screen; a
        // field pushed off the end must still get its own height inside the scroll rather than be
        // crushed to zero.
        Screen.layOut(manage.getWindow().getDecorView());
        assertTrue(manage.findViewById(R.id.month_wy_manage_amount).getHeight() > 0); // a scroll away, not 0dp at the bottom
        assertTrue(manage.findViewById(R.id.building_areas).getHeight() > 0);
    }

    @Test
    public void aSavedRuleThatBringsAFourthRecordOffersTheFullList() {
        Session.logIn();
        String rule = "\"rule_info\":{\"wy_manage_apiece\":\"3\",\"gwj_apiece\":\"0.5\"}";
        // The first answer has three records, which keeps tv_more hidden; the second, served to
        // the reload after the rule is saved, has four and must reveal it.
        Backend.answer("api/wuye/getAllChargeOverView",
                Backend.ok("{\"logo_list\":[{\"id\":\"1\"},{\"id\":\"2\"},{\"id\":\"3\"}]," + rule + "}"),
                Backend.ok("{\"logo_list\":[{\"id\":\"1\"},{\"id\":\"2\"},{\"id\":\"3\"},{\"id\":\"4\"}]," + rule + "}"));
        Backend.answer("Api/Wuye/addRentRule", Backend.ok("\"\""));
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[]"));
        PaymentManageActivity manage = Robolectric.buildActivity(PaymentManageActivity.class).setup().get();
        Backend.settle();
        assertEquals(View.GONE, manage.findViewById(R.id.tv_more).getVisibility());
        manage.findViewById(R.id.import_data).performClick();
        ImportDataActivity form = Robolectric.buildActivity(ImportDataActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        // All four rule fields are filled with "2" so the form has what it needs to import; the
        // save happens only after the confirm dialog.
        for (int field : new int[] {R.id.month_water_ton, R.id.amount_per_ton, R.id.month_electric_degree, R.id.amount_per_degree}) {
            ((android.widget.EditText) form.findViewById(field)).setText("2");
        }
        form.findViewById(R.id.tvImport).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Backend.settle(); // the saved rule tells the overview to load again
        // The first settle delivers the addRentRule answer that triggers the reload, and the
        // second delivers the reloaded overview; one settle would leave tv_more stale.
        Backend.settle();
        // Exactly two overview requests are expected: the first load and one reload, with no
        // duplicate.
        assertEquals(2, Backend.sent().stream().filter(r -> r.getPath().contains("getAllChargeOverView")).count());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.tv_more).getVisibility());
    }

    @Test
    public void aPullUpOfTheRecordsThatIsRefusedLeavesThemToBePulledUpAgain() throws Exception {
        Session.logIn();
        StringBuilder logos = new StringBuilder();
        for (int i = 1; i <= 30; i++) {
            logos.append(i == 1 ? "" : ",").append("{\"id\":\"" + i + "\",\"remark\":\"导入" + i + "\"}");
        }
        // Thirty records fill the list; the first ok answer serves the overview, the second serves
        // the record screen's first page and the 400 serves the pull-up.
        Backend.answer("api/wuye/getAllChargeOverView", Backend.ok("{\"logo_list\":[" + logos + "]}"), Backend.ok("{\"logo_list\":[" + logos + "]}"),
                Backend.fail(400, "服务器忙"));
        PaymentManageActivity manage = Robolectric.buildActivity(PaymentManageActivity.class).setup().get();
        Backend.settle();
        manage.findViewById(R.id.tv_more).performClick();
        PaymentDynamicActivity records = Robolectric.buildActivity(PaymentDynamicActivity.class, shadowOf(manage).getNextStartedActivity()).setup().get();
        Backend.settle();
        Screen.layOut(records.getWindow().getDecorView());
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = records.findViewById(R.id.mSmartRefreshLayout);
        Screen.loadMore(layout); // the list pulled up past its last row, and the server refuses
        // The refused pull-up asked for page 1, and the layout must fall back to None rather than
        // stay stuck loading.
        assertEquals(1, Backend.body("api/wuye/getAllChargeOverView").getInt("page"));
        assertEquals(RefreshState.None, layout.getState());
        Screen.loadMore(layout); // pulled up again: the refused page is asked for again
        // A refused page is not counted as loaded, so the next pull-up requests page 1 again
        // instead of moving on.
        assertEquals(1, Backend.body("api/wuye/getAllChargeOverView").getInt("page"));
    }

    @Test
    public void aPastMonthsBillsOfferNoReminder() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getAllChargeHistoryList", Backend.ok("{\"all_num\":1,\"data\":[{\"id\":\"7\",\"company_name\":\"甲公司\"}]}"));
        // A past month arrives as date_id "202611" text, which the request sends as the number
        // 202611 under dateid.
        Intent month = new Intent().putExtra("date_id", "202611").putExtra("time_text", "2026年11月");
        PaymentHistoryFragmentActivity history = Robolectric.buildActivity(PaymentHistoryFragmentActivity.class, month).setup().get();
        Backend.settle();
        assertEquals(202611, Backend.body("api/wuye/getAllChargeHistoryList").getInt("dateid"));
        // Bills of a past month can no longer be reminded, so the reminder button stays hidden.
        assertEquals(View.GONE, history.findViewById(R.id.tv_notify).getVisibility());
    }

    @Test
    public void switchingFromThePaidToTheUnpaidShowsTheReminderAgain() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getAllChargeHistoryList", Backend.ok("{\"all_num\":2,\"payed_num\":1,\"unpay_num\":1,\"data\":[]}"));
        Backend.answer("api/wuye/getAllChargeHistoryIndex", Backend.ok("{\"data\":[]}"));
        PaymentStatusActivity month = Robolectric.buildActivity(PaymentStatusActivity.class,
                new Intent().putExtra("payment_type", 1)).setup().get();
        Backend.settle();
        assertEquals(View.GONE, month.findViewById(R.id.tv_notify).getVisibility());
        month.findViewById(R.id.payment_type).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((WheelView) wheel.findViewById(R.id.wheel_option)).setCurrentItem(2);
        wheel.findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        assertEquals(2, Backend.body("api/wuye/getAllChargeHistoryList").getInt("type"));
        assertEquals(View.VISIBLE, month.findViewById(R.id.tv_notify).getVisibility());
    }

    @Test
    public void aPullDownOfTheMonthsBillsThatIsRefusedLeavesThemToBePulledDownAgain() {
        Session.logIn();
        Backend.answer("api/wuye/getAllChargeHistoryIndex", Backend.ok("{\"data\":[]}"));
        // The first answer serves the screen's first load; the 400 answers the pull-down.
        Backend.answer("api/wuye/getAllChargeHistoryList", Backend.ok("{\"all_num\":1,\"unpay_num\":1,\"data\":[{\"id\":\"7\","
                + "\"company_name\":\"甲公司\"}]}"), Backend.fail(400, "服务器忙"));
        PaymentStatusActivity month = Robolectric.buildActivity(PaymentStatusActivity.class, new Intent().putExtra("payment_type", 2)).setup().get();
        Backend.settle();
        Screen.layOut(month.getWindow().getDecorView());
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = month.findViewById(R.id.mSmartRefreshLayout);
        Screen.pullDown(month.findViewById(R.id.mRecyclerView)); // 欠缴费 pulled down, and the server refuses
        // After the refusal the layout must be back to None so that a second pull-down can start.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aPullUpOfTheMonthsBillsThatIsRefusedAsksForTheSamePageAgain() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getAllChargeHistoryIndex", Backend.ok("{\"data\":[]}"));
        StringBuilder bills = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            bills.append(i == 1 ? "" : ",").append("{\"id\":\"" + i + "\",\"company_name\":\"公司" + i + "\"}");
        }
        // all_num 20 with ten rows means a second page exists, so pulling up does request more.
        Backend.answer("api/wuye/getAllChargeHistoryList", Backend.ok("{\"all_num\":20,\"data\":[" + bills + "]}"), Backend.fail(400, "服务器忙"));
        PaymentStatusActivity month = Robolectric.buildActivity(PaymentStatusActivity.class, new Intent().putExtra("payment_type", 0)).setup().get();
        Backend.settle();
        Screen.layOut(month.getWindow().getDecorView());
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = month.findViewById(R.id.mSmartRefreshLayout);
        Screen.loadMore(layout); // the second page is refused
        Screen.loadMore(layout);
        // Both pull-ups asked for page 1: the refused second page does not advance the page
        // counter.
        assertEquals(1, Backend.body("api/wuye/getAllChargeHistoryList").getInt("page"));
    }

    @Test
    public void cancellingTheSearchListsTheBillsOfEveryoneAgain() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getAllChargeHistoryIndex", Backend.ok("{\"data\":[]}"));
        PaymentStatusActivity month = Robolectric.buildActivity(PaymentStatusActivity.class, new Intent().putExtra("payment_type", 0)).setup().get();
        Backend.settle();
        ((android.widget.EditText) month.findViewById(R.id.tv_search)).setText("甲");
        // Typing alone starts a search, so a settle is needed to deliver it before cancel.
        Backend.settle();
        month.findViewById(R.id.cancel).performClick();
        Backend.settle();
        // After cancel the list is requested with no keywords field at all, not with an empty one.
        assertEquals(false, Backend.body("api/wuye/getAllChargeHistoryList").has("keywords"));
    }

    @Test
    public void aBillsOwnerIsCalledOnceTheCallIsAllowed() throws Exception {
        Session.logIn();
        // With CALL_PHONE granted beforehand, no permission request interrupts, and the call
        // starts as soon as 是 is chosen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Backend.answer("api/wuye/getAllChargeHistoryIndex", Backend.ok("{\"data\":[]}"));
        Backend.answer("api/wuye/getAllChargeHistoryList", Backend.ok("{\"all_num\":1,\"unpay_num\":1,\"data\":[{\"id\":\"7\","
                + "\"company_name\":\"甲公司\",\"company_phone\":\"13900000007\",\"owner_phone\":\"13700000007\"}]}"));
        PaymentStatusActivity month = Robolectric.buildActivity(PaymentStatusActivity.class, new Intent().putExtra("payment_type", 2)).setup().get();
        Backend.settle();
        RecyclerView bills = month.findViewById(R.id.mRecyclerView);
        Screen.layOut(bills);
        bills.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.owner_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick(); // 是
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The owner_phone button dials owner_phone 13700000007, not company_phone; the call Intent
        // is read from the application's shadow.
        assertEquals("tel:13700000007", call.getData().toString());
    }
}
