/*
 * Tests two health declaration fragments, each hosted alone in a bare FragmentActivity.
 * HealthManagePersonalHistoryFragment loads one month of the user's declarations.
 * HealthManageHistoryFragment pages through declaration totals with a SmartRefreshLayout. The
 * tests treat a 20-row page as full, and check that a full page keeps load-more open and that a
 * refused page is asked for again under the same page number. Refusals from the server are
 * expected to reach the user as a toast carrying the server's message.
 */
package com.app.zsha.oa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.TimeUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HealthManageTest {

    @Test
    public void personalHistoryShowsThisMonthsDeclarations() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_HEALTH_MOUTHRE_CORD, Backend.ok("[{\"date\":\"2026-12-01\",\"temperature\":\"36.5\",\"status\":1}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HealthManagePersonalHistoryFragment history = new HealthManagePersonalHistoryFragment();
        // Adding to android.R.id.content gives the fragment a view, and commitNow attaches it at
        // once, so getView is not null below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, history).commitNow();
        Backend.settle();
        assertEquals(View.GONE, history.getView().findViewById(R.id.emptyView).getVisibility());
        // The single answered record becomes the single row, which is why the empty view is gone.
        assertEquals(1, ((RecyclerView) history.getView().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The year sent is the current one from TimeUtil, not the year of the answered record.
        assertEquals(TimeUtil.getYearStr(), Backend.body(HttpConstants.GET_HEALTH_MOUTHRE_CORD).getString("year"));
    }

    @Test
    public void aFullNextPageOfTheHistoryLeavesTheOneAfterToBeAskedFor() throws Exception {
        Session.logIn();
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            // Twenty identical rows make a full page.
            page.append(i == 0 ? "" : ",").append("{\"date\":\"2026-12-01\",\"total\":5,\"reported\":4}");
        }
        Backend.answer(HttpConstants.GET_HEALTH_HISTORY_TOTAL, Backend.ok("[" + page + "]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HealthManageHistoryFragment()).commitNow();
        Backend.settle();
        SmartRefreshLayout layout = host.findViewById(R.id.refreshLayout);
        // Only one answer is queued, so it must serve page 2 as well as page 1 for the full-page
        // check below.
        Screen.pullUp(layout);
        Backend.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the footer goes back
        // page 1 came back full, so page 2 may still be asked for
        assertTrue(layout.autoLoadMore());
    }

    @Test
    public void aNextPageOfTheHistoryThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            page.append(i == 0 ? "" : ",").append("{\"date\":\"2026-12-01\",\"total\":5,\"reported\":4}");
        }
        Backend.answer(HttpConstants.GET_HEALTH_HISTORY_TOTAL, Backend.ok("[" + page + "]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HealthManageHistoryFragment()).commitNow();
        Backend.settle();
        SmartRefreshLayout layout = host.findViewById(R.id.refreshLayout);
        // This is queued only after page 1 has loaded, so the refusal answers both pull-ups below.
        Backend.answer(HttpConstants.GET_HEALTH_HISTORY_TOTAL, Backend.fail(105, "申报加载过于频繁"));
        Screen.pullUp(layout); // page 2 (the first entry loads page 1 itself), refused
        Backend.settle();
        Screen.pullUp(layout); // page 2 again
        Backend.settle();
        // The last request still asks for page 2, so the refusal did not advance the page.
        assertEquals(2, Backend.body(HttpConstants.GET_HEALTH_HISTORY_TOTAL).getInt("page"));
    }

    @Test
    public void aMonthOfMyDeclarationsTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_HEALTH_MOUTHRE_CORD, Backend.fail(105, "无权查看申报"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HealthManagePersonalHistoryFragment()).commitNow();
        Backend.settle();
        // The toast shows the server's message unchanged.
        assertEquals("无权查看申报", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
