/*
 * Robolectric tests that run ExplorePeopleFragment inside a bare FragmentActivity and check two
 * things: the requests it sends for nearby people and message-board replies, and where its views
 * land on screen. Each test logs a session in, lines up server answers through Backend, adds the
 * fragment with commitNow, and calls Backend.settle before it reads request bodies or views. The
 * paging tests assert the page of the latest request, which shows whether a refused page is asked
 * for again or skipped.
 */
package com.app.zsha.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExplorePeopleFragmentTest {

    @Test
    public void nearbyPeopleAreSoughtAroundTheDefaultPlaceThenAroundTheFix() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_NEARBY_PERSON_LIST, Backend.ok("[{\"member_id\":\"7\",\"nickname\":\"Lee\","
                + "\"latitude\":\"24.45\",\"longitude\":\"118.07\"}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Every test in this file builds the fragment with a null argument.
        ExplorePeopleFragment fragment = new ExplorePeopleFragment(null);
        // commitNow attaches the fragment at once, so its views exist and its first requests are
        // already out before Backend.settle runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Backend.settle();
        // No fix has arrived yet, so this first request must carry the fragment's own default
        // latitude.
        assertEquals("24.456648", Backend.body(HttpConstants.GET_NEARBY_PERSON_LIST).getString("lat"));

        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setCity("上海市");
        // The fix goes straight into the fragment's location listener method; its latitude should
        // replace the default in the next request.
        fragment.onLocationChanged(fix);
        Backend.settle();
        assertEquals("31.2", Backend.body(HttpConstants.GET_NEARBY_PERSON_LIST).getString("lat"));
        // A new fix restarts the list at page 0 instead of carrying on from the page already
        // loaded.
        assertEquals(0, Backend.body(HttpConstants.GET_NEARBY_PERSON_LIST).getInt("page"));
    }

    @Test
    public void aTappedNeighboursMapLeavesTheTreasureAndTheMapSwitchOnAPhonesScreen() {
        Session.logIn();
        StringBuilder people = new StringBuilder();
        // Six neighbours share one position and get ids 101 to 106, which gives the list several
        // rows to lay out above the map.
        for (int i = 1; i <= 6; i++) {
            people.append(i > 1 ? "," : "").append("{\"member_id\":\"").append(100 + i)
                    .append("\",\"nickname\":\"邻居").append(i).append("\",\"gender\":\"1\",\"latitude\":\"24.45\",\"longitude\":\"118.07\"}");
        }
        Backend.answer(HttpConstants.GET_NEARBY_PERSON_LIST, Backend.ok("[" + people + "]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExplorePeopleFragment(null)).commitNow();
        Backend.settle();
        View screen = host.findViewById(android.R.id.content);
        Screen.layOut(screen);
        ((RecyclerView) host.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Screen.layOut(screen);
        // Each of the map, the list, the treasure button and the map switch must be laid out with
        // some height. Its bottom edge, measured from the window top, must not pass 470 pixels, so
        // none is pushed below the visible area.
        for (int id : new int[]{R.id.map_explore_details, R.id.recycler_view, R.id.iv_treasure_put, R.id.isShowMapLayout}) {
            View view = host.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= 470);
        }
    }

    @Test
    public void theMessageBoardAsksForItsFirstPageOfTen() throws Exception {
        Session.logIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExplorePeopleFragment(null)).commitNow();
        Backend.settle();
        // The reply list is asked for without any answer being set up, so only the request's
        // paging fields are checked.
        assertEquals(0, Backend.body(HttpConstants.GET_DISCOVER_REPLY_LIST).getInt("page"));
        assertEquals(10, Backend.body(HttpConstants.GET_DISCOVER_REPLY_LIST).getInt("pagesize"));
    }

    @Test
    public void neighboursUnderADistanceOfNoLimitAreSoughtWithoutOne() throws Exception {
        Session.logIn();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExplorePeopleFragment(null)).commitNow();
        Backend.settle();
        // On start the distance picker shows its no-limit label, and the request below has to
        // match it.
        assertEquals("不限", ((TextView) host.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("6", Backend.body(HttpConstants.GET_NEARBY_PERSON_LIST).getString("distance_type")); // as the wheel's 不限 sends
    }

    @Test
    public void aPullDownThatIsRefusedLeavesTheNeighboursToBePulledDownAgain() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_NEARBY_PERSON_LIST, Backend.ok("[{\"member_id\":\"7\",\"nickname\":\"Lee\","
                + "\"latitude\":\"24.45\",\"longitude\":\"118.07\"}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExplorePeopleFragment(null)).commitNow();
        Backend.settle();
        // The first page has loaded, so only the coming pull-down meets the refusal.
        Backend.answer(HttpConstants.GET_NEARBY_PERSON_LIST, Backend.fail(400, "服务器忙"));
        Screen.layOut(host.findViewById(android.R.id.content));
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = host.findViewById(R.id.smartRefreshLayout);
        Screen.pullDown(host.findViewById(R.id.recycler_view)); // the server refuses
        // State None means the failed refresh was finished and the layout is ready for another
        // pull, not left spinning in its refreshing state.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, layout.getState());
    }

    @Test
    public void aNextPageOfNeighboursThatIsRefusedIsAskedForAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_NEARBY_PERSON_LIST, Backend.ok("[{\"member_id\":\"7\",\"nickname\":\"Lee\","
                + "\"latitude\":\"24.45\",\"longitude\":\"118.07\"}]"), Backend.fail(400, "服务器忙"), Backend.ok("[]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ExplorePeopleFragment(null)).commitNow();
        Backend.settle();
        Screen.pullUp(host.findViewById(R.id.smartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(host.findViewById(R.id.smartRefreshLayout));
        Backend.settle();
        // The retry asks for page 1 again, so the refused page did not move the page counter
        // forward.
        assertEquals(1, Backend.body(HttpConstants.GET_NEARBY_PERSON_LIST).getInt("page"));
    }
}
