/*
 * Exercises the company vault screens: the index with its balance and bound cards, the withdrawal
 * it opens, the account list, the cash journal and member journal with their paging, the
 * security-manager steps with their removal check, and the bank branch picker and binding screen.
 * The next helper follows each tap. It takes the intent the current activity last started, checks
 * its class and builds that activity, so a test can walk from screen to screen. Paging tests queue
 * a page, a refusal and another page, then check that a refused page is asked for again. EventBus
 * posts stand in for what other screens send after an unbinding or a removal.
 */
package com.app.zsha.oa.vault.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.library.utils.event_utils.EventBusMessage;
import com.app.zsha.R;
import com.app.zsha.oa.vault.bean.BankCardBean;
import com.app.zsha.oa.vault.bean.BankInit;
import com.app.zsha.oa.vault.bean.OABankHanInfo;
import com.app.zsha.oa.vault.bean.TransactionBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 122-125: the company vault, its bank accounts, its journal and its security managers. */
@RunWith(RobolectricTestRunner.class)
public class OAVaultIndexActivityTest {
    /**
     * Holds a cash balance of 500.00 and two cards. Card id 7 is the default and card id 8 is not,
     * which lets the withdrawal test tell a picked card from the default.
     */
    private static final String CARDS = "{\"cash\":\"500.00\",\"data\":[{\"id\":\"7\",\"bankcard\":\"6222000011112222\","
            + "\"bank_name\":\"ICBC\",\"is_default\":\"1\",\"bind_phone\":\"13800001111\"},"
            + "{\"id\":\"8\",\"bankcard\":\"6222000033334444\",\"bank_name\":\"CCB\",\"is_default\":\"0\",\"bind_phone\":\"13800003333\"}]}";

    /**
     * Fails if the activity started nothing, because the intent is then null, or if it started a
     * different class. Each call takes the started intent, so a second call for the same tap finds
     * none.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Settling after setup puts the loaded balance and cards on screen before the test reads them.
     */
    private static OAVaultIndexActivity vault(String index) {
        Session.logIn();
        Backend.answer("api/financial/index", index);
        OAVaultIndexActivity vault = Robolectric.buildActivity(OAVaultIndexActivity.class).setup().get();
        Backend.settle();
        return vault;
    }

    @Test
    public void aWithdrawalGoesToTheCardPickedInTheDialogWithTheTypedAmountAndCloses() throws Exception {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        assertEquals("500.00", ((TextView) vault.findViewById(R.id.company_money_tv)).getText().toString());

        vault.findViewById(R.id.vault_img_tx).performClick();
        OAVaultTopUpAndWithdrawalMoneyActivity withdraw = next(vault, OAVaultTopUpAndWithdrawalMoneyActivity.class);
        // The withdraw answer is registered only after the screen opens, and before the submit
        // that uses it.
        Backend.answer("api/financial/withdraw", Backend.ok("\"提现申请已提交\""));
        withdraw.findViewById(R.id.head_bank_view_bg).performClick();
        // The tap shows a card dialog. Idling the main looper lets it appear before ShadowDialog
        // looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView cards = ShadowDialog.getLatestDialog().findViewById(R.id.recycleView);
        cards.measure(0, 0);
        cards.layout(0, 0, 1000, 1000);
        // Position 1 is the second card, id 8, which is not the default. The bank_id sent
        // therefore shows the dialog's pick was used.
        cards.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((EditText) withdraw.findViewById(R.id.inputMoney)).setText("120");
        withdraw.findViewById(R.id.btnSubmit).performClick();
        Backend.settle();

        JSONObject sent = Backend.body("api/financial/withdraw");
        assertEquals("120", sent.getString("amount"));
        assertEquals("8", sent.getString("bank_id"));
        assertTrue(withdraw.isFinishing());
    }

