/*
 * Robolectric tests for ServiceCompanyFragment. The list of nearby service companies comes from
 * one server list, and a second list decides whether the user may apply to join. The open helper
 * logs in, answers both lists, adds a type-1 fragment and checks that its type went out. The tests
 * then cover the position sent, opening a company, the join check, paging, retrying a refused
 * page, and the type surviving when the activity is recreated.
 */
package com.app.zsha.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.app.zsha.R;
import com.app.zsha.activity.zuanshi.SelectSettledInActivity;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.activity.CityCompanyDetailActivity;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.LocationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ServiceCompanyFragmentTest {

    /**
     * controlled is the JSON array returned as store_list from the my-control list; an empty array
     * means the user controls no company.
     */
    private FragmentActivity open(String controlled) throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST,
                Backend.ok("[{\"store_id\":\"5\",\"store_name\":\"Law Firm\",\"company_id\":\"50\"}]"));
        Backend.answer("Company/MyStore/my_control_list", Backend.ok("{\"store_list\":" + controlled + "}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The constructor argument is the type that must appear in the request; this helper always
        // uses 1.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ServiceCompanyFragment(1)).commitNow();
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST).getInt("type"));
        return host;
    }

    @Test
    public void theCompaniesAreAskedForAroundTheLocationTheAppHolds() throws Exception {
        // where the 附近 tab's location fix leaves the user's position
        LocationUtils.getInstance().setLatitude(24.456648);
        LocationUtils.getInstance().setLongitude(118.073425);
        // The try/finally puts the shared location back to 0, so later tests in the same process
        // do not start from these coordinates.
        try {
            open("[]");
            assertEquals("24.456648", Backend.body(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST).getString("lat"));
            assertEquals("118.073425", Backend.body(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST).getString("lng"));
        } finally {
            LocationUtils.getInstance().setLatitude(0);
            LocationUtils.getInstance().setLongitude(0);
        }
    }

    @Test
    public void aListedCompanyOpensItsPage() throws Exception {
        FragmentActivity host = open("[]");
        RecyclerView list = host.findViewById(R.id.company_recyclerview);
        // Measuring and laying out the list makes it bind its first row, otherwise
        // findViewHolderForAdapterPosition would find no holder to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(CityCompanyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail page gets the tapped company as a MyShopsBean parcelable, carrying store id 5
        // from the list answer.
        assertEquals("5", ((MyShopsBean) next.getParcelableExtra("extra:shop_item")).storeId);
    }

    @Test
    public void onlyACertifiedCompanyMayApplyToJoin() throws Exception {
        FragmentActivity host = open("[]");
        // With no controlled company, the join button only shows a toast and starts nothing.
        host.findViewById(R.id.application_join_tv).performClick();
        assertEquals("您所在的企业未认证，请前往认证。", ShadowToast.getTextOfLatestToast());

        // A second host, now controlling one company, is let through to the selection screen.
        host = open("[{\"store_id\":\"9\",\"store_name\":\"Acme\"}]");
        host.findViewById(R.id.application_join_tv).performClick();
        Intent select = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectSettledInActivity.class.getName(), select.getComponent().getClassName());
        SelectSettledInActivity companies = Robolectric.buildActivity(SelectSettledInActivity.class, select).setup().get();
        Backend.settle(); // the same answer lists the company to apply with
        assertEquals(1, ((RecyclerView) companies.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void pullingUpAsksForTheNextPageAndAddsItsCompanies() throws Exception {
        FragmentActivity host = open("[]");
        // The answer for the next page holds one new company.
        Backend.answer(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST, Backend.ok("[{\"store_id\":\"7\",\"store_name\":\"IP Office\"}]"));
        Screen.pullUp(host.findViewById(R.id.company_smartrfl));
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST).getInt("page"));
        // One company from the first page plus one from page 1 gives two items.
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.company_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgainByTheNextPullUp() throws Exception {
        FragmentActivity host = open("[]");
        Backend.answer(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST, Backend.fail(400, "服务器忙"),
                Backend.ok("[{\"store_id\":\"7\",\"store_name\":\"IP Office\"}]"));
        // The decor view is laid out first, so the refresh layout has a size to load more in.
        Screen.layOut(host.getWindow().getDecorView());
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = host.findViewById(R.id.company_smartrfl);
        Screen.loadMore(layout); // page 1, refused
        Screen.loadMore(layout);
        // The second load still asks for page 1, and its company is appended to make two items.
        assertEquals(1, Backend.body(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST).getInt("page"));
        assertEquals(2, ((RecyclerView) host.findViewById(R.id.company_recyclerview)).getAdapter().getItemCount());
    }

    @Test
    public void aFragmentTheSystemRecreatesAsksForItsOwnType() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST, Backend.ok("[]"));
        // The controller is kept so that the same activity can be recreated later.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ServiceCompanyFragment(3)).commitNow();
        Backend.settle();
        // Clearing the recorded requests makes the type check below see only what the recreated
        // fragment sent.
        Backend.reset();
        Backend.answer(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST, Backend.ok("[]"));
        host.recreate();
        Backend.settle();
        // After recreation the restored fragment still sends type 3, not a default value.
        assertEquals(3, Backend.body(HttpConstants.GET_NEARBY_SERVICE_COMPANY_LIST).getInt("type"));
    }
}
