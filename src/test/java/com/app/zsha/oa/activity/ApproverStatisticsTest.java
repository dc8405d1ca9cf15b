/*
 * Robolectric tests for the approval dashboard and the approval lists it leads to, run against a
 * scripted Backend. Each test logs a Session in and queues canned JSON answers or failures for the
 * endpoints it needs. It then builds the activity and calls Backend.settle() before it reads
 * views, started intents, toasts or recorded request bodies. Answers are queued before setup() and
 * settled right after it, so the requests made while the screen is created find their answers.
 * Robolectric does not start the next activity itself, so tests rebuild it from the Intent
 * captured with getNextStartedActivity.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The approval dashboard with the approver ranking (job 99) and the older approval lists it opens
 * (job 100).
 */
@RunWith(RobolectricTestRunner.class)
public class ApproverStatisticsTest {
    /**
     * One approval row with id 71 and count 1. It serves as the answer to both the leaderboard and
     * the approve-list endpoints, so any list fed by it should end up with exactly one data row.
     */
    private static final String LIST = "{\"count\":1,\"approve_unread_count\":0,\"data\":[{\"id\":\"71\",\"title\":\"张三的请假\","
            + "\"member_name\":\"张三\",\"status\":\"0\",\"level_status\":1}]}";

    @Test
    public void theRankingOpensTheApprovalsAnApproverHolds() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.GET_APPROVE_LEADERBOARD, Backend.ok(LIST));
        OAApproverStatisticalIndexActivity index = openDashboard();
        // The ongoing box shows openDashboard's do_total ("2") on its first line, above the label.
        assertEquals("2\n进行中", ((TextView) index.findViewById(R.id.tvOnGoing)).getText().toString());
        RecyclerView ranking = index.findViewById(R.id.mRecyclerView);
        // A RecyclerView creates no view holders until it is measured and laid out. Without these
        // two calls, findViewHolderForAdapterPosition returns null and the click throws.
        ranking.measure(0, 0);
        ranking.layout(0, 0, 1080, 1920);
        ranking.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent held = shadowOf(index).getNextStartedActivity();
        // The ranking row passes its rank_list member_id (1002) as extra:id.
        assertEquals("1002", held.getStringExtra("extra:id"));

        // The captured intent is replayed into a real activity, so its extras reach the leader
        // screen as the app would deliver them.
        OAApproveLeaderActivity leader = Robolectric.buildActivity(OAApproveLeaderActivity.class, held).setup().get();
        Backend.settle();
        // The leader screen forwards the id it received as check_user_id in its leaderboard
        // request.
        assertEquals("1002", Backend.body(AppConfig.OA_PATH + HttpConstants.GET_APPROVE_LEADERBOARD).getString("check_user_id"));
        ListView rows = ((PullToRefreshListView) leader.findViewById(R.id.approve_pull_lv)).getRefreshableView();
        // The adapter count includes the pull-to-refresh header views, so they are subtracted to
        // leave LIST's single row.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
    }

    @Test
    public void theCompletedApprovalsAreAskedForUnderTheCenterListsStatusKey() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(LIST));
        OAApproverStatisticalIndexActivity index = openDashboard();
        index.findViewById(R.id.tvFinish).performClick(); // 已完成
        // Building the activity from the started intent lets the completed list send its own
        // APPROVE_LIST request, which is checked after settling.
        Robolectric.buildActivity(OACompletedApprovalActivity.class, shadowOf(index).getNextStartedActivity()).setup();
        Backend.settle();
        // sent as the approval center's own lists send this request's status (0 pending, 1 done)
        assertEquals(1, Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_LIST).getInt("checkstatus"));
    }

    @Test
    public void aRefusedNextPageLeavesTheApproversListWithoutTheErrorView() {
        Session.logIn();
        // Two queued answers: the first serves the first-page load on creation, and the refusal
        // with code -1 serves the next page.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.GET_APPROVE_LEADERBOARD, Backend.ok(LIST), Backend.fail(-1, "审批列表加载过于频繁"));
        OAApproveLeaderActivity leader = Robolectric.buildActivity(OAApproveLeaderActivity.class,
                new Intent().putExtra("extra:id", "1002").putExtra("extra:info", "李四")).setup().get();
        Backend.settle();
        // Calls the pull-up handler directly to load the next page without a gesture.
        leader.onPullUpToRefresh(null);
        Backend.settle();
        assertEquals("审批列表加载过于频繁", ShadowToast.getTextOfLatestToast());
        // The page already listed stays on screen. The refusal appears only as the toast above,
        // and the empty/error view remains GONE.
        assertEquals(View.GONE, leader.findViewById(R.id.oa_empty_view).getVisibility());
    }

    @Test
    public void theOlderListsShowWhatWaitsForMe() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(LIST));
        // JUST_SHOW_OAAPPROVE_LIST set to true opens the screen on its tabbed approval lists
        // rather than the ranking.
        OAApproverStatisticalIndexActivity index = Robolectric.buildActivity(OAApproverStatisticalIndexActivity.class,
                new Intent().putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, true)).setup().get();
        Backend.settle();
        java.util.List<String> types = new java.util.ArrayList<>();
        // Collects the type field of every APPROVE_LIST request in send order. Recorded paths
        // start with a slash, so leading slashes are stripped before they are compared with
        // OA_PATH + APPROVE_LIST.
        for (okhttp3.mockwebserver.RecordedRequest r : Backend.sent()) {
            if (r.getPath().replaceFirst("^/+", "").equals(AppConfig.OA_PATH + HttpConstants.APPROVE_LIST)) {
                // The body buffer is cloned so that reading it does not drain the recorded
                // request.
                types.add(new org.json.JSONObject(r.getBody().clone().readUtf8()).getString("type"));
            }
        }
        // The first list request, which comes from the first tab, asks for type "2".
        assertEquals("2", types.get(0));
        ViewPager tabs = index.findViewById(R.id.viewPage);
        // The first tab's page is child 0 of the ViewPager, and each page holds its own
        // pull-to-refresh list.
        ListView waiting = ((PullToRefreshListView) tabs.getChildAt(0).findViewById(R.id.approve_pull_lv)).getRefreshableView();
        // Position 1 is the first data row, because the pull-to-refresh header occupies position
        // 0.
        waiting.performItemClick(null, 1, 1);
        Intent detail = shadowOf(index).getNextStartedActivity();
        assertEquals(ApproveDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("71", detail.getStringExtra("extra:id"));
    }

    @Test
    public void aSecondPageOfTheRankingTheServerRefusesIsAskedForAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        // The first answer fills the dashboard on creation, and the second refuses the first
        // pull-up with HTTP 400.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.GET_APPROVE_STATISTICAL, Backend.ok("{\"all_total\":\"5\",\"done_total\":\"3\",\"do_total\":\"2\","
                + "\"rank_list\":[{\"member_id\":\"1002\",\"member_name\":\"Li\",\"done_num\":\"3\",\"do_num\":\"2\"}]}"),
                Backend.fail(400, "服务器忙"));
        OAApproverStatisticalIndexActivity index = Robolectric.buildActivity(OAApproverStatisticalIndexActivity.class).setup().get();
        Backend.settle();
        Screen.pullUp(index.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(index.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The retry asks for page 1 again, so the refused page was not counted as loaded.
        assertEquals(1, Backend.body(AppConfig.OA_PATH + HttpConstants.GET_APPROVE_STATISTICAL).getInt("page"));
    }

    @Test
    public void aDLevelMemberIsRefusedTheSearch() {
        Session.logIn();
        // A member level of "5" with department_leader 0 is answered, unlike openDashboard's level
        // "1".
        Backend.answer(HttpConstants.OA_GET_MEMBER_LEVEL, Backend.ok("{\"levels\":\"5\",\"department_leader\":0}"));
        OAApproverStatisticalIndexActivity index = Robolectric.buildActivity(OAApproverStatisticalIndexActivity.class).setup().get();
        Backend.settle();
        index.findViewById(R.id.tv_search).performClick();
        // No activity was started, so the search tap was refused for this level.
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void aMemberWhoseLevelTheServerRefusesIsRefusedTheSearch() {
        Session.logIn();
        // The member-level request itself fails here, and the search stays closed just as it does
        // for a level the screen rejects.
        Backend.answer(HttpConstants.OA_GET_MEMBER_LEVEL, Backend.fail(400, "服务器忙"));
        OAApproverStatisticalIndexActivity index = Robolectric.buildActivity(OAApproverStatisticalIndexActivity.class).setup().get();
        Backend.settle();
        index.findViewById(R.id.tv_search).performClick();
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void anUrgingFromAnApproversListTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answerOA(HttpConstants.GET_APPROVE_LEADERBOARD, Backend.ok(LIST));
        Backend.answerOA(HttpConstants.OA_APPROVAL_URGENT, Backend.fail(400, "今日已加急"));
        OAApproveLeaderActivity leader = Robolectric.buildActivity(OAApproveLeaderActivity.class,
                new Intent().putExtra("extra:id", "1002")).setup().get();
        Backend.settle();
        // The decor view is laid out so that the list creates child row views that getChildAt can
        // return.
        Screen.layOut(leader.getWindow().getDecorView());
        ListView rows = ((PullToRefreshListView) leader.findViewById(R.id.approve_pull_lv)).getRefreshableView();
        // The first child after the header views is LIST's only row. Its remind button opens a
        // confirm dialog.
        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.item_remind).performClick(); // 催办
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick(); // 确定
        Backend.settle();
        // The server's refusal message is shown to the user as the toast.
        assertEquals("今日已加急", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchMadeAgainListsItsApprovalsOnce() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(LIST));
        OAApproverStatisticalIndexActivity index = Robolectric.buildActivity(OAApproverStatisticalIndexActivity.class,
                new Intent().putExtra(IntentConfig.JUST_SHOW_OAAPPROVE_LIST, true)).setup().get();
        Backend.settle();
        // Opens the search screen from the approval list's title bar.
        index.findViewById(R.id.title_search_icon).performClick(); // the approval list's search
        OAApproveSearchListActivity search = Robolectric.buildActivity(OAApproveSearchListActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.txtfind)).setText("请假");
        search.findViewById(R.id.enter_btn).performClick();
        Backend.settle();
        search.findViewById(R.id.enter_btn).performClick(); // the same search made again
        Backend.settle();
        // The repeated search asks for page 1 again instead of advancing to a next page.
        assertEquals(1, Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_LIST).getInt("page"));
        ListView rows = ((PullToRefreshListView) search.findViewById(R.id.search_lv)).getRefreshableView();
        // The list holds one row after two identical answers, so the second answer replaced the
        // first instead of being appended to it.
        assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount());
    }

    /** 审批大厅 opened by a manager, its totals (5, 3 done, 2 going) and one approver (Li) answered. */
    private static OAApproverStatisticalIndexActivity openDashboard() {
        Backend.answerOA(HttpConstants.GET_APPROVE_STATISTICAL, Backend.ok("{\"all_total\":\"5\",\"done_total\":\"3\",\"do_total\":\"2\","
                + "\"rank_list\":[{\"member_id\":\"1002\",\"member_name\":\"Li\",\"done_num\":\"3\",\"do_num\":\"2\"}]}"));
        // Member level "1", which leaves the search open, unlike level "5" in
        // aDLevelMemberIsRefusedTheSearch.
        Backend.answer(HttpConstants.OA_GET_MEMBER_LEVEL, Backend.ok("{\"levels\":\"1\"}"));
        OAApproverStatisticalIndexActivity index = Robolectric.buildActivity(OAApproverStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        return index;
    }
}
