/*
 * Robolectric test of MyCreateHomeListFragment hosted in a bare FragmentActivity. It checks that
 * the first home list request sends type 1, that an empty answer shows the empty view with its
 * text, and that a click on that view loads the list again.
 */
package com.app.zsha.myhome.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.view.View;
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
public class MyCreateHomeListFragmentTest {

    @Test
    public void anEmptyListOffersARetryThatLoadsTheHomes() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MY_OR_JOIN_HOME_LIST, Backend.ok("[]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist and its first request
        // is pending before settle().
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyCreateHomeListFragment()).commitNow();
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.GET_MY_OR_JOIN_HOME_LIST).getInt("type"));
        View empty = host.findViewById(R.id.oa_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无内容", ((TextView) host.findViewById(R.id.first_empty_text)).getText().toString());

        // This answer is scripted before the click, so the retry the click sends receives one
        // home.
        Backend.answer(HttpConstants.GET_MY_OR_JOIN_HOME_LIST, Backend.ok("[{\"home_id\":\"4\",\"home_name\":\"Lake House\"}]"));
        empty.performClick();
        Backend.settle();
        assertEquals(View.GONE, empty.getVisibility());
        ListView homes = ((PullToRefreshListView) host.findViewById(R.id.private_pull_lv)).getRefreshableView();
        // The adapter behind the refreshable ListView also counts its header and footer views, so
        // they are subtracted to count rows of homes; for example, one home plus one header counts
        // 2, minus 1, gives 1.
        assertEquals(1, homes.getAdapter().getCount() - homes.getHeaderViewsCount() - homes.getFooterViewsCount());
    }
}
