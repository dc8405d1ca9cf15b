/*
 * Checks the building's monthly visitor history, listed company by company and paged through
 * getVistorHistoryAllList. Two tests script a first page followed by a refusal, and they check
 * that a refused pull-down leaves the layout idle and that a refused next page is asked for again.
 * A third test reaches January's last page, picks February from the month strip and loads more. It
 * expects February's page 1 to be requested, because the new month must not keep January's
 * end-of-list state.
 */
package com.app.zsha.oa.visitor.old;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.scwang.smart.refresh.layout.constant.RefreshState;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 157: the building's visitor history, company by company for a month (访客信息 → 历史访客). */
@RunWith(RobolectricTestRunner.class)
public class OAVisitoryIndexHistoryListActivityTest {

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        // One company row loads on opening, and the refusal goes to the pull-down.
        Backend.answer("api/wuye/getVistorHistoryAllList", Backend.ok("{\"data\":[{\"company_id\":\"4001\",\"company_name\":\"甲公司\"}]}"),
                Backend.fail(400, "服务器忙"));
        OAVisitoryIndexHistoryListActivity screen = Robolectric.buildActivity(OAVisitoryIndexHistoryListActivity.class).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = screen.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(screen.getWindow().getDecorView());
        View rows = screen.findViewById(R.id.mRecyclerView); // pulled down, and the server refuses
        Screen.pullDown(rows);
        // None shows the refresh finished despite the refusal.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getVistorHistoryAllList", Backend.ok("{\"data\":[{\"company_id\":\"4001\",\"company_name\":\"甲公司\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"data\":[]}"));
        OAVisitoryIndexHistoryListActivity screen = Robolectric.buildActivity(OAVisitoryIndexHistoryListActivity.class).setup().get();
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The retry asks for page 1 again, counting from 0, so the counter did not advance on
        // failure.
        assertEquals(1, Backend.body("api/wuye/getVistorHistoryAllList").getInt("page"));
    }

    @Test
    public void anotherMonthPickedAfterTheLastPageOfOneIsPagedOn() throws Exception {
        Session.logIn();
        String one = Backend.ok("{\"data\":[{\"company_id\":\"4001\",\"company_name\":\"甲公司\"}]}");
        // The three answers are January's page 0 with one company, January's empty page 1, and
        // February's page 0 after the click.
        Backend.answer("api/wuye/getVistorHistoryAllList", one, Backend.ok("{\"data\":[]}"), one);
        OAVisitoryIndexHistoryListActivity screen = Robolectric.buildActivity(OAVisitoryIndexHistoryListActivity.class).setup().get();
        Backend.settle();
        Screen.layOut(screen.getWindow().getDecorView());
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = screen.findViewById(R.id.mSmartRefreshLayout);
        Screen.loadMore(layout); // January's page 1 holds none: its last page
        android.support.v7.widget.RecyclerView months = screen.findViewById(R.id.month_recyclerview);
        // The month strip is laid out on its own so that its child rows exist to be clicked.
        Screen.layOut(months);
        months.getChildAt(1).performClick(); // February
        Backend.settle();
        // If this load-more sent nothing, the last body would still be February's page 0, so page
        // 1 below proves a request went out.
        Screen.loadMore(layout);
        assertEquals(1, Backend.body("api/wuye/getVistorHistoryAllList").getInt("page")); // before, February's page 1 was never asked for
    }
}
