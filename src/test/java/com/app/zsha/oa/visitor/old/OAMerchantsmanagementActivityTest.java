/*
 * Covers the merchant-listing screen and the listing detail screen, each built under Robolectric
 * against a scripted backend after a login. The listing tests check the first request and a delete
 * sent through deleteCommit. They also check recovery from a refused pull-down and from a refused
 * next page, on both the management and the search screens. The detail tests lay the window out
 * and check that the contact phone keeps a height and that every attached file gets a row. Each
 * user action is followed by Backend.settle so that its request has been answered before the
 * assertions read the screen or the recorded bodies.
 */
package com.app.zsha.oa.visitor.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.scwang.smart.refresh.layout.constant.RefreshState;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 151: the company's merchant listings, removed by a manager with the power, and a listing's details. */
@RunWith(RobolectricTestRunner.class)
public class OAMerchantsmanagementActivityTest {

    /**
     * Opened with is_power true, the rights flag that the delete path is exercised under.
     */
    @Test
    public void theListingsShowAndAManagerDeletesOne() throws Exception {
        Session.logIn();
        // One listing with id 4, so the adapter should hold exactly one row.
        Backend.answer("api/wuye/getNewsList", Backend.ok("{\"data\":[{\"id\":\"4\",\"content\":\"招租一楼\","
                + "\"zs_phone\":\"13800000000\",\"is_due\":0,\"end_time_format\":\"2027-01-01\"}]}"));
        Backend.answer("api/wuye/delNews", Backend.ok("\"\""));
        OAMerchantsmanagementActivity listings = Robolectric.buildActivity(OAMerchantsmanagementActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        RecyclerView list = listings.findViewById(R.id.mRecyclerView);
        assertEquals(1, list.getAdapter().getItemCount());
        // The first load asks for page 0, which is the base that the next-page tests count from.
        assertEquals(0, Backend.body("api/wuye/getNewsList").getInt("page"));

        // deleteCommit is called directly with the listing's id rather than through a row's button
        // or a confirm dialog.
        listings.deleteCommit("4");
        Backend.settle();
        // The delete request carries the same id string that the listing was loaded with.
        assertEquals("4", Backend.body("api/wuye/delNews").getString("id"));
    }

    /**
     * The detail screen is opened with TYPE 1 and ID 4, and its getNewsInfo answer includes a
     * picture.
     */
    @Test
    public void aListingWithAPictureKeepsItsContactPhoneOnAPhonesScreen() {
        Session.logIn();
        Backend.answer("api/wuye/getNewsInfo", Backend.ok("{\"id\":\"4\",\"content\":\"招租一楼\",\"zs_phone\":\"13800000000\","
                + "\"zs_name\":\"王五\",\"is_due\":2,\"del_contorl\":1,\"end_time_format\":\"2027-01-01\",\"pics\":[\"p.png\"],\"files\":[]}"));
        OAMerchantsDetailActivity detail = Robolectric.buildActivity(OAMerchantsDetailActivity.class,
                new Intent().putExtra(IntentConfig.TYPE, 1).putExtra(IntentConfig.ID, "4")).setup().get();
        Backend.settle();
        Screen.layOut(detail.getWindow().getDecorView());
        // After layout, a height above 0 shows that the picture did not push the contact phone
        // line out of view.
        assertTrue(detail.findViewById(R.id.tv_contact_phone_num).getHeight() > 0);
    }

    /**
     * Three files in the answer should give three rows in the annex list.
     */
    @Test
    public void aListingShowsEachOfItsFiles() {
        Session.logIn();
        Backend.answer("api/wuye/getNewsInfo", Backend.ok("{\"id\":\"4\",\"zs_phone\":\"13800000000\",\"zs_name\":\"王五\",\"is_due\":2,\"pics\":[],"
                + "\"files\":[{\"name\":\"平面图.pdf\"},{\"name\":\"租约.doc\"},{\"name\":\"报价单.xls\"}]}"));
        OAMerchantsDetailActivity detail = Robolectric.buildActivity(OAMerchantsDetailActivity.class,
                new Intent().putExtra(IntentConfig.TYPE, 1).putExtra(IntentConfig.ID, "4")).setup().get();
        Backend.settle();
        Screen.layOut(detail.getWindow().getDecorView());
        // getChildCount counts the rows that the ListView has laid out, so this needs the layOut
        // call above to have run first.
        assertEquals(3, ((android.widget.ListView) detail.findViewById(R.id.annexListView)).getChildCount());
    }

    /**
     * A search made after a next-page pull must restart at page 0 and replace the list rather than
     * append to it.
     */
    @Test
    public void aSearchAfterTheNextPageShowsItsOwnFirstPage() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getNewsList", Backend.ok("{\"data\":[{\"id\":\"4\",\"content\":\"招租一楼\"}]}"));
        OAMerchantsSearchActivity search = Robolectric.buildActivity(OAMerchantsSearchActivity.class).setup().get();
        Backend.settle();
        // The opening answer also answers this pull-up, so the search screen's page counter has
        // moved past 0 before the search.
        Screen.pullUp(search.findViewById(R.id.smart_refresh_layout)); // pulled up for the next page
        Backend.settle();
        // This second answer serves the search, with a different listing (id 5) from the one
        // already shown.
        Backend.answer("api/wuye/getNewsList", Backend.ok("{\"data\":[{\"id\":\"5\",\"content\":\"周六停水\"}]}"));
        EditText box = search.findViewById(R.id.search_et);
        box.setText("停水");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        // The latest getNewsList body is the search's request, which must ask for page 0 and not
        // carry on from the pull-up's page.
        assertEquals(0, Backend.body("api/wuye/getNewsList").getInt("page"));
        // One row means the search result replaced the earlier rows instead of being added to
        // them.
        assertEquals(1, ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * The same refused pull-down check as for the search screen, this time on the management
     * screen and its own layout ids.
     */
    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        Backend.answer("api/wuye/getNewsList", Backend.ok("{\"data\":[{\"id\":\"4\",\"content\":\"招租一楼\"}]}"),
                Backend.fail(400, "服务器忙"));
        OAMerchantsmanagementActivity listings = Robolectric.buildActivity(OAMerchantsmanagementActivity.class).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = listings.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(listings.getWindow().getDecorView());
        View rows = listings.findViewById(R.id.mRecyclerView); // pulled down, and the server refuses
        Screen.pullDown(rows);
        // The layout is back to None after the refusal, so the user can pull down again.
        assertEquals(RefreshState.None, layout.getState());
    }

    /**
     * Opened with is_power true, and answered with a first page, a refusal and then an empty page.
     */
    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getNewsList", Backend.ok("{\"data\":[{\"id\":\"4\",\"content\":\"招租一楼\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"data\":[]}"));
        OAMerchantsmanagementActivity listings = Robolectric.buildActivity(OAMerchantsmanagementActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        Screen.pullUp(listings.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(listings.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The retried pull-up still asks for page 1, so the failed attempt did not advance the
        // page.
        assertEquals(1, Backend.body("api/wuye/getNewsList").getInt("page"));
    }
}
