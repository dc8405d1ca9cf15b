/*
 * Checks paging and pull-down on the list of approvals the user launched, by answering the
 * launch-approve-list request with stubbed pages and counting the data rows the list's adapter
 * holds.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The approvals I started, in the old approval list: its pages and its pull-down. */
@RunWith(RobolectricTestRunner.class)
public class OAApproveListActivityTest {
    /**
     * One launched approval is used both as a whole answer and, with its brackets cut off, as a
     * row repeated into a full page.
     */
    private static final String MINE = "[{\"id\":\"5\",\"title\":\"Test User的请假\",\"status\":\"0\",\"time\":\"1700000000\"}]";

    @Test
    public void theEndOfTheListAsksForTheNextPageOnceWhileItIsComing() {
        Session.logIn();
        String row = MINE.substring(1, MINE.length() - 1);
        // A 20-row first page and then a 1-row page: 21 rows show only if the next page is fetched
        // exactly once.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.LAUNCH_APPROVE_LIST, Backend.ok("[" + String.join(",", Collections.nCopies(20, row)) + "]"), Backend.ok(MINE));
        OAApproveListActivity list = Robolectric.buildActivity(OAApproveListActivity.class).setup().get();
        Backend.settle();
        // Both calls come before settle, so the second falls while the first next-page request is
        // still unanswered and must ask for nothing more.
        list.onLastItemVisible();
        list.onLastItemVisible();
        Backend.settle();
        assertEquals(21, rows(list));
    }

    @Test
    public void aPullDownThatFindsNoApprovalsEmptiesTheList() {
        Session.logIn();
        Backend.answerOA(HttpConstants.LAUNCH_APPROVE_LIST, Backend.ok(MINE));
        OAApproveListActivity list = Robolectric.buildActivity(OAApproveListActivity.class).setup().get();
        Backend.settle();
        // The refresh is answered with an empty array, which must clear the row loaded at setup.
        Backend.answerOA(HttpConstants.LAUNCH_APPROVE_LIST, Backend.ok("[]"));
        list.onRefresh(null);
        Backend.settle();
        assertEquals(0, rows(list));
    }

    /**
     * Counts data rows only: the adapter count minus the list's header and footer views.
     */
    private static int rows(OAApproveListActivity list) {
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }
}
