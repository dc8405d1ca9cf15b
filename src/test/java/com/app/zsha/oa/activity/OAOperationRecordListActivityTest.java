/*
 * Drives the operation record list through Robolectric against a scripted Backend and checks how
 * it pages when the list's bottom comes into view. Each test logs in, scripts one record for
 * MASTER_OPERATION_RECORD, builds the activity, and calls settle after each step so that its
 * requests are answered before the next step runs.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 67: the work home's 操作记录 list (企业动态 → 查看更多). */
@RunWith(RobolectricTestRunner.class)
public class OAOperationRecordListActivityTest {

    @Test
    public void theNextPageIsAskedForUnderPagenumAsTheDynamicsScreenAsksForIt() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MASTER_OPERATION_RECORD, Backend.ok("[{\"name\":\"张三\",\"time\":\"1700000000\"}]"));
        OAOperationRecordListActivity records = Robolectric.buildActivity(OAOperationRecordListActivity.class).setup().get();
        Backend.settle();
        // A single bottom-reached call after the first load must send pagenum 1, so renaming the
        // paging key in the activity breaks this test.
        records.onLastItemVisible();
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.MASTER_OPERATION_RECORD).getInt("pagenum"));
    }

    @Test
    public void theBottomSeenAgainWhileThePageLoadsAddsThatPageOnce() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MASTER_OPERATION_RECORD, Backend.ok("[{\"name\":\"张三\",\"time\":\"1700000000\"}]"));
        OAOperationRecordListActivity records = Robolectric.buildActivity(OAOperationRecordListActivity.class).setup().get();
        Backend.settle();
        records.onLastItemVisible();
        records.onLastItemVisible(); // the list's bottom shows again before page 1 is back
        Backend.settle();
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.record_list)).getRefreshableView();
        // Two rows means the first page plus one added page; a second request answered with the
        // same record would give three. Header views are subtracted because the pull-to-refresh
        // list counts them in its adapter.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }
}
