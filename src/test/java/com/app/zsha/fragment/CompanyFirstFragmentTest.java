/*
 * Hosts the company home fragment in a bare activity and feeds it stubbed index replies to check
 * what the server flags turn on: the tiles, the rong and zhao sections and the deletable listings.
 * A logged-in session asks for the member index and a visitor for the public one, where a tile tap
 * leads to login. Two tests host HPHPageFragment instead, to check its city button and page
 * titles. open() and openHomeTab() set the host field that each test then reads.
 */
package com.app.zsha.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.CompanyIndexSearch3Activity;
import com.app.zsha.activity.LocationMapActivity;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.activity.LoginActivity;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CompanyFirstFragmentTest {

    /**
     * Base index reply with every list empty, is_open_tzrz and is_open_postshow at "1", and
     * is_open_zscc and is_open_resumejob at "0". Tests derive variants with String.replace, so a
     * target text that does not match leaves the reply unchanged.
     */
    private static final String INDEX = "{\"banner\":[],\"delContorl\":0,\"zhengceList\":[],\"rongziList\":[],"
            + "\"zhengce_recommend\":[],\"zsdata\":[],\"hotCompanyList\":[],\"hotCompanyJob\":[],\"hotFindworkMember\":[],"
            + "\"is_open_tzrz\":\"1\",\"is_open_zscc\":\"0\",\"is_open_postshow\":\"1\",\"is_open_resumejob\":\"0\"}";

    private FragmentActivity host;
    private RecyclerView tiles;

    private void open() {
        open(Backend.ok(INDEX));
    }

    /**
     * Each given reply is handed to Backend for both index endpoints, and the second one here
     * answers the reload after a delete. The tile list is measured and laid out at 480 by 800, so
     * its view holders exist for tap().
     */
    private void open(String... index) {
        Backend.answer(HttpConstants.COMPANYINDEX_ATX, index);
        Backend.answer(HttpConstants.COMPANYINDEX_ATX_UNLOGIN, index);
        Backend.answer("Communication/Meminfo/company_unread", Backend.ok("{\"p2p_count\":0,\"circle\":0}"));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CompanyFirstFragment()).commitNow();
        Backend.settle();
        tiles = host.findViewById(R.id.mRecyclerView);
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 800);
    }

    /** The main screen's 企业 tab, its pages in their pager. */
    private void openHomeTab() {
        Backend.answer(HttpConstants.COMPANYINDEX_ATX, Backend.ok(INDEX));
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HPHPageFragment()).commitNow();
        Backend.settle();
    }

    /**
     * Clicks the tile at an adapter position, which relies on the layout done in open().
     */
    private void tap(int position) {
        tiles.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void theServerFlagsChooseTheTilesAndJobsOpenTheRecruitmentSearch() {
        Session.logIn();
        open();
        // A logged-in session asks for the member index only.
        assertNull(Backend.sent(HttpConstants.COMPANYINDEX_ATX_UNLOGIN));
        // Six tiles come back, is_open_tzrz "1" shows rong_layout and is_open_zscc "0" hides
        // zhao_layout.
        assertEquals(6, tiles.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, host.findViewById(R.id.rong_layout).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.zhao_layout).getVisibility());

        // Tile 3 opens CompanyIndexSearch3Activity.
        tap(3);
        assertEquals(CompanyIndexSearch3Activity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomeTabsCityLiesOnAPhonesScreenAndOpensTheMap() {
        Session.logIn();
        openHomeTab();
        View page = host.findViewById(android.R.id.content);
        Screen.layOut(page);
        View city = host.findViewById(R.id.city_tv);
        // Once laid out, the city button must have a height and end at or above 470.
        assertTrue(city.getHeight() > 0 && city.getBottom() <= 470);
        city.performClick();
        assertEquals(LocationMapActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theHomeTabsPagesShowTheirTitlesAndOpenByATap() {
        Session.logIn();
        openHomeTab();
        ViewPager pager = host.findViewById(R.id.view_page);
        // Child 2 of the tab strip is the next page's title.
        TextView next = (TextView) ((PagerTabStrip) pager.getChildAt(0)).getChildAt(2);
        assertEquals("知道", next.getText().toString());
        next.performClick();
        assertEquals(1, pager.getCurrentItem());

        DaoSharedPreferences.getInstance().setUserInfo(null); // logged out, the next title snaps back to 首页 and asks for a login
        next.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aVisitorSeesThePublicIndexAndTilesAskForLogin() {
        Session.startedBefore();
        // No user is logged in, so only the public index is requested.
        open();
        assertNull(Backend.sent(HttpConstants.COMPANYINDEX_ATX));
        assertEquals(6, tiles.getAdapter().getItemCount());

        tap(0);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theMerchantsSectionShowsByItsOwnListings() {
        Session.logIn();
        // This reply has one zsdata listing and is_open_zscc "1", and with it zhao_layout shows.
        open(Backend.ok(INDEX.replace("\"zsdata\":[]", "\"zsdata\":[{\"id\":\"402\",\"content\":\"招商房源\"}]")
                .replace("\"is_open_zscc\":\"0\"", "\"is_open_zscc\":\"1\"")));
        assertEquals(View.VISIBLE, host.findViewById(R.id.zhao_layout).getVisibility());
    }

    @Test
    public void anIndexWithoutMerchantsListingsStillShowsItsTiles() {
        Session.logIn();
        // With the zsdata key removed entirely, the tiles still load and zhao_layout stays hidden.
        open(Backend.ok(INDEX.replace("\"zsdata\":[],", "")));
        assertEquals(6, tiles.getAdapter().getItemCount());
        assertEquals(View.GONE, host.findViewById(R.id.zhao_layout).getVisibility());
    }

    @Test
    public void aListingDeletedFromTheGridLeavesTheHomePage() {
        Session.logIn();
        // The first reply holds one listing with del_contorl 1 so it can be deleted, and the
        // second, the base index, answers the reload, leaving the grid empty.
        open(Backend.ok(INDEX.replace("\"zsdata\":[]", "\"zsdata\":[{\"id\":\"401\",\"del_contorl\":1}]")), Backend.ok(INDEX));
        Backend.answer(HttpConstants.OA_WUYE_MERCHANT_DELETE, Backend.ok("{}"));
        RecyclerView grid = host.findViewById(R.id.merchantsrentRecyclerView);
        Screen.layOut(grid);
        // The delete icon asks for confirmation, and its positive button sends the delete.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delIv).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void myRecommendedPolicyPostCanBeDeleted() throws Exception {
        Session.logIn();
        // The post's memberId is Session.MEMBER_ID, the logged-in member, which is the case this
        // test deletes.
        open(Backend.ok(INDEX.replace("\"zhengce_recommend\":[]", "\"zhengce_recommend\":[{\"mid\":\"301\",\"memberId\":\""
                + Session.MEMBER_ID + "\"}]")));
        Backend.answer(HttpConstants.DELE_MOMENT, Backend.ok("{}"));
        RecyclerView grid = host.findViewById(R.id.suggestpolicyRecyclerView);
        Screen.layOut(grid);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delIv).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("301", Backend.body(HttpConstants.DELE_MOMENT).getString("mid"));
        // After the delete, the recommended-moments request is sent with type 4.
        assertEquals(4, Backend.body(HttpConstants.SEARCH_RCMOMENTS).getInt("type"));
    }
}
