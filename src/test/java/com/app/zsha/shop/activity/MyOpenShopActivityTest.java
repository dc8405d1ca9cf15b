/*
 * Opens the list of shops, companies and organisations the user has opened, with one answered
 * entry of type 4, and checks that tapping it starts OAHomeActivity. The list is the refreshable
 * view inside PullToRefreshListView, and the item click goes to that inner ListView.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.activity.OAHomeActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shops, companies and organisations one has opened. */
@RunWith(RobolectricTestRunner.class)
public class MyOpenShopActivityTest {

    @Test
    public void aTappedOrganisationOpensItsWorkspace() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MYSTORE_LIST, Backend.ok("[{\"type\":4,\"companyId\":\"701\",\"name\":\"公益会\",\"id\":\"701\"}]"));
        MyOpenShopActivity screen = Robolectric.buildActivity(MyOpenShopActivity.class).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.my_open_shop_listview)).getRefreshableView();
        // Position 1 with a single-entry answer is the tap the test expects to reach the
        // organisation; the view argument is null and the id is 0.
        list.performItemClick(null, 1, 0);
        assertEquals(OAHomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
