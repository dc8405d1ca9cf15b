/*
 * Tests the footprint list and the followed-goods list against a scripted backend. In each test a
 * logged-in session is set up, backend answers are registered by path, an activity is built, and
 * Backend.settle is called before anything that depends on a reply is checked. The footprint tests
 * click list rows and inspect the intent that was started. The concern test moves from the list to
 * a goods detail and back, and checks the recorded collection-list requests through typesSent.
 */
package com.app.zsha.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.city.activity.CityShopDetailActivity;
import com.app.zsha.shop.activity.GoodsDetailActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 43: footprints open what is open, followed goods can be unfollowed from their detail. */
@RunWith(RobolectricTestRunner.class)
public class MyFootPrintActivityTest {

    @Test
    public void aVisitedShopOpensOnlyWhenItIsOpen() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MINE_FOOT, Backend.ok("[{\"store_id\":\"s1\",\"store_name\":\"咖啡\",\"type\":1,\"status\":1},"
                + "{\"store_id\":\"s2\",\"store_name\":\"书店\",\"type\":2,\"status\":0}]"));
        MyFootPrintActivity foot = Robolectric.buildActivity(MyFootPrintActivity.class).setup().get();
        Backend.settle();
        // The first footprint load asks for page 0, not 1.
        assertEquals(0, Backend.body(HttpConstants.MINE_FOOT).getInt("page"));
        ListView list = ((PullToRefreshListView) foot.findViewById(R.id.pull_lv)).getRefreshableView();
        // Row positions are offset by one, so position 1 is s1 and position 2 is s2. Because s2
        // has status 0, clicking it only shows a toast and starts nothing.
        list.performItemClick(null, 2, 0);
        assertEquals("店铺尚未开启", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(foot).getNextStartedActivity());
        // s1 has status 1, so clicking it starts the shop detail.
        list.performItemClick(null, 1, 0);
        Intent shop = shadowOf(foot).getNextStartedActivity();
        assertEquals(CityShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        // Building the shop detail from the started intent shows that the store id "s1" arrives
        // through that intent.
        assertEquals("s1", Robolectric.buildActivity(CityShopDetailActivity.class, shop).get().getStoreId());
    }

    @Test
    public void aVisitedNewsDeskOpensWithItsOwnId() throws Exception {
        Session.logIn();
        // A footprint of type 0 is a news desk, so its store_id is expected under the news-id
        // extra rather than as a store id.
        Backend.answer(HttpConstants.MINE_FOOT, Backend.ok("[{\"store_id\":\"n9\",\"store_name\":\"新闻台\",\"type\":0,\"status\":1}]"));
        MyFootPrintActivity foot = Robolectric.buildActivity(MyFootPrintActivity.class).setup().get();
        Backend.settle();
        ((PullToRefreshListView) foot.findViewById(R.id.pull_lv)).getRefreshableView().performItemClick(null, 1, 0);
        Intent desk = shadowOf(foot).getNextStartedActivity();
        assertEquals(CityNewsDeskDetailActivity.class.getName(), desk.getComponent().getClassName());
        assertEquals("n9", desk.getStringExtra("extra:news_id"));
    }

    @Test
    public void unfollowingAGoodFromItsDetailReloadsTheList() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MY_COLLECTION_LIST, Backend.ok("[{\"collect_id\":\"g1\",\"name\":\"茶杯\",\"type\":\"1\"}]"));
        Backend.answer(HttpConstants.GET_GOODS_DETAIL_ZJZ, Backend.ok("{\"goods_id\":\"g1\",\"goods_name\":\"茶杯\",\"goods_price\":\"9\"}"));
        Backend.answer(HttpConstants.CANCEL_COLLECT, Backend.ok("\"取消成功\""));
        // Opening the concern list fires several collection-list requests at once. The assertion
        // two steps below reads them through typesSent.
        MyConcemActivity concern = Robolectric.buildActivity(MyConcemActivity.class).setup().get();
        Backend.settle();
        // Three requests go out, one each for types 0, 1 and 3. They are sorted, so the order they
        // went out in does not matter.
        assertEquals("[0, 1, 3]", typesSent().toString());

        // The detail is opened the way the concern list would open it: the goods id plus the
        // from-concern flag.
        Intent intent = new Intent().putExtra("extra:goods_id", "g1").putExtra("extra:from_concern", true);
        GoodsDetailActivity goods = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        Backend.settle();
        goods.findViewById(R.id.cancel_concern_tv).performClick();
        Backend.settle();
        // Cancelling sends the goods id as collect_id. The detail then finishes with RESULT_OK,
        // which the two asserts below check.
        assertEquals("g1", Backend.body(HttpConstants.CANCEL_COLLECT).getString("collect_id"));
        assertTrue(goods.isFinishing());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(goods).getResultCode());
        // onRefresh("1") adds one request of type 0 and one of type 1 to the three sent on
        // opening. Sorted, the five types read [0, 0, 1, 1, 3].
        concern.onRefresh("1");
        Backend.settle();
        assertEquals("[0, 0, 1, 1, 3]", typesSent().toString());
    }

    /**
     * Collects the "type" field from every recorded request whose path ends with the
     * collection-list path, then sorts the values as strings. Each body is read from a clone
     * because readUtf8 drains the buffer it reads, and this keeps the recorded body readable.
     */
    private static List<String> typesSent() throws Exception {
        List<String> types = new ArrayList<>();
        for (RecordedRequest request : Backend.sent()) {
            if (request.getPath().endsWith(HttpConstants.GET_MY_COLLECTION_LIST)) {
                types.add(new JSONObject(request.getBody().clone().readUtf8()).getString("type"));
            }
        }
        Collections.sort(types);
        return types;
    }
}
