/*
 * Checks that one company's historic visitor list, opened with COMPANY_ID and COMPANY_NAME extras,
 * recovers from refused getCoVistorHistoryAllList requests. Each test logs in, scripts one visitor
 * and then a refusal, and settles the backend after every action. A refused pull-down must leave
 * the refresh layout idle. A refused next page must be asked for again with the same page number.
 */
package com.app.zsha.oa.visitor.old;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;
import com.scwang.smart.refresh.layout.constant.RefreshState;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 157: a company's visitors in the building's history (访客信息 → 历史访客 → a company). */
@RunWith(RobolectricTestRunner.class)
public class OAVisitorCompanyListActivityTest {

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        // The opening load gets the one visitor, and the pull-down that follows gets the 400
        // refusal.
        Backend.answer("api/wuye/getCoVistorHistoryAllList", Backend.ok("{\"data\":[{\"id\":\"8\",\"name\":\"王访客\",\"phone\":\"13500000000\"}]}"),
                Backend.fail(400, "服务器忙"));
        // The company id and name travel as intent extras, which is how the screen is reached from
        // the history list.
        OAVisitorCompanyListActivity visitors = Robolectric.buildActivity(OAVisitorCompanyListActivity.class, new Intent()
                .putExtra(IntentConfig.COMPANY_ID, "4001").putExtra(IntentConfig.COMPANY_NAME, "甲公司")).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = visitors.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(visitors.getWindow().getDecorView());
        View rows = visitors.findViewById(R.id.mRecyclerView); // pulled down, and the server refuses
        Screen.pullDown(rows);
        // None shows that the refresh was ended on failure, so the indicator does not stay
        // spinning.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        // Answers line up with the requests: the opening page, the refused page 1 and the retried
        // page 1 that comes back empty.
        Backend.answer("api/wuye/getCoVistorHistoryAllList", Backend.ok("{\"data\":[{\"id\":\"8\",\"name\":\"王访客\",\"phone\":\"13500000000\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"data\":[]}"));
        OAVisitorCompanyListActivity visitors = Robolectric.buildActivity(OAVisitorCompanyListActivity.class, new Intent()
                .putExtra(IntentConfig.COMPANY_ID, "4001").putExtra(IntentConfig.COMPANY_NAME, "甲公司")).setup().get();
        Backend.settle();
        Screen.pullUp(visitors.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(visitors.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // Page 1 in the last recorded body shows that the counter stayed put after the refusal,
        // since the first page is 0.
        assertEquals(1, Backend.body("api/wuye/getCoVistorHistoryAllList").getInt("page"));
    }
}
