/*
 * Tests the wallet screens. These include the overview, the transaction journal and its tabs,
 * transaction details, top-up and withdrawal accounts, an Alipay top-up through PaySdk, the
 * withdrawal keypad, and a pay PIN set from a reminder. Each test logs in, registers backend
 * answers by path, builds screens from the intents their predecessors started via next(), and
 * settles before reading what was sent or shown. PaySdk's paid flag is state shared across tests,
 * so it is reset after each one.
 */
package com.app.zsha.mine.wallet.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.vault.bean.TransactionDetailBean;
import com.app.zsha.oa.vault.ui.OAVaultSetPayPasswordActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;
import paysdk.PaySdk;

/** Jobs 50 and 51: the wallet overview (its title bar's back closes it), and a top-up paid through the Alipay stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletIndexActivityTest {
    /**
     * Wallet reply with a balance of 120.50, a withdrawable amount of 100.00, a bound bank card
     * and no salary card.
     */
    private static final String WALLET = "{\"balance\":\"120.50\",\"cash\":\"100.00\",\"is_bind_bankcard\":1,"
            + "\"is_bind_salary_card\":0}";

    /**
     * Asserts the target class of the next started activity, then builds and sets up that activity
     * from the same intent.
     */
    static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Clears PaySdk's paid flag, which anAlipayTopUp sets, so the next test starts unpaid.
     */
    @After
    public void unpaid() {
        PaySdk.setPaid(false);
    }

    @Test
    public void theOverviewShowsBalancesAndBindings() {
        Session.logIn();
        Backend.answer("member/memberWallet/index", Backend.ok(WALLET));
        MineWalletIndexActivity index = Robolectric.buildActivity(MineWalletIndexActivity.class).setup().get();
        Backend.settle();
        // "cash" fills the withdrawable field and "balance" the account field. The bind flags 1
        // and 0 become 已绑定 and 未绑定.
        assertEquals("100.00", ((TextView) index.findViewById(R.id.accountCanValue)).getText().toString());
        assertEquals("120.50", ((TextView) index.findViewById(R.id.accountValue)).getText().toString());
        assertEquals("已绑定", ((TextView) index.findViewById(R.id.bankCardBindType)).getText().toString());
        assertEquals("未绑定", ((TextView) index.findViewById(R.id.salaryCardBindType)).getText().toString());

        Backend.answer("member/memberWallet/cashJournalList", Backend.ok("{\"data\":[{\"id\":\"31\",\"type\":\"1\","
                + "\"amount\":\"50.00\",\"cash_log_title\":\"充值\"}]}"));
        // The right title button opens the journal, which lists the single row returned.
        index.findViewById(R.id.tv_right).performClick();
        MineWalletNewTransactionListActivity journal = next(index, MineWalletNewTransactionListActivity.class);
        Backend.settle();
        assertEquals(1, ((RecyclerView) journal.findViewById(R.id.rvList)).getChildCount());
        index.findViewById(R.id.left_img_btn).performClick();
        assertTrue(index.isFinishing());
    }

    @Test
    public void eachJournalTabAsksForAPageOfTen() throws Exception {
        // The journal is opened on an empty reply so that only the first-page requests of its tabs
        // are sent.
        Session.logIn();
        Backend.answer("member/memberWallet/cashJournalList", Backend.ok("{\"data\":[]}"));
        Robolectric.buildActivity(MineWalletNewTransactionListActivity.class).setup();
        Backend.settle();
        int tabs = 0;
        for (RecordedRequest request : Backend.sent()) {
            if (request.getPath().contains("cashJournalList")) {
                tabs++;
                // 全部, 收入 and 支出 each ask for a page of ten rows
                assertEquals(10, new JSONObject(request.getBody().clone().readUtf8()).getInt("pagesize"));
            }
        }
        // Exactly three journal requests are sent, one per tab.
        assertEquals(3, tabs);
    }

    @Test
    public void aWithdrawalsDetailShowsItsBackAndOrderOnAPhonesScreen() {
        Session.logIn();
        Backend.answer("member/memberWallet/index", Backend.ok(WALLET));
        // One withdrawal row (stype 1), whose cash_info carries the order number shown in the
        // detail.
        Backend.answer("member/memberWallet/cashJournalList", Backend.ok("{\"data\":[{\"id\":\"1\",\"type\":\"0\","
                + "\"stype\":\"1\",\"amount\":\"100.00\",\"cash_log_title\":\"提现\",\"cash_info\":{\"amount\":\"100.00\","
                + "\"fee\":\"0.10\",\"order_sn\":\"TX20261201\",\"pay_status\":\"4\",\"status\":\"1\"}}]}"));
        MineWalletIndexActivity index = Robolectric.buildActivity(MineWalletIndexActivity.class).setup().get();
        Backend.settle();
        index.findViewById(R.id.tv_right).performClick();
        MineWalletNewTransactionListActivity journal = next(index, MineWalletNewTransactionListActivity.class);
        Backend.settle();
        RecyclerView rows = journal.findViewById(R.id.rvList);
        // The list is laid out first so that its first row exists and can be clicked.
        Screen.layOut(rows);
        rows.getChildAt(0).performClick();
        MineWalletTransactionDetailsActivity detail = next(journal, MineWalletTransactionDetailsActivity.class);
        View page = detail.findViewById(android.R.id.content);
        // The detail page is laid out so that the back button's height is real rather than 0.
        Screen.layOut(page);
        assertEquals("TX20261201", ((TextView) detail.findViewById(R.id.layout_six_value)).getText().toString());
        // the title bar's back lies on the screen, above the detail
        assertTrue(detail.findViewById(R.id.left_img_btn).getHeight() > 0);
        detail.findViewById(R.id.left_img_btn).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void anAlipayTopUpCreatesTheOrderAndSucceedsOnlyWhenPaid() throws Exception {
        Session.logIn();
        Backend.answer("member/memberWallet/index", Backend.ok(WALLET));
        // A single bank account (type 3) is returned for the account list.
        Backend.answer("member/memberWallet/payAccountList", Backend.ok("{\"data\":[{\"id\":\"9\",\"type\":\"3\","
                + "\"bank_name\":\"工商银行\",\"account_number\":\"6222020000001234\"}]}"));
        Backend.answer("Store/MemberBuy/recharge", Backend.ok("{\"pay_id\":\"p-1\",\"order_amount\":\"50\",\"subject\":\"充值\"}"));
        Backend.answer("Store/MemberBuy/cashPay", Backend.ok("{\"notify_url\":\"http://127.0.0.1/notify\"}"));
        MineWalletIndexActivity index = Robolectric.buildActivity(MineWalletIndexActivity.class).setup().get();
        Backend.settle();
        index.findViewById(R.id.rechargeLayout).performClick();
        MineWalletTopUpAndWithdrawalIndexActivity accounts = next(index, MineWalletTopUpAndWithdrawalIndexActivity.class);
        Backend.settle();
        RecyclerView list = (RecyclerView) accounts.findViewById(R.id.mSlideRecyclerView);
        // One bank account gives three rows in the list.
        assertEquals(3, list.getAdapter().getItemCount());

        // The Alipay top-up screen is opened directly with an account of type "1", not by clicking
        // a row.
        Intent alipay = new Intent(accounts, MineWalletDoTopUpAndWithdrawalActivity.class).putExtra("extra:type", 1)
                .putExtra("bean", accountOfType("1"));
        MineWalletDoTopUpAndWithdrawalActivity topUp = Robolectric.buildActivity(MineWalletDoTopUpAndWithdrawalActivity.class, alipay)
                .setup().get();
        ((EditText) topUp.findViewById(R.id.inputMoney)).setText("50");
        topUp.findViewById(R.id.btnSubmit).performClick();
        Backend.settle();
        // The first submit creates a recharge order for 50 and requests cash payment with payment
        // "1". Because PaySdk reports unpaid, the screen stays open.
        assertEquals("50", Backend.body("Store/MemberBuy/recharge").getString("order_amount"));
        assertEquals("1", Backend.body("Store/MemberBuy/cashPay").getString("payment"));
        assertFalse(topUp.isFinishing());

        // From here on PaySdk reports the payment as made, and more than a second of real time
        // passes before the second submit.
        PaySdk.setPaid(true);
        Thread.sleep(1100);
        topUp.findViewById(R.id.btnSubmit).performClick();
        Backend.settle();
        // The payment request carries the recharge's pay_id "p-1" as out_trade_no, and once
        // payment succeeds the screen finishes.
        assertTrue(PaySdk.lastRequest().contains("out_trade_no=\"p-1\""));
        assertTrue(topUp.isFinishing());
    }

    @Test
    public void theTopUpAccountsAllLieOnAPhonesScreen() {
        Session.logIn();
        Backend.answer("member/memberWallet/payAccountList", Backend.ok("{\"data\":[{\"id\":\"9\",\"type\":\"3\","
                + "\"bank_name\":\"工商银行\",\"account_number\":\"6222020000001234\"}]}"));
        MineWalletTopUpAndWithdrawalIndexActivity accounts = Robolectric.buildActivity(MineWalletTopUpAndWithdrawalIndexActivity.class,
                new Intent().putExtra("extra:type", 1)).setup().get();
        Backend.settle();
        RecyclerView list = (RecyclerView) accounts.findViewById(R.id.mSlideRecyclerView);
        // The whole content view is laid out, so the rows get positions on a phone-sized screen.
        Screen.layOut(accounts.findViewById(android.R.id.content));
        // the bank card, WeChat and Alipay, each a row
        assertEquals(3, list.getChildCount());
        // The third row must have a height and end no lower than 470 pixels, measured as the
        // list's top plus that row's bottom.
        assertTrue(list.getChildAt(2).getHeight() > 0 && list.getTop() + list.getChildAt(2).getBottom() <= 470);
    }

    @Test
    public void theLastAccountRemovedLeavesNoRow() {
        Session.logIn();
        // The account list answers twice, in order: first with one Alipay account, then with none.
        Backend.answer("member/memberWallet/payAccountList", Backend.ok("{\"data\":[{\"id\":\"21\",\"type\":\"1\","
                + "\"bank_name\":\"支付宝\",\"account_number\":\"a@b.c\"}]}"), Backend.ok("{\"data\":[]}"));
        MineWalletTopUpAndWithdrawalIndexActivity accounts = Robolectric.buildActivity(MineWalletTopUpAndWithdrawalIndexActivity.class)
                .setup().get();
        Backend.settle();
        RecyclerView list = (RecyclerView) accounts.findViewById(R.id.mSlideRecyclerView);
        // The first load shows the one account.
        assertEquals(1, list.getAdapter().getItemCount());
        // the unbind's success (OAVaultSetPayPasswordActivity) reloads the accounts, now none
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.app.library.utils.event_utils.EventBusMessage("个人银行卡操作", 200));
        Backend.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theKeypadsDeleteTakesTheLastDigitOfTheWithdrawalPassword() throws Exception {
        Session.logIn();
        Backend.answer("member/memberWallet/index", Backend.ok(WALLET));
        // Withdrawal (type 0) to a bank account of type "3".
        Intent bank = new Intent().putExtra("extra:type", 0).putExtra("bean", accountOfType("3"));
        MineWalletDoTopUpAndWithdrawalActivity withdraw = Robolectric.buildActivity(MineWalletDoTopUpAndWithdrawalActivity.class, bank)
                .setup().get();
        ((EditText) withdraw.findViewById(R.id.inputMoney)).setText("50");
        withdraw.findViewById(R.id.btnSubmit).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The keypad lives in the dialog that the submit opened; the main looper is idled first so
        // that the dialog is shown.
        View keypad = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The keys 1, 2, 1, delete, 3, 4, 5, 6 type "121", delete the last 1 to leave "12", then
        // add "3456", giving "123456".
        for (int key : new int[]{R.id.one, R.id.two, R.id.one, R.id.delete, R.id.three, R.id.four, R.id.five, R.id.six}) {
            keypad.findViewById(key).performClick();
        }
        Backend.settle();
        assertEquals("123456", Backend.body(com.app.zsha.biz.HttpConstants.WALLET_WITHDRAWAL).getString("pay_password"));
    }

    /**
     * Builds a pay account of the given type with a fixed id, as the account list would pass it
     * under "bean".
     */
    private static com.app.zsha.oa.vault.bean.AliWXBankBean accountOfType(String type) {
        com.app.zsha.oa.vault.bean.AliWXBankBean bean = new com.app.zsha.oa.vault.bean.AliWXBankBean();
        bean.setType(type);
        bean.setId("id-ali");
        return bean;
    }

    @Test
    public void aRedPacketsDetailShowsItsTransactionNumber() {
        Session.logIn();
        TransactionDetailBean.CashInfo info = new TransactionDetailBean.CashInfo();
        info.setPaySn("HB20261205");
        TransactionDetailBean bean = new TransactionDetailBean();
        // A detail of stype 14 with only a pay number set.
        bean.setStype("14");
        bean.setCashInfo(info);
        MineWalletTransactionDetailsActivity detail = Robolectric.buildActivity(MineWalletTransactionDetailsActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        // 红包零钱收入 labels its third row 交易单号
        assertEquals("HB20261205", ((TextView) detail.findViewById(R.id.layout_three_value)).getText().toString());
    }

    @Test
    public void aTransfersDetailShowsNoWithdrawalProgress() {
        Session.logIn();
        TransactionDetailBean bean = new TransactionDetailBean();
        // A detail of stype 7 with an empty CashInfo.
        bean.setStype("7");
        bean.setCashInfo(new TransactionDetailBean.CashInfo());
        MineWalletTransactionDetailsActivity detail = Robolectric.buildActivity(MineWalletTransactionDetailsActivity.class,
                new Intent().putExtra("bean", bean)).setup().get();
        // only a withdrawal (stype 1) shows its progress (申请, 处理中, 到账) and the line above it
        assertEquals(View.GONE, detail.findViewById(R.id.txLineRoad).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.tx_line_01).getVisibility());
    }
    @Test
    public void aJournalPageTheServerRefusesIsAskedAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        // Every first page returns one row, so each tab starts with one item.
        Backend.answer("member/memberWallet/cashJournalList", Backend.ok("{\"data\":[{\"id\":\"31\",\"type\":\"1\","
                + "\"amount\":\"50.00\",\"cash_log_title\":\"充值\"}]}"));
        MineWalletNewTransactionListActivity journal = Robolectric.buildActivity(MineWalletNewTransactionListActivity.class)
                .setup().get();
        Backend.settle();
        int tabs = 0;
        // Fragments without a view are skipped, so only the three visible journal tabs are
        // counted.
        for (android.support.v4.app.Fragment tab : journal.getSupportFragmentManager().getFragments()) { // 全部, 收入, 支出
            if (tab.getView() == null) continue;
            tabs++;
            // A failed reply is queued before the first pull-up, so that request is refused.
            Backend.answer("member/memberWallet/cashJournalList", Backend.fail(400, "服务器忙"));
            Screen.pullUp(tab.getView().findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
            Backend.settle();
            Backend.answer("member/memberWallet/cashJournalList", Backend.ok("{\"data\":[{\"id\":\"32\",\"type\":\"1\","
                    + "\"amount\":\"20.00\",\"cash_log_title\":\"充值\"}]}"));
            // The same pull-up is repeated with a row queued. It must ask for page 1 again and add
            // the row, leaving two items.
            Screen.pullUp(tab.getView().findViewById(R.id.mSmartRefreshLayout));
            Backend.settle();
            assertEquals(1, Backend.body("member/memberWallet/cashJournalList").getInt("page")); // before, page 2
            assertEquals(2, ((RecyclerView) tab.getView().findViewById(R.id.rvList)).getAdapter().getItemCount());
        }
        assertEquals(3, tabs);
    }

    @Test
    public void anEmptySecondJournalPageEndsItsPullUp() throws Exception {
        Session.logIn();
        String row = Backend.ok("{\"data\":[{\"id\":\"31\",\"type\":\"1\",\"amount\":\"50.00\",\"cash_log_title\":\"充值\"}]}");
        // Four replies in order: one row for each tab's first page, then an empty page for the
        // next request.
        Backend.answer("member/memberWallet/cashJournalList", row, row, row, Backend.ok("{\"data\":[]}")); // a first page for each tab
        MineWalletNewTransactionListActivity journal = Robolectric.buildActivity(MineWalletNewTransactionListActivity.class)
                .setup().get();
        Backend.settle();
        int tabs = 0;
        for (android.support.v4.app.Fragment tab : journal.getSupportFragmentManager().getFragments()) { // 全部, 收入, 支出
            if (tab.getView() == null) continue;
            tabs++;
            com.scwang.smartrefresh.layout.SmartRefreshLayout layout = tab.getView().findViewById(R.id.mSmartRefreshLayout);
            Screen.layOut(tab.getView());
            // Load-more asks for page 1. The empty reply ends the pull-up, and the layout returns
            // to state None instead of staying in loading.
            Screen.loadMore(layout); // page 1 comes back empty: 没有更多了
            assertEquals(1, Backend.body("member/memberWallet/cashJournalList").getInt("page"));
            assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, layout.getState());
        }
        assertEquals(3, tabs);
    }

    @Test
    public void aPinSetFromItsReminderIsTakenOnComingBack() {
        Session.logIn();
        Backend.answer("member/memberWallet/index", Backend.ok("{\"balance\":\"0.00\",\"cash\":\"0.00\",\"is_bind_bankcard\":0}"));
        // The member info answers twice: first without a PIN, then with one.
        Backend.answer("api/member/info", Backend.ok("{\"has_paypwd\":\"0\"}"), Backend.ok("{\"has_paypwd\":\"1\"}"));
        MineWalletIndexActivity index = Robolectric.buildActivity(MineWalletIndexActivity.class).setup().get();
        Backend.settle();
        // With no card bound and no PIN, the bank card entry leads to the PIN screen, whose
        // reminder dialog is confirmed next.
        index.findViewById(R.id.bankCardLayout).performClick();
        ActivityController<OAVaultSetPayPasswordActivity> pin = Robolectric.buildActivity(OAVaultSetPayPasswordActivity.class,
                shadowOf(index).getNextStartedActivity()).setup();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick(); // 前往: the PIN is set there
        // Cycling the PIN screen through pause, stop, restart, start and resume imitates coming
        // back to it. This fetches member info again, and that fetch now reports a PIN.
        pin.pause().stop().restart().start().resume(); // and back
        Backend.settle();
        // Six presses of key one complete a PIN, which is then sent for verification.
        for (int i = 0; i < 6; i++) {
            pin.get().findViewById(R.id.pay_keyboard_one).performClick();
        }
        Backend.settle();
        assertNotNull(Backend.sent("api/bank/verifyPay")); // before, each key said no PIN was set
    }
}
