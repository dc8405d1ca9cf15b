/*
 * Tests the screen that holds the pending and the processed repair lists, each asking
 * Api/Wuye/repairsList with its own status, as the rotation test shows with statuses 1 and 2. The
 * first matches found under R.id.mViewPage are the pending list's. Refused pull-downs and pull-ups
 * must leave the refresh layout idle and the page number unchanged. A repair confirmed done in its
 * detail must be listed anew when the detail's result comes back, and a detail shows one row per
 * message.
 */
package com.app.zsha.activity.zuanshi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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

/** Job 149: the building's complaints and repairs, pending and done, for a manager or customer service. */
@RunWith(RobolectricTestRunner.class)
public class ComplainAndReportManagerListActivityTest {

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        Backend.answer("Api/Wuye/repairsList", Backend.ok("{\"pending\":1,\"complete\":0,\"list\":[{\"id\":\"r1\","
                + "\"content\":\"门禁坏了\",\"type\":\"2\"}]}"));
        ComplainAndReportManagerListActivity lists = Robolectric.buildActivity(ComplainAndReportManagerListActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        // Registered only after the first loads have settled, so the pull-down is the request
        // meant to get the refusal.
        Backend.answer("Api/Wuye/repairsList", Backend.fail(400, "服务器忙"));
        Screen.layOut(lists.getWindow().getDecorView());
        View pending = lists.findViewById(R.id.mViewPage);
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = pending.findViewById(R.id.mSmartRefreshLayout);
        View rows = layout.findViewById(R.id.mRecyclerView); // 未处理 pulled down, and the server refuses
        Screen.pullDown(rows);
        // None means the refresh did not stay running after the failure, so the list can be pulled
        // down again.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void listsRebuiltAfterARotationAskForTheirOwnStatusAgain() throws Exception {
        Session.logIn();
        // Set in shared preferences before the screen is built; no is_power extra is passed here.
        com.app.zsha.db.SPUtils.put(com.app.zsha.app.App.getInstance(), "is_car_control", 1);
        Backend.answer("Api/Wuye/repairsList", Backend.ok("{\"pending\":0,\"complete\":0,\"list\":[]}"));
        org.robolectric.android.controller.ActivityController<ComplainAndReportManagerListActivity> lists = Robolectric.buildActivity(ComplainAndReportManagerListActivity.class).setup();
        Backend.settle();
        // The count of requests sent so far marks where the requests made after recreate begin.
        int asked = Backend.sent().size();
        lists.recreate(); // before: a crash
        Backend.settle();
        java.util.List<String> statuses = new java.util.ArrayList<>();
        for (okhttp3.mockwebserver.RecordedRequest request : Backend.sent().subList(asked, Backend.sent().size())) {
            if (request.getPath().contains("repairsList")) {
                // The body is cloned because reading a buffer empties it, and the recorded request
                // should stay readable.
                statuses.add(new org.json.JSONObject(request.getBody().clone().readUtf8()).getString("status"));
            }
        }
        // Sorted because the two lists may ask in either order; exactly one request each for
        // status 1 and status 2 is expected.
        java.util.Collections.sort(statuses);
        assertEquals("[1, 2]", statuses.toString());
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        String pending = Backend.ok("{\"pending\":1,\"complete\":0,\"list\":[{\"id\":\"r1\",\"content\":\"门禁坏了\",\"type\":\"2\"}]}");
        // Answers in request order: the two first loads get the pending page, the first pull-up
        // gets the 400, and the second pull-up gets the page again.
        Backend.answer("Api/Wuye/repairsList", pending, pending, Backend.fail(400, "服务器忙"), pending);
        ComplainAndReportManagerListActivity lists = Robolectric.buildActivity(ComplainAndReportManagerListActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        View layout = lists.findViewById(R.id.mViewPage).findViewById(R.id.mSmartRefreshLayout); // 未处理
        Screen.pullUp(layout); // page 1, refused
        Backend.settle();
        Screen.pullUp(layout);
        Backend.settle();
        // The retry asks for page 1 again, the same page that was refused.
        assertEquals(1, Backend.body("Api/Wuye/repairsList").getInt("page"));
    }

    @Test
    public void aReportConfirmedDoneInItsDetailIsListedAnewOnReturn() throws Exception {
        Session.logIn();
        Backend.answer("Api/Wuye/repairsList", Backend.ok("{\"pending\":1,\"complete\":0,\"list\":[{\"id\":\"r1\","
                + "\"content\":\"门禁坏了\",\"status\":1,\"follow_member\":\"m1\",\"follow_membername\":\"客服A\"}]}"));
        Backend.answer("Api/Wuye/getRepairs_Info", Backend.ok("{\"id\":\"r1\",\"content\":\"门禁坏了\",\"type\":2,"
                + "\"repairs_complete\":3,\"partin_members\":\"王师傅\",\"moments\":[],\"pics\":[]}"));
        Backend.answer("Api/Wuye/pushRepairs_info", Backend.ok("\"\""));
        ComplainAndReportManagerListActivity lists = Robolectric.buildActivity(ComplainAndReportManagerListActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        // Laid out so the first row's view holder exists to be clicked.
        Screen.layOut(lists.getWindow().getDecorView());
        RecyclerView rows = lists.findViewById(R.id.mViewPage).findViewById(R.id.mRecyclerView); // 未处理
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The detail is opened for a result, and that result is what makes the list reload.
        Intent open = shadowOf(lists).getNextStartedActivityForResult().intent;
        ComplainAndReportManagerDetailActivity detail = Robolectric.buildActivity(ComplainAndReportManagerDetailActivity.class, open)
                .setup().get();
        Backend.settle();
        // Registered before confirming, so the reload after returning gets an empty pending list.
        Backend.answer("Api/Wuye/repairsList", Backend.ok("{\"pending\":0,\"complete\":1,\"list\":[]}"));
        detail.findViewById(R.id.progressStatusTipTv).performClick(); // 确认完成
        Backend.settle();
        assertEquals("r1", Backend.body("Api/Wuye/pushRepairs_info").getString("id"));
        // The detail's own result code and intent are handed to the list, since the two activities
        // are built separately.
        shadowOf(lists).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        Backend.settle();
        assertEquals(0, rows.getAdapter().getItemCount()); // before, 门禁坏了 and 客服A正在跟进 stayed
    }

    @Test
    public void aReportsDetailListsEachOfItsMessages() {
        Session.logIn();
        StringBuilder moments = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            // Five messages, m1 to m5, so five rows are expected.
            moments.append(i > 1 ? "," : "").append("{\"id\":\"m").append(i).append("\",\"content\":\"进展").append(i).append("\"}");
        }
        Backend.answer("Api/Wuye/getRepairs_Info", Backend.ok("{\"id\":\"r1\",\"content\":\"门禁坏了\",\"type\":2,"
                + "\"repairs_complete\":2,\"moments\":[" + moments + "],\"pics\":[]}"));
        ComplainAndReportManagerDetailActivity detail = Robolectric.buildActivity(ComplainAndReportManagerDetailActivity.class,
                new Intent().putExtra("is_power", true).putExtra(IntentConfig.ID, "r1")).setup().get();
        Backend.settle();
        // Laying out makes the RecyclerView create its rows, so five children means each message
        // got its row.
        Screen.layOut(detail.findViewById(android.R.id.content));
        assertEquals(5, ((RecyclerView) detail.findViewById(R.id.mRecyclerView)).getChildCount());
    }
}
