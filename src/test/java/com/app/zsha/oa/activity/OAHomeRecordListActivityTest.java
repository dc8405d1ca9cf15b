/*
 * A Robolectric test that the company visit-record list can be pulled down again after a refused
 * refresh. The endpoint is answered twice: the first load gets one record and the pull-down gets a
 * refusal.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 67: the work home's 出入记录 → 查看更多, the company's visit records. */
@RunWith(RobolectricTestRunner.class)
public class OAHomeRecordListActivityTest {

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        // Backend.answer takes the answers in order: the first for the load on setup and the
        // second for the pull-down.
        Backend.answer("Company/MyStore/getVisitRecordList", Backend.ok("[{\"name\":\"王五\",\"time\":\"1700000000\"}]"),
                Backend.fail(400, "服务器忙"));
        OAHomeRecordListActivity records = Robolectric.buildActivity(OAHomeRecordListActivity.class,
                new Intent().putExtra("extra:id", Session.COMPANY_ID)).setup().get();
        Backend.settle();
        PullToRefreshListView list = records.findViewById(R.id.record_list);
        list.setRefreshing(); // pulled down, and the server refuses
        Backend.settle();
        // The list must leave its refreshing state after the failure; if it stayed refreshing, the
        // next pull-down would not start.
        assertFalse(list.isRefreshing());
    }
}
