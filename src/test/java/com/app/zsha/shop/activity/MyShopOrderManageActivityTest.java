/*
 * Walks the seller order screens with Robolectric and canned answers. The manage activity, opened
 * for shop 9, fills its order-list fragments and an unread-count banner. A row click starts the
 * detail screen, built from that very intent, whose ship action posts a status change and closes
 * it. ORDER is a single order reused as both the list item and the detail answer. The other tests
 * check the pager's tab strip, and that reaching the list end twice loads the next page only once.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.shop.fragment.MyShopAllOrderFragment;
import com.app.zsha.shop.fragment.MyShopUnDeliveryOrderFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyShopOrderManageActivityTest {

    /**
     * Order 61 is in state 2 with an empty goods list; the ship test expects it to move to status
     * 3.
     */
    private static final String ORDER = "{\"order_id\":\"61\",\"order_sn\":\"SN61\",\"buyer_name\":\"Ann\","
            + "\"order_amount\":\"30.00\",\"order_state\":\"2\",\"add_time\":\"1700000000\",\"goods\":[]}";

    @Test
    public void theSellerOpensAnOrderToDeliverAndShipsIt() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MY_SHOP_ALL_ORDER, Backend.ok("[" + ORDER + "]"));
        // The unread answer gives one order waiting for delivery, and the banner must show that
        // count after its label.
        Backend.answer(HttpConstants.GET_SELLER_ORDER_UNREADNUM, Backend.ok("{\"all\":1,\"un_delivery\":1,\"delivery\":0,\"finish\":0}"));
        MyShopOrderManageActivity manage = Robolectric.buildActivity(MyShopOrderManageActivity.class,
                new Intent().putExtra("extra:shop_id", "9")).setup().get();
        Backend.settle();
        assertEquals("9", Backend.body(HttpConstants.GET_MY_SHOP_ALL_ORDER).getString("store_id"));
        assertTrue(((TextView) manage.findViewById(R.id.unread_tv)).getText().toString().contains("待发货 1"));

        View page = null;
        for (Fragment fragment : manage.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyShopUnDeliveryOrderFragment) {
                page = fragment.getView();
            }
        }
        ListView orders = ((PullToRefreshListView) page.findViewById(R.id.all_order_listview)).getRefreshableView();
        // Position 1 is taken as the single order row in the undelivered fragment's list.
        orders.performItemClick(null, 1, 0);
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(MyShopOrderDetailActivity.class.getName(), next.getComponent().getClassName());

        Backend.answer(HttpConstants.GET_ORDER_DETAIL, Backend.ok(ORDER));
        Backend.answer(HttpConstants.MY_SHOP_UPDATE_ORDER_STATUS, Backend.ok("\"\""));
        MyShopOrderDetailActivity detail = Robolectric.buildActivity(MyShopOrderDetailActivity.class, next).setup().get();
        Backend.settle();
        TextView ship = detail.findViewById(R.id.tv_right);
        // An order in state 2 must offer the ship action as the title bar's right text.
        assertEquals("发货", ship.getText().toString());
        // Recorded traffic is reset and the status answer registered again, so the order-list
        // request checked below has to be one sent after the ship click.
        Backend.reset();
        Backend.answer(HttpConstants.MY_SHOP_UPDATE_ORDER_STATUS, Backend.ok("\"\""));
        ship.performClick();
        Backend.settle();
        assertEquals("9", Backend.body(HttpConstants.GET_MY_SHOP_ALL_ORDER).getString("store_id"));

        JSONObject sent = Backend.body(HttpConstants.MY_SHOP_UPDATE_ORDER_STATUS);
        assertEquals("61", sent.getString("order_id"));
        // Shipping order 61 sends status 3, one past its state 2, and the detail screen must then
        // be finishing.
        assertEquals("3", sent.getString("status"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void theTabsNameTheirPagesAndLeadToTheDeliveredOrders() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MY_SHOP_ALL_ORDER, Backend.ok("[" + ORDER + "]"));
        MyShopOrderManageActivity manage = Robolectric.buildActivity(MyShopOrderManageActivity.class,
                new Intent().putExtra("extra:shop_id", "9")).setup().get();
        Backend.settle();
        ViewPager pager = manage.findViewById(R.id.view_pager);
        // The strip is expected as the pager's first child, ahead of the page views.
        View tabs = pager.getChildAt(0);
        assertTrue(tabs instanceof PagerTabStrip);

        // A PagerTabStrip holds its previous, current and next labels in that order, so index 2 is
        // the label after page 0, naming page 1.
        TextView next = (TextView) ((PagerTabStrip) tabs).getChildAt(2);
        assertEquals("待发货", next.getText().toString());
        next.performClick();
        // Each click on the next label moves the pager forward one page, so two clicks go from
        // page 0 to page 2.
        next.performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void reachingTheListEndTwiceBeforeTheNextPageArrivesLoadsItOnce() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MY_SHOP_ALL_ORDER, Backend.ok("[" + ORDER + "]"));
        MyShopOrderManageActivity manage = Robolectric.buildActivity(MyShopOrderManageActivity.class,
                new Intent().putExtra("extra:shop_id", "9")).setup().get();
        Backend.settle();
        MyShopAllOrderFragment all = null;
        for (Fragment fragment : manage.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyShopAllOrderFragment) {
                all = (MyShopAllOrderFragment) fragment;
            }
        }
        // Two end-of-list signals arrive before settle lets the first next-page request be
        // answered.
        all.onLastItemVisible();
        all.onLastItemVisible();
        Backend.settle();
        ListView orders = ((PullToRefreshListView) all.getView().findViewById(R.id.all_order_listview)).getRefreshableView();
        // The canned answer returns one order per page, so a single extra load gives 1 + 1 = 2
        // rows; a duplicate load would give 3.
        assertEquals(2, orders.getAdapter().getCount() - orders.getHeaderViewsCount() - orders.getFooterViewsCount());
    }
}
