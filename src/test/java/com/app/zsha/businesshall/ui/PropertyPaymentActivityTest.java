/*
 * Walks the property fee flow: PropertyPaymentActivity lists unpaid bills, orders them on pay now
 * and starts PayActivity, whose chosen way of paying decides the pay request and the next screen.
 * The orderAndPay helpers queue every answer, run that path and return the pay screen, keeping the
 * list activity in a field for tests that inspect its fragments. PaySdk's paid flag decides the
 * payment result, and the @After resets it so that the next test begins unpaid. paidOrders can be
 * replaced before the helper runs to change what the paid-order list receives.
 */
package com.app.zsha.businesshall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.WebViewActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import paysdk.PaySdk;

/** Job 137: unpaid property fees are ordered and paid; the pay stand-in answers unpaid unless set. */
@RunWith(RobolectricTestRunner.class)
public class PropertyPaymentActivityTest {

    @After
    public void unpaid() {
        PaySdk.setPaid(false);
    }

    private PropertyPaymentActivity list;
    /**
     * Defaults to one paid order; a test that assigns a new array before orderAndPay has its
     * answers served to successive getWyChargeOrderList requests.
     */
    private String[] paidOrders = {Backend.ok("[{\"id\":\"3\",\"bundle_order_sn\":\"wy-0\"}]")};

    private PayActivity orderAndPay(int way) {
        // Using the same id twice just clicks the chosen way again after pay now.
        return orderAndPay(way, way);
    }

    /** Opens the unpaid list, orders it and opens the pay screen with the chosen way of paying, then picks {@code then}. */
    private PayActivity orderAndPay(int way, int then) {
        Session.logIn();
        Backend.answer("api/wuye/getWyNotChargeList", Backend.ok("{\"total_amount\":120,\"total_amount_format\":120.5,"
                + "\"data\":[{\"id\":\"9\",\"time_text\":\"2024-05\",\"floor_text\":\"A-3-2\",\"all_amount\":\"120.5\"}]}"));
        Backend.answer("api/wuye/getWyChargeOrderList", paidOrders);
        Backend.answer("api/wuye/chargeOrder", Backend.ok("{\"total_amount\":120,\"total_amount_format\":120.5,"
                + "\"order_sn\":\"wy-1\",\"btn_open_unionpay\":\"1\"}"));
        Backend.answer("api/wuye/pay", Backend.ok("{\"out_trade_no\":\"t-1\",\"notify_url\":\"http://127.0.0.1/n\","
                + "\"subject\":\"物业费\",\"body\":\"2024-05\",\"total_fee_format\":120.5,\"urlapi\":\"http://127.0.0.1/union\"}"));
        list = Robolectric.buildActivity(PropertyPaymentActivity.class).setup().get();
        Backend.settle();
        // The bottom bar with pay now is expected to appear once the unpaid answer has arrived.
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_bottom).getVisibility());
        list.findViewById(R.id.pay_now).performClick();
        Backend.settle();
        Intent order = shadowOf(list).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), order.getComponent().getClassName());

        PayActivity pay = Robolectric.buildActivity(PayActivity.class, order).setup().get();
        // The shown amount is total_amount_format 120.5, not the rounded total_amount 120.
        assertEquals("120.5", ((TextView) pay.findViewById(R.id.amount)).getText().toString());
        pay.findViewById(way).performClick();
        pay.findViewById(R.id.pay_now).performClick();
        // then is clicked after pay now but before settle, so it lands while the pay request is
        // still on its way.
        pay.findViewById(then).performClick();
        Backend.settle();
        return pay;
    }

    @Test
    public void theOrderIsPaidByAlipayAndTheSuccessScreenShowsTheAmount() throws Exception {
        PaySdk.setPaid(true);
        PayActivity pay = orderAndPay(R.id.ali_pay);
        JSONObject sent = Backend.body("api/wuye/pay");
        // Alipay is sent as type 2 with bundle_order_sn "wy-1", taken from the order_sn of the
        // chargeOrder answer; the out_trade_no "t-1" from the pay answer reaches PaySdk's request.
        assertEquals(2, sent.getInt("type"));
        assertEquals("wy-1", sent.getString("bundle_order_sn"));
        assertTrue(PaySdk.lastRequest().contains("out_trade_no=\"t-1\""));
        Intent success = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("120.5", success.getStringExtra("money"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void anotherWayPickedWhileTheRequestIsUnderWayLeavesItOnTheWayItAskedFor() throws Exception {
        PaySdk.setPaid(true);
        orderAndPay(R.id.ali_pay, R.id.wechat_pay);
        // The WeChat click came after pay now, yet the request keeps the Alipay type 2 it started
        // with.
        assertEquals(2, Backend.body("api/wuye/pay").getInt("type"));
        assertTrue(PaySdk.lastRequest().contains("out_trade_no=\"t-1\""));
    }

    @Test
    public void aPaymentReloadsThePaidListWithoutRepeatingIt() {
        PaySdk.setPaid(true);
        orderAndPay(R.id.ali_pay);
        Backend.settle();
        RecyclerView paid = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaymentFragment) paid = f.getView().findViewById(R.id.recyclerView);
        }
        // After payment the paid list is fetched a second time, and the adapter still holds one
        // row, so the reload replaces the list rather than appending to it.
        assertEquals(1, paid.getAdapter().getItemCount());
        assertEquals(2, Backend.sent().stream().filter(r -> r.getPath().contains("getWyChargeOrderList")).count());
    }

    @Test
    public void aFirstPaymentShowsItsOrderWithoutTheNoRecordsNotice() {
        // The first paid-list answer is empty and the reload brings one order, so the empty notice
        // shown at first must be hidden afterwards.
        paidOrders = new String[] {Backend.ok("[]"), Backend.ok("[{\"id\":\"4\",\"bundle_order_sn\":\"wy-1\"}]")};
        PaySdk.setPaid(true);
        orderAndPay(R.id.ali_pay);
        Backend.settle();
        View paid = null;
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaymentFragment) paid = f.getView();
        }
        assertEquals(1, ((RecyclerView) paid.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, paid.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void anUnpaidWeChatAnswerKeepsThePayScreen() {
        PayActivity pay = orderAndPay(R.id.wechat_pay);
        // PaySdk answers unpaid unless setPaid(true) is called, so nothing is started and the pay
        // screen stays open.
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void unionPayOpensTheServersPageForTheOrder() {
        PayActivity pay = orderAndPay(R.id.union_pay);
        Intent web = shadowOf(pay).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/union?orderid=t-1&money=120.5", web.getStringExtra(IntentConfig.URL));
    }
}
