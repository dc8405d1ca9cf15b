/*
 * Checks the shop comment list and the way into it. The first test loads two comments, pulls to
 * refresh onto an empty answer, and checks three things: the request named the shop passed in, the
 * list is empty, and the count label reads "0". The second opens a shop detail whose detail
 * request is never answered and checks that "check more" opens nothing.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.StoreInfo;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityAllCommentActivtiyTest {

    @Test
    public void aRefreshThatFindsNoCommentsEmptiesTheList() throws Exception {
        Session.logIn();
        // The first answer fills the initial load with two comments and the second, an empty
        // array, answers the refresh.
        Backend.answer(HttpConstants.CITY_SHOP_ALL_COMMENT, Backend.ok("[{\"id\":\"1\",\"nickname\":\"Ann\",\"content\":\"好吃\"},"
                + "{\"id\":\"2\",\"nickname\":\"Ben\",\"content\":\"一般\"}]"), Backend.ok("[]"));
        CityAllCommentActivtiy activity = Robolectric.buildActivity(CityAllCommentActivtiy.class,
                new Intent().putExtra("extra:shop_id", "902")).setup().get();
        Backend.settle();
        PullToRefreshListView pull = activity.findViewById(R.id.listview);
        ListView list = pull.getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Calling onRefresh directly with the list view reloads from the first page.
        activity.onRefresh(pull);
        Backend.settle();

        // The shop id from the "extra:shop_id" extra is sent as "store_id" in the comment request.
        assertEquals("902", Backend.body(HttpConstants.CITY_SHOP_ALL_COMMENT).getString("store_id"));
        // An empty refresh must clear the two rows loaded before, not leave them in place.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // The count label follows the refreshed list, so it falls from 2 to "0".
        assertEquals("0", ((TextView) activity.findViewById(R.id.recomment_count_tv)).getText().toString());
    }

    @Test
    public void aShopWhoseDetailHasNotLoadedOpensNoComments() throws Exception {
        Session.logIn();
        StoreInfo shop = new StoreInfo();
        shop.store_id = "902";
        CityShopDetailActivity detail = Robolectric.buildActivity(CityShopDetailActivity.class,
                new Intent().putExtra("extra:shop_item", shop)).setup().get();
        Backend.settle(); // the detail is not answered
        // The detail never loaded, so the comment screen has nothing to open with.
        detail.findViewById(R.id.check_more).performClick();
        // Nothing is started, which shows the tap is ignored until the detail arrives.
        assertNull(shadowOf(detail).getNextStartedActivity());
    }
}
