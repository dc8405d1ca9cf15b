/*
 * Checks that the merchant-listing search screen recovers when the server refuses a getNewsList
 * request, with both tests run under Robolectric against a scripted backend. Each test logs in,
 * scripts a first page and then a refusal, builds the activity and settles the backend before
 * acting. One test pulls the list down and expects the refresh layout to return to idle. The other
 * pulls up twice and expects the second request to ask for page 1 again.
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

/** Job 151: searching the company's merchant listings (招商管理 → 搜索). */
@RunWith(RobolectricTestRunner.class)
public class OAMerchantsSearchActivityTest {

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        // The first answer feeds the load made on opening, and the refusal is what the later
        // pull-down receives.
        Backend.answer("api/wuye/getNewsList", Backend.ok("{\"data\":[{\"id\":\"4\",\"content\":\"招租一楼\"}]}"),
                Backend.fail(400, "服务器忙"));
        OAMerchantsSearchActivity screen = Robolectric.buildActivity(OAMerchantsSearchActivity.class).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = screen.findViewById(R.id.smart_refresh_layout);
        Screen.layOut(screen.getWindow().getDecorView());
        View rows = screen.findViewById(R.id.recyclerView); // pulled down, and the server refuses
        Screen.pullDown(rows);
        // None means the refresh indicator was finished despite the failure, so the list is not
        // stuck mid-refresh and can be pulled again.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        // Three answers for three requests: the opening load, the refused next page and the
        // retried next page.
        Backend.answer("api/wuye/getNewsList", Backend.ok("{\"data\":[{\"id\":\"4\",\"content\":\"招租一楼\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"data\":[]}"));
        OAMerchantsSearchActivity screen = Robolectric.buildActivity(OAMerchantsSearchActivity.class).setup().get();
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.smart_refresh_layout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.smart_refresh_layout));
        Backend.settle();
        // Pages count from 0, so page 1 on the retry shows that the refused request did not move
        // the page counter on.
        assertEquals(1, Backend.body("api/wuye/getNewsList").getInt("page"));
    }
}
