/*
 * Checks that one visitor's visit history screen recovers from refused getVisitHistoryInfo
 * requests. Each test opens the screen with TYPE 1 and visitor ID 8, and the server answers with
 * the visitor's data_info and one visit before refusing. A refused pull-down must leave the
 * refresh layout idle. A refused next page must be asked for again as page 1, and that retry is
 * answered with an empty visit_history_data.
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

/** Job 157: one visitor's visits in the building's history (访客信息 → 历史访客 → a company → a visitor). */
@RunWith(RobolectricTestRunner.class)
public class OAVisitorUserInfoActivityTest {

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        // The answer has two parts, data_info for the visitor and visit_history_data for the visit
        // rows, with time given as a seconds string.
        Backend.answer("api/wuye/getVisitHistoryInfo", Backend.ok("{\"data_info\":{\"name\":\"王访客\",\"phone\":\"13500000000\"},"
                + "\"visit_history_data\":[{\"name\":\"甲公司\",\"time\":\"1700000000\",\"member_id\":\"1002\"}]}"), Backend.fail(400, "服务器忙"));
        // TYPE and ID are the extras the screen loads by, and here ID is the visitor id 8.
        OAVisitorUserInfoActivity screen = Robolectric.buildActivity(OAVisitorUserInfoActivity.class,
                new Intent().putExtra(IntentConfig.TYPE, 1).putExtra(IntentConfig.ID, "8")).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = screen.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(screen.getWindow().getDecorView());
        View rows = screen.findViewById(R.id.mRecyclerView); // pulled down, and the server refuses
        Screen.pullDown(rows);
        // None shows that the pull-down's failure still ended the refresh.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getVisitHistoryInfo", Backend.ok("{\"data_info\":{\"name\":\"王访客\",\"phone\":\"13500000000\"},"
                + "\"visit_history_data\":[{\"name\":\"甲公司\",\"time\":\"1700000000\",\"member_id\":\"1002\"}]}"), Backend.fail(400, "服务器忙"),
                Backend.ok("{\"data_info\":{\"name\":\"王访客\"},\"visit_history_data\":[]}"));
        OAVisitorUserInfoActivity screen = Robolectric.buildActivity(OAVisitorUserInfoActivity.class,
                new Intent().putExtra(IntentConfig.TYPE, 1).putExtra(IntentConfig.ID, "8")).setup().get();
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // Pages start at 0, so a second request for page 1 proves that the refusal left the page
        // unchanged.
        assertEquals(1, Backend.body("api/wuye/getVisitHistoryInfo").getInt("page"));
    }
}
