/*
 * Robolectric tests for the company switcher, each driven through queued Backend answers. The
 * screen lists the user's own companies from GET_MYSTORE_LIST and, when that list is empty, nearby
 * ones from HPH_HOT_COMPANY sent with the app's stored latitude and longitude. Tapping a row posts
 * the choice to MASTER_SET_INDEX_INFO and closes the screen once the server accepts it. The
 * remaining tests check that refused pull-downs, next pages and picks leave the screen able to try
 * again.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.LocationUtils;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.reflect.Field;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeCompanyActivityTest {

    @Test
    public void pickingACompanyMakesItTheWorkspaceAndCloses() throws Exception {
        Session.logIn();
        // One company row: row id 7, type 3 and companyId 2002. The pick test checks which of
        // these fields are sent.
        Backend.answer(HttpConstants.GET_MYSTORE_LIST, Backend.ok("[{\"id\":\"7\",\"type\":3,\"companyId\":\"2002\",\"name\":\"Beta\"}]"));
        Backend.answer(HttpConstants.MASTER_SET_INDEX_INFO, Backend.ok("\"\""));
        ChangeCompanyActivity activity = Robolectric.buildActivity(ChangeCompanyActivity.class).setup().get();
        Backend.settle();

        RecyclerView list = activity.findViewById(R.id.rv_search_result);
        // Measure and layout are needed before RecyclerView hands out a view holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.settle();

        // The pick sends the row's type and its companyId, not the row id 7, as id.
        JSONObject sent = Backend.body(HttpConstants.MASTER_SET_INDEX_INFO);
        assertEquals(3, sent.getInt("type"));
        assertEquals("2002", sent.getString("id"));
        // The screen closes after the accepted pick.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPullDownLeavesTheNextPageToBeAskedFor() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MYSTORE_LIST, Backend.ok("[{\"id\":\"7\",\"type\":3,\"companyId\":\"2002\",\"name\":\"Beta\"}]"));
        ChangeCompanyActivity activity = Robolectric.buildActivity(ChangeCompanyActivity.class).setup().get();
        Backend.settle();
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout_search);
        // mRefreshListener is a private field declared on the SmartRefreshLayout class in the
        // com.scwang.smart package. The layout found here is an instance of it, so reflection can
        // read the listener and call onRefresh directly, running the pull-down handler without a
        // gesture.
        Field refresh = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        refresh.setAccessible(true);
        ((OnRefreshListener) refresh.get(layout)).onRefresh(layout);
        Backend.settle();
        // the list asks for its next page when pulled up after a pull-down
        assertTrue(layout.autoLoadMore());
    }

    @Test
    public void aRefusedPickIsSentAgainOnTheNextTap() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MYSTORE_LIST, Backend.ok("[{\"id\":\"7\",\"type\":3,\"companyId\":\"2002\",\"name\":\"Beta\"}]"));
        // The first pick is refused with code 101, and the second is answered with success.
        Backend.answer(HttpConstants.MASTER_SET_INDEX_INFO, Backend.fail(101, "您不是该公司成员"), Backend.ok("\"\""));
        ChangeCompanyActivity activity = Robolectric.buildActivity(ChangeCompanyActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = activity.findViewById(R.id.rv_search_result);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.settle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.settle();
        // Counts the recorded requests whose path ends with the pick endpoint. Two means the
        // refusal did not stop the second tap from sending.
        int sent = 0;
        for (okhttp3.mockwebserver.RecordedRequest request : Backend.sent()) {
            sent += request.getPath().endsWith(HttpConstants.MASTER_SET_INDEX_INFO) ? 1 : 0;
        }
        assertEquals(2, sent);
    }

    @Test
    public void withNoCompanyOfMyOwnItListsNearbyOnes() throws Exception {
        Session.logIn();
        // An empty own-company list makes the screen fall back to the nearby list, whose single
        // store is then the only adapter item.
        Backend.answer(HttpConstants.GET_MYSTORE_LIST, Backend.ok("[]"));
        Backend.answer(HttpConstants.HPH_HOT_COMPANY, Backend.ok("{\"store_list\":[{\"store_type\":\"1\",\"store_name\":\"Near\"}]}"));
        ChangeCompanyActivity activity = Robolectric.buildActivity(ChangeCompanyActivity.class).setup().get();
        Backend.settle();

        RecyclerView list = activity.findViewById(R.id.rv_search_result);
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void theNearbyCompaniesAreAskedForAroundTheLocationTheAppHolds() throws Exception {
        Session.logIn();
        // where the 附近 tab's location fix leaves the user's position
        LocationUtils.getInstance().setLatitude(24.456648);
        LocationUtils.getInstance().setLongitude(118.073425);
        // The try/finally puts the LocationUtils singleton back to 0/0, so the location set here
        // does not carry into other tests.
        try {
            Backend.answer(HttpConstants.GET_MYSTORE_LIST, Backend.ok("[]"));
            Backend.answer(HttpConstants.HPH_HOT_COMPANY, Backend.ok("{\"store_list\":[]}"));
            Robolectric.buildActivity(ChangeCompanyActivity.class).setup();
            Backend.settle();

            JSONObject sent = Backend.body(HttpConstants.HPH_HOT_COMPANY);
            // Latitude and longitude are sent as strings holding the same digits that were set.
            assertEquals("24.456648", sent.getString("lat"));
            assertEquals("118.073425", sent.getString("lng"));
        } finally {
            LocationUtils.getInstance().setLatitude(0);
            LocationUtils.getInstance().setLongitude(0);
        }
    }

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        // The second answer refuses the pull-down's reload.
        Backend.answer(HttpConstants.GET_MYSTORE_LIST, Backend.ok("[{\"id\":\"7\",\"type\":3,\"companyId\":\"2002\",\"name\":\"Beta\"}]"),
                Backend.fail(400, "服务器忙"));
        ChangeCompanyActivity activity = Robolectric.buildActivity(ChangeCompanyActivity.class).setup().get();
        Backend.settle();
        SmartRefreshLayout layout = activity.findViewById(R.id.refreshLayout_search);
        // The window must be laid out before a drag gesture can reach the list.
        Screen.layOut(activity.getWindow().getDecorView());
        Screen.pullDown(activity.findViewById(R.id.rv_search_result)); // pulled down, and the server refuses
        // After the refusal the layout is back in RefreshState.None rather than stuck refreshing,
        // so another pull-down can start.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        // Three answers: the first page, a refused next page, and an empty retry.
        Backend.answer(HttpConstants.GET_MYSTORE_LIST, Backend.ok("[{\"id\":\"7\",\"type\":3,\"companyId\":\"2002\",\"name\":\"Beta\"}]"),
                Backend.fail(400, "服务器忙"), Backend.ok("[]"));
        ChangeCompanyActivity activity = Robolectric.buildActivity(ChangeCompanyActivity.class).setup().get();
        Backend.settle();
        Screen.pullUp(activity.findViewById(R.id.refreshLayout_search)); // page 1, refused
        Backend.settle();
        Screen.pullUp(activity.findViewById(R.id.refreshLayout_search));
        Backend.settle();
        // The retry after the refusal again asks for page 1.
        assertEquals(1, Backend.body(HttpConstants.GET_MYSTORE_LIST).getInt("page"));
    }
}
