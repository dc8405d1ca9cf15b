/*
 * Covers the order list through to payment, and its paging. The first test opens an unpaid order
 * from the list, which hands its id to the detail screen. It pays from the detail, feeding each
 * started intent into the next screen, and checks that the pay request and the payment SDK call
 * carry the order's pay id. The pay screen stays open because the answer only names a notify
 * address. The second test reaches the end of the list twice before the next page arrives and
 * checks that only one extra page is appended.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import paysdk.PaySdk;

@RunWith(RobolectricTestRunner.class)
public class CityAllOrderActivityTest {

    @Test
    public void anOrderIsPaidFromItsDetailAndTheUnpaidAnswerKeepsThePage() throws Exception {
        Session.logIn();
        // One unpaid order: its "pay_id" of "p31" is what the pay request and the payment SDK are
        // later expected to carry.
        Backend.answer(HttpConstants.GET_ORDER_LIST, Backend.ok("[{\"order_id\":\"31\",\"order_sn\":\"SN31\",\"pay_id\":\"p31\","
                + "\"store_name\":\"Cafe\",\"total_pay_amount\":\"12.50\",\"goods\":[{\"goods_name\":\"Tea\"}]}]"));
        Backend.answer(HttpConstants.GET_CITY_ORDER_DETAIL, Backend.ok("{\"order_sn\":\"SN31\",\"order_amount\":\"12.50\"}"));
        Backend.answer(HttpConstants.PAY_ORDER, Backend.ok("{\"notify_url\":\"http://127.0.0.1/notify\"}"));
        CityAllOrderActivity orders = Robolectric.buildActivity(CityAllOrderActivity.class).setup().get();
        Backend.settle();

        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.order_wait_pay_listview)).getRefreshableView();
        // Clicking position 1 opens the only scripted order; the intent it starts is replayed
        // below to build the detail screen.
        list.performItemClick(null, 1, 0);
        Intent detailIntent = shadowOf(orders).getNextStartedActivity();
        CityOrderDetailActivity detail = Robolectric.buildActivity(CityOrderDetailActivity.class, detailIntent).setup().get();
        Backend.settle();
        // The detail screen asks for the order by the id "31" it got from the list row.
        assertEquals("31", Backend.body(HttpConstants.GET_CITY_ORDER_DETAIL).getString("order_id"));

        detail.findViewById(R.id.pay_tv).performClick();
        Intent payIntent = shadowOf(detail).getNextStartedActivity();
        CityServicePayActivity pay = Robolectric.buildActivity(CityServicePayActivity.class, payIntent).setup().get();
        // The payment request goes out only on confirm, and settle delivers its scripted answer.
        pay.findViewById(R.id.pay_confirm_tv).performClick();
        Backend.settle();

        assertEquals("p31", Backend.body(HttpConstants.PAY_ORDER).getString("pay_id"));
        // The payment SDK is handed a request naming the same pay id, checked through the last
        // request it recorded.
        assertTrue(PaySdk.lastRequest().contains("p31"));
        // The scripted answer names only a notify address, so the pay screen must not close
        // itself.
        assertFalse(pay.isFinishing());
    }

    @Test
    public void theListEndReachedTwiceBeforeTheNextPageComesLoadsItOnce() throws Exception {
        Session.logIn();
        // Two pages of one order each are scripted; a duplicated next-page request would need a
        // third answer.
        Backend.answer(HttpConstants.GET_ORDER_LIST, Backend.ok("[{\"order_id\":\"31\",\"store_name\":\"Cafe\"}]"),
                Backend.ok("[{\"order_id\":\"32\",\"store_name\":\"Cafe\"}]"));
        CityAllOrderActivity orders = Robolectric.buildActivity(CityAllOrderActivity.class).setup().get();
        Backend.settle();
        orders.onLastItemVisible();
        // The second call comes before settle, while the first next-page request is still
        // unanswered.
        orders.onLastItemVisible();
        Backend.settle();
        ListView list = ((PullToRefreshListView) orders.findViewById(R.id.order_wait_pay_listview)).getRefreshableView();
        // Two rows means one page was added; a second load would either fail or repeat the order.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