    @Test
    public void aWithdrawalLeavesTheVaultShowingTheBalanceLeft() {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        // This second index answer of 380.00 stands for 500.00 minus the 120 withdrawn. The vault
        // shows it only if it loads the index again after the withdrawal.
        Backend.answer("api/financial/index", Backend.ok(CARDS.replace("500.00", "380.00")));
        vault.findViewById(R.id.vault_img_tx).performClick();
        OAVaultTopUpAndWithdrawalMoneyActivity withdraw = next(vault, OAVaultTopUpAndWithdrawalMoneyActivity.class);
        Backend.answer("api/financial/withdraw", Backend.ok("\"提现申请已提交\""));
        ((EditText) withdraw.findViewById(R.id.inputMoney)).setText("120");
        withdraw.findViewById(R.id.btnSubmit).performClick();
        Backend.settle();
        assertEquals("380.00", ((TextView) vault.findViewById(R.id.company_money_tv)).getText().toString());
    }

    @Test
    public void theWordWithdrawalOpensTheWithdrawal() {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        ArrayList<View> word = new ArrayList<>();
        // Looks up the label by its text rather than its id, and taps the first view found with
        // that text.
        vault.getWindow().getDecorView().findViewsWithText(word, "提现", View.FIND_VIEWS_WITH_TEXT);
        word.get(0).performClick();
        next(vault, OAVaultTopUpAndWithdrawalMoneyActivity.class);
    }

    @Test
    public void withoutABoundCardNoWithdrawalScreenOpens() {
        // With an empty card list and a zero balance, the withdrawal tap must start no activity at
        // all.
        OAVaultIndexActivity vault = vault(Backend.ok("{\"cash\":\"0.00\",\"data\":[]}"));
        vault.findViewById(R.id.vault_img_tx).performClick();
        assertNull(shadowOf(vault).getNextStartedActivity());
    }

    @Test
    public void theAccountListShowsTheCompanyCards() throws Exception {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        // The bank list answer reuses the two-card JSON, so the adapter must hold 2 items.
        Backend.answer("api/financial/banklist", Backend.ok(CARDS));
        vault.findViewById(R.id.vault_img_zhgl).performClick();
        OAVaultBankCardManagerAccountListActivity cards = next(vault, OAVaultBankCardManagerAccountListActivity.class);
        Backend.settle();

        RecyclerView list = cards.findViewById(R.id.rvBankCardList);
        assertEquals(2, list.getAdapter().getItemCount());
        // The list request must name the company of the logged-in session.
        assertEquals(Session.COMPANY_ID, Backend.body("api/financial/banklist").getString("company_id"));
    }

    @Test
    public void theJournalShowsTheMonthTotals() throws Exception {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        // The month totals are 30 out and 80 in. The income label shows the in total after a fixed
        // prefix.
        Backend.answer("api/financial/bankCashJournal", Backend.ok("{\"out_all_money\":\"30\",\"in_all_money\":\"80\","
                + "\"data\":[{\"type\":\"2\",\"stype\":\"3\"}]}"));
        vault.findViewById(R.id.tv_right).performClick();
        OAVaultTransactionInfoListActivity journal = next(vault, OAVaultTransactionInfoListActivity.class);
        Backend.settle();

        assertEquals("收入 + ￥80", ((TextView) journal.findViewById(R.id.incomeMoney)).getText().toString());
        // The journal's first request asks for page 0, so pages count from 0.
        assertEquals(0, Backend.body("api/financial/bankCashJournal").getInt("page"));
    }

