/*
 * Checks the performance screens: a member's own scores without a confidential level, the company
 * ranking with one, the month ranking, a member's monthly list with its detail, and how pull-down
 * and pull-up recover after a refused request. Own scores come from GET_AC_MEMBER and rankings
 * from GET_AC_INDEX and GET_AC_MANAGE. Storing confidential_level 1 in SPUtils before the activity
 * is built is what moves OAPerformanceActivity to the ranking. The extras extra:date,
 * extra:member_id and extra:title carry a month and a member from one screen to the next, and the
 * click tests read them back from the started intents.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Performance (job 110): without a confidential level only the own scores show, with their rankings and grades. */
@RunWith(RobolectricTestRunner.class)
public class OAPerformanceTest {

    /**
     * With no confidential_level stored, the bottom layout is hidden and the own fields are
     * filled. A company_ranking of 3 shows as No.3, and a department_ranking of 0 turns into the
     * 暂未分配部门 text. The rule line is built from full_marks, base_score, s_count and a_count.
     */
    @Test
    public void aMemberSeesOnlyTheOwnScores() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_AC_MEMBER, Backend.ok("{\"mouth_total\":\"92\",\"company_ranking\":\"3\","
                + "\"department_ranking\":\"0\",\"average\":\"85\",\"s_count\":2,\"a_count\":1,"
                + "\"mouth_set\":{\"full_marks\":\"100\",\"base_score\":\"60\"},"
                + "\"history_total_list\":[{\"member_id\":\"1001\",\"dateid\":\"202611\",\"mouth_total\":\"88\"}]}"));
        OAPerformanceActivity screen = Robolectric.buildActivity(OAPerformanceActivity.class).setup().get();
        Backend.settle();

        assertEquals(View.GONE, screen.findViewById(R.id.buttomLayout).getVisibility());
        assertEquals("92", text(screen, R.id.mouth_total));
        assertEquals("No.3", text(screen, R.id.company_ranking));
        assertEquals("暂未分配部门", text(screen, R.id.department_ranking));
        assertEquals("绩效满分100分，基础分60分，共完成S级工单2个，A级工单1个。", text(screen, R.id.tv_rule));
        // One history entry is enough to keep the ranking's empty view hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_empty_view).getVisibility());
    }

    /**
     * Reads a TextView's current text as a String; an id that belongs to another view type throws
     * ClassCastException.
     */
    private static String text(OAPerformanceActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Twelve ranked members make the list longer than the screen. After the content is laid out,
     * the second row must end within the RecyclerView's height, so a single row that fills the
     * whole screen breaks this test.
     */
    @Test
    public void theRankingShowsSeveralMembersOnAPhonesScreen() {
        Session.logIn();
        com.app.zsha.db.SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "confidential_level", 1);
        StringBuilder ranks = new StringBuilder("[");
        // Builds twelve entries with member_id 0 to 11 and company_ranking 1 to 12, putting a
        // comma before each entry except the first.
        for (int i = 0; i < 12; i++) {
            ranks.append(i > 0 ? "," : "").append("{\"member_id\":\"").append(i).append("\",\"name\":\"Li\",\"department_name\":\"HR\",\"company_ranking\":\"").append(i + 1).append("\",\"count_score\":\"90\"}");
        }
        Backend.answer(HttpConstants.GET_AC_INDEX, Backend.ok("{\"average\":\"85\",\"mouth_set\":{\"full_marks\":\"100\"},\"company_ranking\":" + ranks + "]}"));
        OAPerformanceActivity screen = Robolectric.buildActivity(OAPerformanceActivity.class).setup().get();
        Backend.settle();
        com.app.zsha.testing.Screen.layOut(screen.findViewById(android.R.id.content));
        android.view.ViewGroup ranking = screen.findViewById(R.id.recycleView);
        // The child count is checked first, so getChildAt(1) is never read when fewer than two
        // rows were laid out.
        assertTrue(ranking.getChildCount() >= 2 && ranking.getChildAt(1).getBottom() <= ranking.getHeight());
    }

    /**
     * The month arrives as extra:date in the form 202611. The title shows it as 2026-11, and both
     * ranking requests send only the month part, 11.
     */
    @Test
    public void aMonthPickedInTheAverageOpensThatMonthsRanking() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_AC_INDEX, Backend.ok("{\"company_ranking\":[]}"));
        Backend.answer(HttpConstants.GET_AC_MANAGE, Backend.ok("[]"));
        OAPerformanceRankingActivity screen = Robolectric.buildActivity(OAPerformanceRankingActivity.class,
                new android.content.Intent().putExtra("extra:date", "202611")).setup().get();
        Backend.settle();
        assertEquals("2026-11", ((TextView) screen.findViewById(R.id.right_tv)).getText().toString());
        assertEquals("11", Backend.body(HttpConstants.GET_AC_INDEX).getString("month"));
        assertEquals("11", Backend.body(HttpConstants.GET_AC_MANAGE).getString("month"));
    }

    /**
     * isShown is used for rl_empty_view because it is false when the view itself or any ancestor
     * is hidden, so a hidden parent also passes.
     */
    @Test
    public void aMembersScoresByMonthSayNothingOfMissingData() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_AC_MEMBER, Backend.ok("{\"mouth_total\":\"92\",\"mouth_set\":{\"full_marks\":\"100\",\"base_score\":\"60\"},"
                + "\"history_total_list\":[{\"member_id\":\"1002\",\"dateid\":\"202611\",\"mouth_total\":\"88\"}]}"));
        OAPerformanceMemberActivity screen = Robolectric.buildActivity(OAPerformanceMemberActivity.class,
                new android.content.Intent().putExtra("extra:member_id", "1002").putExtra("extra:title", "Li")).setup().get();
        Backend.settle();
        // the member's months are listed, and the ranking's 暂无数据，点击刷新 of the same layout stays hidden
        assertEquals(View.GONE, screen.findViewById(R.id.empty_view).getVisibility());
        assertFalse(screen.findViewById(R.id.rl_empty_view).isShown());
    }
    /**
     * Clicking the first row must start OAPerformanceDetailActivity with that row's dateid as
     * extra:date and the member id that was passed in. layOut has to run first or the RecyclerView
     * has no children to click.
     */
    @Test
    public void aMembersMonthOpensItsDetail() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_AC_MEMBER, Backend.ok("{\"history_total_list\":[{\"member_id\":\"1002\",\"dateid\":\"202611\",\"mouth_total\":\"88\"}]}"));
        OAPerformanceMemberActivity screen = Robolectric.buildActivity(OAPerformanceMemberActivity.class,
                new android.content.Intent().putExtra("extra:member_id", "1002").putExtra("extra:title", "Li")).setup().get();
        Backend.settle();
        android.support.v7.widget.RecyclerView rv = screen.findViewById(R.id.rv);
        com.app.zsha.testing.Screen.layOut(screen.findViewById(android.R.id.content));
        rv.getChildAt(0).performClick();
        android.content.Intent next = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(OAPerformanceDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("202611", next.getStringExtra("extra:date"));
        assertEquals("1002", next.getStringExtra("extra:member_id"));
    }

    @Test
    public void aMonthWithoutDetailShowsTheEmptyList() {
        Session.logIn();
        // A body of null, rather than an empty array, must still bring up the empty view.
        Backend.answer(HttpConstants.GET_AC_MEMBER_INFO, Backend.ok("null"));
        OAPerformanceDetailActivity screen = Robolectric.buildActivity(OAPerformanceDetailActivity.class,
                new android.content.Intent().putExtra("extra:member_id", "1002").putExtra("extra:date", "202611")).setup().get();
        Backend.settle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
    }

    /**
     * The first answer fills the screen and the second refuses with 400. After the refused
     * pull-down, the SmartRefreshLayout must be back in RefreshState.None so it can be pulled
     * again.
     */
    @Test
    public void myScoresCanBePulledDownAgainAfterARefusedPullDown() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_AC_MEMBER, Backend.ok("{\"mouth_set\":{\"full_marks\":\"100\",\"base_score\":\"60\"},"
                + "\"history_total_list\":[{\"member_id\":\"1001\",\"dateid\":\"202611\",\"mouth_total\":\"88\"}]}"), Backend.fail(400, "服务器忙"));
        OAPerformanceActivity screen = Robolectric.buildActivity(OAPerformanceActivity.class).setup().get();
        Backend.settle();
        Screen.layOut(screen.getWindow().getDecorView());
        Screen.pullDown(screen.findViewById(R.id.recyclerView)); // the server refuses
        assertEquals(RefreshState.None, ((SmartRefreshLayout) screen.findViewById(R.id.smart_refresh)).getState());
    }

    /**
     * The same recovery check on a member's screen, whose views are rv and refreshLayout.
     */
    @Test
    public void aMembersScoresCanBePulledDownAgainAfterARefusedPullDown() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_AC_MEMBER, Backend.ok("{\"history_total_list\":[{\"member_id\":\"1002\",\"dateid\":\"202611\",\"mouth_total\":\"88\"}]}"),
                Backend.fail(400, "服务器忙"));
        OAPerformanceMemberActivity screen = Robolectric.buildActivity(OAPerformanceMemberActivity.class,
                new android.content.Intent().putExtra("extra:member_id", "1002").putExtra("extra:title", "Li")).setup().get();
        Backend.settle();
        Screen.layOut(screen.getWindow().getDecorView());
        Screen.pullDown(screen.findViewById(R.id.rv)); // the server refuses
        assertEquals(RefreshState.None, ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).getState());
    }

    /**
     * One month of own scores, used as both good answers in the paging tests below.
     */
    private static final String MONTH = "{\"mouth_set\":{\"full_marks\":\"100\",\"base_score\":\"60\"},"
            + "\"history_total_list\":[{\"member_id\":\"1001\",\"dateid\":\"202611\",\"mouth_total\":\"88\"}]}";

    /**
     * The answers are the first load, a refused page 1, then page 1 again. The last body must
     * still ask for page 1, so the page only moves on after a success. Two rows must show, one
     * from the first load and one from the retry.
     */
    @Test
    public void myScoresPageTheServerRefusesIsAskedAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_AC_MEMBER, Backend.ok(MONTH), Backend.fail(400, "服务器忙"), Backend.ok(MONTH));
        OAPerformanceActivity screen = Robolectric.buildActivity(OAPerformanceActivity.class).setup().get();
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.smart_refresh)); // page 1, refused
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.smart_refresh));
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.GET_AC_MEMBER).getInt("page"));
        assertEquals(2, ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /**
     * The same refused-page retry on a member's screen, reached with a member id and a title.
     */
    @Test
    public void aMembersScoresPageTheServerRefusesIsAskedAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_AC_MEMBER, Backend.ok(MONTH), Backend.fail(400, "服务器忙"), Backend.ok(MONTH));
        OAPerformanceMemberActivity screen = Robolectric.buildActivity(OAPerformanceMemberActivity.class,
                new android.content.Intent().putExtra("extra:member_id", "1002").putExtra("extra:title", "Li")).setup().get();
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.refreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(screen.findViewById(R.id.refreshLayout));
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.GET_AC_MEMBER).getInt("page"));
        assertEquals(2, ((android.support.v7.widget.RecyclerView) screen.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    /**
     * Tapping tvLook opens the month picker dialog, and idling the main looper lets the dialog
     * show. After 取消 the button must still be enabled, so that another month can be picked.
     */
    @Test
    public void anEarlierMonthCanStillBePickedAfterThePickerIsCancelled() {
        Session.logIn();
        com.app.zsha.db.SPUtils.put(org.robolectric.RuntimeEnvironment.getApplication(), "confidential_level", 1);
        Backend.answer(HttpConstants.GET_AC_INDEX, Backend.ok("{\"company_ranking\":[]}"));
        OAPerformanceActivity screen = Robolectric.buildActivity(OAPerformanceActivity.class).setup().get();
        Backend.settle();
        View look = screen.findViewById(R.id.tvLook); // 往月绩效
        look.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick(); // 取消
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(look.isEnabled());
    }
}
