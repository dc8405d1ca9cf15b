/*
 * Checks that a news article's comment list empties on a refresh that returns nothing. The first
 * answer loads two comments and the second is empty. After the refresh, the request must name the
 * article "83", the list must hold no rows and the count label must read "0".
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityNewsAllCommtsActivityTest {

    @Test
    public void aRefreshThatFindsNoCommentsEmptiesTheListAsItsCount() throws Exception {
        Session.logIn();
        // Two answers in order: two comments for the first load, then an empty array for the
        // refresh.
        Backend.answer(HttpConstants.CLIENT_NEWS_ALL_COMMENTS_LIST, Backend.ok("[{\"id\":\"1\",\"nickname\":\"Ann\",\"content\":\"好\"},"
                + "{\"id\":\"2\",\"nickname\":\"Ben\",\"content\":\"赞\"}]"), Backend.ok("[]"));
        CityNewsAllCommtsActivity activity = Robolectric.buildActivity(CityNewsAllCommtsActivity.class,
                new Intent().putExtra("extra:article_id", "83")).setup().get();
        Backend.settle();
        PullToRefreshListView pull = activity.findViewById(R.id.order_wait_pay_listview);
        ListView list = pull.getRefreshableView();
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // The refresh is triggered by calling onRefresh with the list view, as a pull-down would.
        activity.onRefresh(pull);
        Backend.settle();

        // The article id from the "extra:article_id" extra is sent as "article_id".
        assertEquals("83", Backend.body(HttpConstants.CLIENT_NEWS_ALL_COMMENTS_LIST).getString("article_id"));
        // Header and footer rows are excluded, so 0 means both earlier comments were dropped.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("0", ((TextView) activity.findViewById(R.id.recomment_count_tv)).getText().toString());
    }
}
