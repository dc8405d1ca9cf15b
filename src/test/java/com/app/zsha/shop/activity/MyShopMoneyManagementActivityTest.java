/*
 * Opens the shop money screen with shop id 9 and one canned bill registered for the bill path. It
 * then inspects every bill request the screen's fragments sent, and the list shown by the
 * all-bills fragment.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.shop.fragment.MyShopMoneyManagementAllFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MyShopMoneyManagementActivityTest {

    @Test
    public void theShopsBillsLoadForAllAndForIncome() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MY_SHOP_MONEY_MANAGEMENT, Backend.ok("[{\"id\":\"1\",\"title\":\"Order SN61\","
                + "\"amount\":\"30.00\",\"type\":\"1\",\"add_time\":\"1700000000\"}]"));
        MyShopMoneyManagementActivity activity = Robolectric.buildActivity(MyShopMoneyManagementActivity.class,
                new Intent().putExtra("extra:shop_id", "9")).setup().get();
        Backend.settle();

        Set<String> types = new HashSet<>();
        for (RecordedRequest request : Backend.sent()) {
            // Requests are matched by path suffix, and each must carry store_id 9, whatever tab
            // sent it.
            if (request.getPath().endsWith(HttpConstants.MY_SHOP_MONEY_MANAGEMENT)) {
                JSONObject body = new JSONObject(request.getBody().clone().readUtf8());
                assertEquals("9", body.getString("store_id"));
                types.add(body.getString("type"));
            }
        }
        // Both the all-bills request, with an empty type, and the income request, with type 1,
        // must have been sent; extra types would not fail this check.
        assertTrue(types.contains("") && types.contains("1"));

        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyShopMoneyManagementAllFragment) {
                page = fragment.getView();
            }
        }
        ListView bills = ((PullToRefreshListView) page.findViewById(R.id.pull_lv)).getRefreshableView();
        // Header and footer rows are subtracted so that only data rows count: one bill returned
        // means exactly one row.
        assertEquals(1, bills.getAdapter().getCount() - bills.getHeaderViewsCount() - bills.getFooterViewsCount());
        // With a row present, the blank placeholder must be hidden.
        assertEquals(View.GONE, page.findViewById(R.id.blank_tv).getVisibility());
    }
}
