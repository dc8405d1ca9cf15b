/*
 * Tests the older wallet screens. MyWalletActivity loads the balance and opens the recharge or
 * withdrawal screen, each built from the intent it starts. Paying goes through PaySdk, whose paid
 * flag a test sets before paying and the @After method clears. Each check reads the request posted
 * to the stubbed backend and whether the sub-screen finishes.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.mine.wallet.old.MineWalletRechargeActivity;
import com.app.zsha.mine.wallet.old.MineWalletWithdrawalActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import paysdk.PaySdk;

/** Job 54: the legacy wallet's balance, WeChat recharge and withdrawal with the pay password. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {
    /**
     * Shared balance reply: cash 80.00 plus locked 20.00 shows as 100.00元. Against 80.00 cash, a
     * 90 withdrawal is refused and 60 goes ahead. The wxpay entry matches the payment_id "wxpay"
     * the withdrawal posts.
     */
    private static final String CASH = "{\"cash\":\"80.00\",\"locked\":\"20.00\",\"wxpay\":\"wx-acc\"}";

    /**
     * Takes the next intent the given screen started, fails unless it targets cls, then builds and
     * resumes that screen from it.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * The paid flag is set through a static call and outlives a single test, so it is cleared here
     * after each one.
     */
    @After
    public void unpaid() {
        PaySdk.setPaid(false);
    }

    @Test
    public void aWeChatRechargeIsPaidAndTheBalanceReloads() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MY_WALLET_CASH, Backend.ok(CASH));
        Backend.answer(HttpConstants.RECHARGE, Backend.ok("{\"pay_id\":\"r-1\",\"order_amount\":\"30\",\"subject\":\"充值\"}"));
        Backend.answer(HttpConstants.CITY_CASH_PAY, Backend.ok("{\"notify_url\":\"http://127.0.0.1/n\"}"));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        Backend.settle();
        assertEquals("100.00元", ((TextView) wallet.findViewById(R.id.cash_tv)).getText().toString());

        wallet.findViewById(R.id.recharge_layout).performClick();
        MineWalletRechargeActivity recharge = next(wallet, MineWalletRechargeActivity.class);
        recharge.findViewById(R.id.wechat_edit_rela).performClick();
        ((EditText) recharge.findViewById(R.id.recharge_amound_et)).setText("30");
        // PaySdk is set to report success before the pay button is pressed, so the recharge screen
        // receives a paid result and finishes.
        PaySdk.setPaid(true);
        recharge.findViewById(R.id.recharge_rela).performClick();
        Backend.settle();
        // Choosing the WeChat row earlier makes the cash-pay request carry payment "2". The SDK
        // request carries pay_id r-1 from the RECHARGE reply as out_trade_no.
        assertEquals("2", Backend.body(HttpConstants.CITY_CASH_PAY).getString("payment"));
        assertTrue(PaySdk.lastRequest().contains("out_trade_no=r-1"));
        assertTrue(recharge.isFinishing());
    }

    @Test
    public void aWithdrawalAboveTheAvailableCashIsRefusedAndOtherwiseNeedsThePayPassword() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MY_WALLET_CASH, Backend.ok(CASH));
        Backend.answer(HttpConstants.WALLET_WITHDRAW, Backend.ok("[]"));
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        Backend.settle();
        wallet.findViewById(R.id.withdraw_layout).performClick();
        MineWalletWithdrawalActivity withdraw = next(wallet, MineWalletWithdrawalActivity.class);
        ((EditText) withdraw.findViewById(R.id.withdrawal_amount_et)).setText("90");
        // 90 is above the 80.00 cash, so no pay password dialog appears.
        withdraw.findViewById(R.id.withdrawal_rela).performClick();
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) withdraw.findViewById(R.id.withdrawal_amount_et)).setText("60");
        withdraw.findViewById(R.id.wechat_edit_rela).performClick();
        // 60 is within 80.00, so with WeChat chosen the pay password dialog opens. The password
        // and the payment id are then posted with the withdrawal.
        withdraw.findViewById(R.id.withdrawal_rela).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.pay_password_et)).setText("123456");
        ShadowDialog.getLatestDialog().findViewById(R.id.pay_sure_tv).performClick();
        Backend.settle();
        assertEquals("wxpay", Backend.body(HttpConstants.WALLET_WITHDRAW).getString("payment_id"));
        assertEquals("123456", Backend.body(HttpConstants.WALLET_WITHDRAW).getString("pay_password"));
        assertTrue(withdraw.isFinishing());
    }
}