    @Test
    public void aMonthWithNoEntriesListsNoneOfTheMonthBefore() throws Exception {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        Backend.answer("api/financial/bankCashJournal", Backend.ok("{\"data\":[{\"type\":\"1\",\"description\":\"top-up\"}]}"));
        vault.findViewById(R.id.tv_right).performClick();
        OAVaultTransactionInfoListActivity journal = next(vault, OAVaultTransactionInfoListActivity.class);
        Backend.settle();
        Screen.layOut(journal.findViewById(android.R.id.content));
        RecyclerView list = journal.findViewById(R.id.rvTransactionList);
        // One entry in the first answer gives one laid-out row.
        assertEquals(1, list.getChildCount());

        // An empty answer for the chosen month must clear the list and show the error view instead
        // of keeping the earlier month's row.
        Backend.answer("api/financial/bankCashJournal", Backend.ok("{\"data\":[]}"));
        journal.getWalletData(true, "2026", "10"); // as the month picker asks, page 0
        Backend.settle();
        Screen.layOut(journal.findViewById(android.R.id.content));
        // With no holder at position 0, the list is empty after layout.
        assertNull(list.findViewHolderForAdapterPosition(0));
        assertEquals(View.VISIBLE, journal.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void aJournalPageTheServerRefusesIsAskedAgainByTheNextPullUp() throws Exception {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        // Three answers are queued in order: the first page, a 400 refusal, and another page.
        Backend.answer("api/financial/bankCashJournal", Backend.ok("{\"data\":[{\"type\":\"1\",\"description\":\"top-up\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"data\":[{\"type\":\"1\",\"description\":\"top-up 2\"}]}"));
        vault.findViewById(R.id.tv_right).performClick();
        OAVaultTransactionInfoListActivity journal = next(vault, OAVaultTransactionInfoListActivity.class);
        Backend.settle();
        Screen.pullUp(journal.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(journal.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The third request asks again for page 1, not page 2. The list then holds the first page
        // plus the retried page, 1 + 1 = 2 items.
        assertEquals(1, Backend.body("api/financial/bankCashJournal").getInt("page"));
        assertEquals(2, ((RecyclerView) journal.findViewById(R.id.rvTransactionList)).getAdapter().getItemCount());
    }

    @Test
    public void aMemberJournalPulledDownToNoEntriesListsNoneOfTheRowsBefore() throws Exception {
        Session.logIn();
        Backend.answer("api/financial/memberOutBankJournalDetailList", Backend.ok("{\"data\":[{\"type\":\"2\",\"description\":\"pay\"}]}"));
        TransactionBean bean = new TransactionBean();
        // One id is well under a page of 10, so this journal loads a single page.
        bean.setIds("5");
        OAVaultAccurateMemberTransactionInfoListActivity member = Robolectric.buildActivity(
                OAVaultAccurateMemberTransactionInfoListActivity.class, new Intent().putExtra("extra:bean", bean)).setup().get();
        Backend.settle();
        Screen.layOut(member.findViewById(android.R.id.content));
        RecyclerView list = member.findViewById(R.id.rvTransactionList);
        assertEquals(1, list.getChildCount());

        Backend.answer("api/financial/memberOutBankJournalDetailList", Backend.ok("{\"data\":[]}"));
        // Takes the refresh listener from SmartRefreshLayout's private field by reflection and
        // calls it directly. That runs the pull-down without a touch gesture.
        Field refresh = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        refresh.setAccessible(true);
        SmartRefreshLayout layout = member.findViewById(R.id.mSmartRefreshLayout);
        ((OnRefreshListener) refresh.get(layout)).onRefresh(layout); // the pull-down, page 0
        Backend.settle();
        Screen.layOut(member.findViewById(android.R.id.content));
        // The refresh to page 0 with no entries must leave no row from the earlier answer.
        assertNull(list.findViewHolderForAdapterPosition(0));
    }

    @Test
    public void aMemberJournalPageTheServerRefusesIsAskedAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        // As with the company journal: a page, a refusal, then a page.
        Backend.answer("api/financial/memberOutBankJournalDetailList", Backend.ok("{\"data\":[{\"type\":\"2\",\"description\":\"pay\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"data\":[{\"type\":\"2\",\"description\":\"pay 2\"}]}"));
        TransactionBean bean = new TransactionBean();
        bean.setIds("1,2,3,4,5,6,7,8,9,10,11"); // more than a page of 10, so it loads more
        OAVaultAccurateMemberTransactionInfoListActivity member = Robolectric.buildActivity(
                OAVaultAccurateMemberTransactionInfoListActivity.class, new Intent().putExtra("extra:bean", bean)).setup().get();
        Backend.settle();
        Screen.pullUp(member.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(member.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The refused page 1 is asked for again, and the list ends with 2 items, one from each
        // loaded page.
        assertEquals(1, Backend.body("api/financial/memberOutBankJournalDetailList").getInt("page"));
        assertEquals(2, ((RecyclerView) member.findViewById(R.id.rvTransactionList)).getAdapter().getItemCount());
    }

    @Test
    public void aSecurityManagerOfAStepOpensItsRemovalScreen() {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        // One manager is set at step 1. init_boss_phone is the founder's phone, which the
        // verification test uses.
        Backend.answer("api/bank/secureCheckInfo", Backend.ok("{\"init_boss_phone\":\"13900000000\",\"data\":["
                + "{\"id\":\"3\",\"step\":\"1\",\"member_name\":\"Li\",\"phone\":\"13800002222\"}]}"));
        vault.findViewById(R.id.vault_img_aqgl).performClick();
        OAVaultSafetyManagementActivity safety = next(vault, OAVaultSafetyManagementActivity.class);
        Backend.settle();
        assertEquals("第一道验证成员：Li",
                ((TextView) safety.findViewById(R.id.first_approve_member_name)).getText().toString());

        safety.findViewById(R.id.first_approve_layout).performClick();
        Intent remove = shadowOf(safety).getNextStartedActivity();
        assertEquals(OAVaultRemoveSafetyManagerActivity.class.getName(), remove.getComponent().getClassName());
        // The removal screen receives the step as memberType, and the first step row passes 1.
        assertEquals(1, remove.getIntExtra("memberType", 0));
    }

    @Test
    public void theLastSecurityManagerRemovedLeavesItsStepToAdd() {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        Backend.answer("api/bank/secureCheckInfo", Backend.ok("{\"init_boss_phone\":\"13900000000\",\"data\":["
                + "{\"id\":\"3\",\"step\":\"1\",\"member_name\":\"Li\",\"phone\":\"13800002222\"}]}"),
                Backend.ok("{\"init_boss_phone\":\"13900000000\",\"data\":[]}"));
        vault.findViewById(R.id.vault_img_aqgl).performClick();
        OAVaultSafetyManagementActivity safety = next(vault, OAVaultSafetyManagementActivity.class);
        Backend.settle();
        EventBus.getDefault().post(new EventBusMessage("安全管理员的操作", 200)); // as the removal's verification posts
        Backend.settle();
        // Once its only manager is gone, the first step row returns to its add prompt instead of
        // the removed name.
        assertEquals("+ 添加第一道验证成员",
                ((TextView) safety.findViewById(R.id.first_approve_member_name)).getText().toString());
    }

    @Test
    public void aCardUnboundLeavesTheVaultShowingTheCardsLeft() {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS)); // pages CCB, then the default ICBC
        // After the unbinding, the answer lists only the default card, id 7.
        Backend.answer("api/financial/index", Backend.ok("{\"cash\":\"500.00\",\"data\":[{\"id\":\"7\","
                + "\"bankcard\":\"6222000011112222\",\"bank_name\":\"ICBC\",\"is_default\":\"1\"}]}"));
        EventBus.getDefault().post(new EventBusMessage("银行卡管理刷新", 200)); // as the unbinding posts
        Backend.settle();
        ArrayList<View> shown = new ArrayList<>();
        vault.getWindow().getDecorView().findViewsWithText(shown, "CCB", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText adds to the list it is given. The first check found nothing, so the
        // count of 1 after the second lookup is the remaining card alone.
        assertTrue(shown.isEmpty());
        vault.getWindow().getDecorView().findViewsWithText(shown, "ICBC", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
    }

    @Test
    public void aRemovalCodeAskedOfTheFounderIsSentToTheFoundersPhone() throws Exception {
        Session.logIn();
        BankCardBean manager = new BankCardBean(); // as the removal screen hands on a step's manager
        manager.setId("3");
        manager.setBindPhone("13800002222");
        manager.setBankCardName("Li");
        // The founder's phone travels in the bankCardNum field and the step manager's phone in
        // bindPhone. The two differ, so the check shows which field was used.
        manager.setBankCardNum("13900000000");
        Intent intent = new Intent().putExtra("memberType", 4).putExtra("bankCardInfo", manager);
        OAVaultSecurityVerificationActivity check = Robolectric.buildActivity(OAVaultSecurityVerificationActivity.class, intent).setup().get();
        check.findViewById(R.id.is_find_people_btn).performClick(); // 无法接收验证码？
        check.findViewById(R.id.getCodeBtn).performClick();
        Backend.settle();
        // After the option for not receiving the code, the code must go to the number put in
        // bankCardNum, not to the manager's bind phone.
        assertEquals("13900000000", Backend.body("home/member/sendSms").getString("phone"));
    }

    @Test
    public void theBranchesOfTheBankAndPlaceChosenForABindingAreListed() throws Exception {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        Backend.answer("api/bank/getBankHanInfo", Backend.ok("{\"data\":[{\"lname\":\"ICBC Shenzhen\",\"bankcode\":\"102\"}]}"));
        // Launches the picker with a province, a city, a bank name, a null and the request code.
        // The branch query must then carry the city and bank name given.
        OAVaultSelectBankAccountListActivity.Companion.launch(vault, "广东省", "深圳市", "ICBC", null,
                OAVaultCompanyBindBankCardActivity.TYPE_SELECTED_BANK_HAN_INFO);
        next(vault, OAVaultSelectBankAccountListActivity.class);
        Backend.settle();
        JSONObject sent = Backend.body("api/bank/getBankHanInfo");
        assertEquals("深圳市", sent.getString("city"));
        assertEquals("ICBC", sent.getString("bankname"));
    }

    @Test
    public void aBranchSearchAfterTheNextPageShowsItsOwnFirstPage() throws Exception {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        // A totalpage of 3 leaves more pages, so the pull-up asks for the next one.
        Backend.answer("api/bank/getBankHanInfo", Backend.ok("{\"totalpage\":3,\"data\":[{\"lname\":\"ICBC Futian\"}]}"));
        OAVaultSelectBankAccountListActivity.Companion.launch(vault, "广东省", "深圳市", "ICBC", null,
                OAVaultCompanyBindBankCardActivity.TYPE_SELECTED_BANK_HAN_INFO);
        OAVaultSelectBankAccountListActivity branches = next(vault, OAVaultSelectBankAccountListActivity.class);
        Backend.settle();
        Screen.pullUp(branches.findViewById(R.id.mSmartRefreshLayout)); // pulled up for the next page
        Backend.settle();
        // The search answer is a single page with one branch.
        Backend.answer("api/bank/getBankHanInfo", Backend.ok("{\"totalpage\":1,\"data\":[{\"lname\":\"ICBC Nanshan\"}]}"));
        EditText search = branches.findViewById(R.id.edit_search);
        search.setText("Nanshan");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        // The search must restart at page 0 and replace the list. It must hold 1 item, not the
        // earlier pages plus this one.
        assertEquals(0, Backend.body("api/bank/getBankHanInfo").getInt("page"));
        assertEquals(1, ((RecyclerView) branches.findViewById(R.id.rvBankAccountList)).getAdapter().getItemCount());
    }

    @Test
    public void aBranchPageTheServerRefusesIsAskedAgainByTheNextPullUp() throws Exception {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        // Three answers are queued: a page, a 400 refusal, and another page.
        Backend.answer("api/bank/getBankHanInfo", Backend.ok("{\"totalpage\":3,\"data\":[{\"lname\":\"ICBC Futian\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"totalpage\":3,\"data\":[{\"lname\":\"ICBC Nanshan\"}]}"));
        OAVaultSelectBankAccountListActivity.Companion.launch(vault, "广东省", "深圳市", "ICBC", null,
                OAVaultCompanyBindBankCardActivity.TYPE_SELECTED_BANK_HAN_INFO);
        OAVaultSelectBankAccountListActivity branches = next(vault, OAVaultSelectBankAccountListActivity.class);
        Backend.settle();
        Screen.pullUp(branches.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(branches.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // Page 1 is asked for again after its refusal, and the list ends with 2 branches.
        assertEquals(1, Backend.body("api/bank/getBankHanInfo").getInt("page"));
        assertEquals(2, ((RecyclerView) branches.findViewById(R.id.rvBankAccountList)).getAdapter().getItemCount());
    }

    @Test
    public void aBranchListTheServerRefusedIsPulledUpWithoutAskingForANextPage() throws Exception {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        // The only queued answer is a refusal, so the first page never loads.
        Backend.answer("api/bank/getBankHanInfo", Backend.fail(400, "服务器忙"));
        OAVaultSelectBankAccountListActivity.Companion.launch(vault, "广东省", "深圳市", "ICBC", null,
                OAVaultCompanyBindBankCardActivity.TYPE_SELECTED_BANK_HAN_INFO);
        OAVaultSelectBankAccountListActivity branches = next(vault, OAVaultSelectBankAccountListActivity.class);
        Backend.settle();
        Screen.pullUp(branches.findViewById(R.id.mSmartRefreshLayout)); // before, the app closed here
        Backend.settle();
        // With nothing loaded, the pull-up must not ask for page 1, and the latest request still
        // asks for page 0.
        assertEquals(0, Backend.body("api/bank/getBankHanInfo").getInt("page"));
    }

    @Test
    public void aBankChangedAfterItsBranchWasPickedDropsThatBranch() {
        Session.logIn();
        OAVaultCompanyBindBankCardActivity bind = Robolectric.buildActivity(OAVaultCompanyBindBankCardActivity.class).setup().get();
        // Lets the binding screen's opening requests finish before results are handed to it.
        Backend.settle();
        BankInit.BankInitItem icbc = new BankInit.BankInitItem();
        icbc.setName("ICBC");
        OABankHanInfo.AccountInfo futian = new OABankHanInfo.AccountInfo();
        futian.setLname("ICBC Futian");
        BankInit.BankInitItem ccb = new BankInit.BankInitItem();
        ccb.setName("CCB");
        // as the bank list and the branch list hand back what was picked on them
        bind.onActivityResult(OAVaultCompanyBindBankCardActivity.TYPE_SELECTED_BANK, Activity.RESULT_OK, new Intent().putExtra("bank", icbc));
        bind.onActivityResult(OAVaultCompanyBindBankCardActivity.TYPE_SELECTED_BANK_HAN_INFO, Activity.RESULT_OK,
                new Intent().putExtra("bankHanInfo", futian));
        // Picking another bank after a branch was chosen must clear the branch, since that branch
        // belonged to the first bank.
        bind.onActivityResult(OAVaultCompanyBindBankCardActivity.TYPE_SELECTED_BANK, Activity.RESULT_OK, new Intent().putExtra("bank", ccb));
        assertEquals("", ((TextView) bind.findViewById(R.id.tv_bank_name)).getText().toString()); // before, ICBC Futian, sent as CCB's branch
    }

    @Test
    public void aBranchSearchMatchingNothingLeavesNoBranchListed() throws Exception {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        // One page holding one branch, so one row shows.
        Backend.answer("api/bank/getBankHanInfo", Backend.ok("{\"totalpage\":1,\"data\":[{\"lname\":\"ICBC Futian\"}]}"));
        OAVaultSelectBankAccountListActivity.Companion.launch(vault, "广东省", "深圳市", "ICBC", null,
                OAVaultCompanyBindBankCardActivity.TYPE_SELECTED_BANK_HAN_INFO);
        OAVaultSelectBankAccountListActivity branches = next(vault, OAVaultSelectBankAccountListActivity.class);
        Backend.settle();
        RecyclerView list = branches.findViewById(R.id.rvBankAccountList);
        Screen.layOut(list);
        assertEquals(1, list.getChildCount());
        // A totalpage of 0 with no data: the search finds nothing.
        Backend.answer("api/bank/getBankHanInfo", Backend.ok("{\"totalpage\":0,\"data\":[]}"));
        EditText search = branches.findViewById(R.id.edit_search);
        search.setText("Nowhere");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        Screen.layOut(list);
        assertEquals(0, list.getChildCount()); // before, ICBC Futian still listed, and a tap picked it
    }

    @Test
    public void theBalanceAndTheJournalLinkAreLaidOutOnAPhonesScreen() {
        OAVaultIndexActivity vault = vault(Backend.ok(CARDS));
        View screen = vault.findViewById(android.R.id.content);
        // Lays out the whole content view. A height above zero shows the balance and the journal
        // link are each given room on a phone-sized screen.
        Screen.layOut(screen);
        assertTrue(vault.findViewById(R.id.company_money_tv).getHeight() > 0);
        assertTrue(vault.findViewById(R.id.tv_right).getHeight() > 0);
    }
}
