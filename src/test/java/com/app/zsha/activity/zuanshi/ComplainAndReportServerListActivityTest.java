/*
 * Drives the complaint and repair screens through Robolectric against scripted server answers,
 * checking the request bodies each screen sends and the state it shows. Each test logs in, queues
 * answers per request path, builds the activity, and waits on Backend.settle before it asserts.
 * Screens that start other screens are chained by hand: the started intent is rebuilt into the
 * next activity, and results are handed back with receiveResult. The last two tests check that a
 * refused refresh or next page leaves the list ready for another try.
 */
package com.app.zsha.activity.zuanshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import com.scwang.smart.refresh.layout.constant.RefreshState;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Job 148: report a complaint or repair, then rate the service once it is done. */
@RunWith(RobolectricTestRunner.class)
public class ComplainAndReportServerListActivityTest {

    /**
     * The path has no leading slash; recorded request paths start with "/", which is why the
     * reload check below compares against substring(1).
     */
    private static final String LIST = "Api/Wuye/repairsList";

    @Test
    public void aNewRepairIsSentAndTheListReloads() throws Exception {
        Session.logIn();
        // A list_num of 1 here is what the title check expects to see counted, as "(1)".
        Backend.answer(LIST, Backend.ok("{\"list_num\":1,\"list\":[{\"id\":\"r1\",\"content\":\"门禁坏了\",\"type\":\"2\",\"status\":1}]}"));
        Backend.answer("Api/Wuye/addRepairs", Backend.ok("\"\""));
        // The list is started with is_power set, and the create button clicked below is reached
        // with that flag on.
        Intent start = new Intent().putExtra("is_power", true);
        ComplainAndReportServerListActivity list = Robolectric.buildActivity(ComplainAndReportServerListActivity.class, start)
                .setup().get();
        Backend.settle();
        // The title carries list_num in parentheses, so one repair gives "(1)".
        assertEquals("投诉报修(1)", ((TextView) list.findViewById(R.id.titleTv)).getText().toString());

        list.findViewById(R.id.createNewTv).performClick();
        // The form is started for a result, and the same intent both builds the form and is handed
        // back to the list once the form has finished.
        ShadowActivity.IntentForResult create = shadowOf(list).getNextStartedActivityForResult();
        ComplainAndReportServerCreateActivity form = Robolectric.buildActivity(ComplainAndReportServerCreateActivity.class,
                create.intent).setup().get();
        ((EditText) form.findViewById(R.id.contentEdt)).setText(" 空调漏水 ");
        // Nothing picks a type before submitting, so the type of 1 checked below is what the form
        // sends when no type is chosen.
        form.findViewById(R.id.submitTv).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Api/Wuye/addRepairs");
        assertEquals(1, sent.getInt("type"));
        // The typed text has a space on each side, and the body must carry it trimmed.
        assertEquals("空调漏水", sent.getString("content"));
        assertEquals(Session.COMPANY_ID, sent.getString("company_id"));
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Counting the requests first makes index before the first request sent after the result
        // arrives, and that request must be the list reload.
        int before = Backend.sent().size();
        shadowOf(list).receiveResult(create.intent, Activity.RESULT_OK, null);
        Backend.settle();
        assertEquals(LIST, Backend.sent().get(before).getPath().substring(1));
    }

    @Test
    public void aFinishedRepairIsRatedGoodAfterConfirming() throws Exception {
        Session.logIn();
        // With repairs_complete at 4, the detail is expected to offer the rating area.
        Backend.answer("Api/Wuye/getRepairs_Info", Backend.ok("{\"id\":\"r1\",\"content\":\"门禁坏了\",\"type\":2,"
                + "\"repairs_complete\":4,\"moments\":[],\"pics\":[]}"));
        Backend.answer("Api/Wuye/addRepairs_evaluation", Backend.ok("\"\""));
        ComplainAndReportServerDetailActivity detail = Robolectric.buildActivity(ComplainAndReportServerDetailActivity.class,
                new Intent().putExtra(IntentConfig.ID, "r1")).setup().get();
        Backend.settle();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.commentLayout).getVisibility());

        detail.findViewById(R.id.commentGoodTv).performClick();
        // The rating is only sent after the confirm dialog's positive button, so the click on the
        // good button alone sends nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Api/Wuye/addRepairs_evaluation");
        // A good rating is sent as evaluation 1, along with the repair's id.
        assertEquals(1, sent.getInt("evaluation"));
        assertEquals("r1", sent.getString("id"));
    }

    @Test
    public void aRepairsDetailListsEachOfItsMessages() {
        Session.logIn();
        StringBuilder moments = new StringBuilder();
        // This builds five moment objects, m1 to m5, with a comma before every one after the first
        // so the array stays valid JSON.
        for (int i = 1; i <= 5; i++) {
            moments.append(i > 1 ? "," : "").append("{\"id\":\"m").append(i).append("\",\"content\":\"进展").append(i).append("\"}");
        }
        Backend.answer("Api/Wuye/getRepairs_Info", Backend.ok("{\"id\":\"r1\",\"content\":\"门禁坏了\",\"type\":2,"
                + "\"repairs_complete\":2,\"moments\":[" + moments + "],\"pics\":[]}"));
        ComplainAndReportServerDetailActivity detail = Robolectric.buildActivity(ComplainAndReportServerDetailActivity.class,
                new Intent().putExtra(IntentConfig.ID, "r1")).setup().get();
        Backend.settle();
        // The RecyclerView needs a layout pass before it creates child views, so getChildCount
        // then counts the rows that fit, and all five must be among them.
        Screen.layOut(detail.findViewById(android.R.id.content));
        assertEquals(5, ((RecyclerView) detail.findViewById(R.id.mRecyclerView)).getChildCount());
    }

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        // The two answers cover the first load, which succeeds, and the pull-down, which is
        // refused with a 400.
        Backend.answer(LIST, Backend.ok("{\"list_num\":1,\"list\":[{\"id\":\"r1\",\"content\":\"灯坏了\",\"type\":\"2\"}]}"),
                Backend.fail(400, "服务器忙"));
        ComplainAndReportServerListActivity list = Robolectric.buildActivity(ComplainAndReportServerListActivity.class)
                .setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = list.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(list.getWindow().getDecorView());
        View rows = list.findViewById(R.id.mRecyclerView); // pulled down, and the server refuses
        Screen.pullDown(rows);
        // A state of None means the refresh header finished rather than staying stuck refreshing,
        // so another pull-down can start.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        // The three answers cover the first load, the refused next page, and the retried next
        // page, which comes back empty.
        Backend.answer(LIST, Backend.ok("{\"list_num\":1,\"list\":[{\"id\":\"r1\",\"content\":\"灯坏了\",\"type\":\"2\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"list_num\":1,\"list\":[]}"));
        ComplainAndReportServerListActivity list = Robolectric.buildActivity(ComplainAndReportServerListActivity.class)
                .setup().get();
        Backend.settle();
        Screen.pullUp(list.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(list.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The retry still asks for page 1, so a refused page must not move the page counter
        // forward.
        assertEquals(1, Backend.body(LIST).getInt("page"));
    }
}
