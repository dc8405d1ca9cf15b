/*
 * Checks that today's building-wide visitor list recovers from refused getVistorAllList requests,
 * under Robolectric with a scripted backend. Both tests open the screen on one visitor, after
 * which the server refuses. A refused pull-down must leave the refresh layout idle, and a refused
 * next page must be requested again as page 1.
 */
package com.app.zsha.oa.visitor.old;

import static org.junit.Assert.assertEquals;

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

/** Job 157: the building's visitors of today, for the property (访客信息). */
@RunWith(RobolectricTestRunner.class)
public class OAVisitorIndexListActivityTest {

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        // total_count comes as a string, with one visitor and a company name, followed by the
        // refusal for the pull-down.
        Backend.answer("api/wuye/getVistorAllList", Backend.ok("{\"total_count\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"王访客\","
                + "\"company_name\":\"甲公司\"}]}"), Backend.fail(400, "服务器忙"));
        OAVisitorIndexListActivity list = Robolectric.buildActivity(OAVisitorIndexListActivity.class).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = list.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(list.getWindow().getDecorView());
        View rows = list.findViewById(R.id.mRecyclerView); // pulled down, and the server refuses
        Screen.pullDown(rows);
        // None means the refresh indicator was closed even though the request failed.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        // The third answer, with no rows, serves the retried next page.
        Backend.answer("api/wuye/getVistorAllList", Backend.ok("{\"total_count\":\"1\",\"data\":[{\"id\":\"1\",\"name\":\"王访客\","
                + "\"company_name\":\"甲公司\"}]}"), Backend.fail(400, "服务器忙"), Backend.ok("{\"total_count\":\"1\",\"data\":[]}"));
        OAVisitorIndexListActivity list = Robolectric.buildActivity(OAVisitorIndexListActivity.class).setup().get();
        Backend.settle();
        Screen.pullUp(list.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(list.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The first page is 0, so page 1 on the retry means the refused pull-up did not move the
        // counter.
        assertEquals(1, Backend.body("api/wuye/getVistorAllList").getInt("page"));
    }
}
