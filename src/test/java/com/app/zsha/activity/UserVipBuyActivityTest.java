/*
 * Drives a VIP purchase against Backend answers for the plan list, order creation and payment,
 * with the paid flag of PaySdk deciding whether the payment succeeds. The helper picks the second
 * plan and taps buy, then settles the requests this sends. The tests check the order and payment
 * bodies and whether a result page was started. From that result page they also check where an
 * unverified buyer goes next.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import paysdk.PaySdk;

/** Job 47: buy VIP by Alipay; an unverified buyer is sent on to verification after paying. */
@RunWith(RobolectricTestRunner.class)
public class UserVipBuyActivityTest {

    /**
     * The paid flag of PaySdk outlives a test, so it is cleared after each one;
     * anUnpaidOrderOpensNoResult relies on it being false.
     */
    @After
    public void unpaid() {
        PaySdk.setPaid(false);
    }

    private UserVipBuyActivity buyTheSecondPlan() {
        Backend.answer(HttpConstants.MEMBER_VIP_LIST, Backend.ok("[{\"goods_name\":\"月卡\",\"price\":30,\"order_type\":\"1\"},"
                + "{\"goods_name\":\"年卡\",\"price\":300,\"order_type\":\"2\"}]"));
        Backend.answer(HttpConstants.CREATE_VIP_ORDER, Backend.ok("{\"order_id\":\"v-7\"}"));
        Backend.answer(HttpConstants.PAY_ORDER, Backend.ok("{\"notify_url\":\"http://127.0.0.1/n\"}"));
        UserVipBuyActivity buy = Robolectric.buildActivity(UserVipBuyActivity.class).setup().get();
        Backend.settle();
        GridView plans = (GridView) buy.findViewById(R.id.pay_gv);
        // Position 1 is the second plan, 年卡 at price 300 with order_type "2".
        plans.performItemClick(null, 1, 1);
        buy.findViewById(R.id.buy_tv).performClick();
        Backend.settle();
        return buy;
    }

    @Test
    public void theChosenPlanIsOrderedAndPaidThenVerificationIsRequired() throws Exception {
        Session.logIn();
        // An auth state of 0 is what sends the buyer on to identity verification from the result
        // page.
        DaoSharedPreferences.getInstance().setIsAuth(0);
        PaySdk.setPaid(true);
        UserVipBuyActivity buy = buyTheSecondPlan();
        assertEquals("2", Backend.body(HttpConstants.CREATE_VIP_ORDER).getString("order_type"));
        // The plan's price 300 is sent as "300.0", so it travels as a floating-point value.
        assertEquals("300.0", Backend.body(HttpConstants.PAY_ORDER).getString("price"));
        Intent state = shadowOf(buy).getNextStartedActivity();
        assertEquals(OrderStateActivity.class.getName(), state.getComponent().getClassName());

        OrderStateActivity result = Robolectric.buildActivity(OrderStateActivity.class, state).setup().get();
        result.findViewById(R.id.back_tv).performClick();
        assertEquals(MyPersonIdentifyActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anUnpaidOrderOpensNoResult() {
        Session.logIn();
        UserVipBuyActivity buy = buyTheSecondPlan();
        // With the flag false no payment completes, so the buy screen must start nothing.
        assertNull(shadowOf(buy).getNextStartedActivity());
    }
}
