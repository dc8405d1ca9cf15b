/*
 * Checks the work-order list screens against canned answers, mostly on a laid-out phone-sized
 * screen: the hall, my orders waiting for review, my orders in progress, one member's orders by
 * level, the statistics lists and the finished-order counts. A typical test logs in, queues a list
 * built from the ORDER template, starts the activity and settles the backend. It then either lays
 * out views with Screen.layOut to compare heights and positions, or reads adapter counts. Several
 * screens hold their pages as fragments, so tests walk the fragment managers to find a page.
 * Answers for a reload are queued after the first load and before the action that triggers the
 * reload.
 */
package com.app.zsha.oa.workorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.activity.OATaskStatisticalActivity;
import com.app.zsha.oa.activity.OATaskStatisticalIndexActivity;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.dialog.widget.TitleFlowBean;
import com.app.zsha.oa.workorder.db.DbResponse4OaWorkOrder;
import com.app.zsha.oa.workorder.db.FilterSectionType;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.app.zsha.utils.IntentConfig;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The work-order hall (job 102, a member's level emptied on reload), my orders waiting for review (job 105, also searched again after 取消) and the statistics' orders handed to me (job 109) show several orders on a phone's screen. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderListsTest {
    /**
     * A format template with two %d slots, one for the id and one for the "Order%d" title. Tests
     * change the other fields by string replace on the formatted text, so every replace target
     * must match the template exactly, for example "\"status\":2".
     */
    private static final String ORDER = "{\"id\":\"%d\",\"title\":\"Order%d\",\"task_level\":1,\"task_type\":1,\"task_child_type\":1,"
            + "\"status\":2,\"start_time\":1767225600,\"end_time\":1767830400,\"creator\":\"Zhang\",\"checker\":\"Li\",\"task_completion\":\"45\"}";

    /**
     * Builds a JSON array of three orders with ids and titles 1 to 3; the second entry starts
     * {"id":"2","title":"Order2".
     */
    private static String orders() {
        return "[" + String.format(ORDER, 1, 1) + "," + String.format(ORDER, 2, 2) + "," + String.format(ORDER, 3, 3) + "]";
    }

    @Test
    public void theHallsRewardOrdersShowTogetherOnOneScreen() throws Exception {
        Session.logIn();
        // The hall is answered under the literal path "Api/Task/TaskIndex" rather than an
        // HttpConstants key.
        Backend.answer("Api/Task/TaskIndex", Backend.ok("{\"can_get_num\":3,\"task_list\":" + orders() + ",\"task_notbe_list\":[]}"));
        OAWorkOrderHallActivity hall = Robolectric.buildActivity(OAWorkOrderHallActivity.class).setup().get();
        Backend.settle();
        RecyclerView levels = hall.findViewById(R.id.mRecyclerView);
        Screen.layOut(levels);
        // Opens the first level's section so that its inner list of orders is bound. The list is
        // laid out again afterwards so the newly shown rows get positions.
        levels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.openOrCloseTv).performClick(); // 弹出
        Screen.layOut(levels);
        // Takes the second row of the first level's inner list.
        View second = ((RecyclerView) levels.getChildAt(0).findViewById(R.id.sonRecyclerView)).getChildAt(1);
        int[] list = new int[2], order = new int[2];
        levels.getLocationInWindow(list);
        second.getLocationInWindow(order);
        // Here the type label follows the title in half-width parentheses, while the review list
        // further down expects full-width ones. Each screen's own form is pinned.
        assertEquals("Order2(悬赏单人工单)", ((TextView) second.findViewById(R.id.tv_order_name)).getText().toString());
        // the second order starts within a phone's screen of the list
        assertTrue(order[1] - list[1] < 470);
    }

    @Test
    public void myOrdersWaitingForReviewShowTogetherOnOneScreen() throws Exception {
        Session.logIn();
        // The review list nests its orders under data[0].level_task_list, and task_num carries the
        // total.
        Backend.answerOA(HttpConstants.OA_TASK_LIST, Backend.ok("{\"task_num\":3,\"data\":[{\"level_task_list\":" + orders() + "}]}"));
        OATaskWaitCheckNewActivity screen = Robolectric.buildActivity(OATaskWaitCheckNewActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        Screen.layOut(list);
        // Position 1 is the second order; its view holder exists only after the layout pass.
        assertEquals("Order2（悬赏单人工单）", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.order_work_type)).getText().toString());
    }

    @Test
    public void myOrdersWaitingForReviewKeepTheirListBelowTheFilterAndTabBars() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_TASK_LIST, Backend.ok("{\"task_num\":3,\"data\":[{\"level_task_list\":" + orders() + "}]}"));
        OATaskWaitCheckNewActivity screen = Robolectric.buildActivity(OATaskWaitCheckNewActivity.class).setup().get();
        Backend.settle();
        // The content root is laid out, not just the list, so the filter bar and tab bar take
        // their real heights above the list.
        Screen.layOut(screen.findViewById(android.R.id.content));
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        // the filter bar and the tabs are one row each, so the second order is laid out within the list
        RecyclerView.ViewHolder second = list.findViewHolderForAdapterPosition(1);
        // A null view holder would mean the second row was never laid out inside the list.
        assertTrue(second != null && second.itemView.getTop() < list.getHeight());
    }

    @Test
    public void theHallsTabsAndRecordCountAreLaidOutOnAPhonesScreen() throws Exception {
        Session.logIn();
        Backend.answer("Api/Task/TaskIndex", Backend.ok("{\"can_get_num\":3,\"task_list\":" + orders() + ",\"task_notbe_list\":[]}"));
        OAWorkOrderHallActivity hall = Robolectric.buildActivity(OAWorkOrderHallActivity.class).setup().get();
        Backend.settle();
        // The hall's whole content is laid out so the tab layout and record count get real sizes.
        Screen.layOut(hall.findViewById(android.R.id.content));
        assertTrue(hall.findViewById(R.id.mTabLayout).getHeight() > 0);
        assertTrue(hall.findViewById(R.id.tv_record_amount).getHeight() > 0);
    }

    @Test
    public void theOngoingOrdersKeepTheirOrderSwitchOnAPhonesScreen() {
        Session.logIn();
        // Only an empty department list is answered, which is enough to build the hall's pages.
        Backend.answer("Api/Task/TaskIndex", Backend.ok("{\"department\":[]}"));
        OAWorkOrderHallActivity hall = Robolectric.buildActivity(OAWorkOrderHallActivity.class).setup().get();
        Backend.settle();
        Screen.layOut(hall.getWindow().getDecorView());
        Fragment ongoing = null;
        for (Fragment page : hall.getSupportFragmentManager().getFragments()) {
            // The loop runs over every page, but the null check keeps the first
            // OAWorkOrderIngFragment found.
            if (page instanceof OAWorkOrderIngFragment && ongoing == null) ongoing = page; // 进行中工单
        }
        // If no such page exists, ongoing stays null and the test fails with an exception rather
        // than an assertion.
        assertTrue(ongoing.getView().findViewById(R.id.cus_order_type).getHeight() > 0);
    }

    @Test
    public void theDepartmentsCanBePulledDownAgainAfterAPullDownTheServerRefuses() {
        Session.logIn();
        Backend.answer("Api/Task/TaskIndex", Backend.ok("{\"department\":[]}"));
        OAWorkOrderHallActivity hall = Robolectric.buildActivity(OAWorkOrderHallActivity.class).setup().get();
        Backend.settle();
        // The failure answer is queued after the first load, so only the pull-down receives it.
        Backend.answer("Api/Task/TaskIndex", Backend.fail(400, "服务器忙"));
        Screen.layOut(hall.getWindow().getDecorView());
        Fragment departments = null;
        for (Fragment page : hall.getSupportFragmentManager().getFragments()) {
            // The department tab lives in the ongoing page's child fragment manager, so the search
            // goes two levels down. If there are several department fragments, the last one wins.
            if (page instanceof OAWorkOrderIngFragment && departments == null) { // 进行中工单
                for (Fragment tab : page.getChildFragmentManager().getFragments()) {
                    if (tab instanceof OAWorkOrderByDepartmentFragment) departments = tab;
                }
            }
        }
        // Screen.pullDown on the department list starts a refresh, which the queued failure
        // answers.
        Screen.pullDown(departments.getView().findViewById(R.id.rv));
        SmartRefreshLayout layout = departments.getView().findViewById(R.id.srl);
        // After the refused refresh, the layout must be back in RefreshState.None so that another
        // pull-down can start.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void theStatisticsCloseAreaIsLaidOutOnAPhonesScreen() {
        Session.logIn();
        // No answer is queued; only the height of the bottom area is checked.
        OATaskStatisticalActivity statistics = Robolectric.buildActivity(OATaskStatisticalActivity.class).setup().get();
        Screen.layOut(statistics.findViewById(android.R.id.content));
        assertTrue(statistics.findViewById(R.id.buttomLayout).getHeight() > 0);
    }

    @Test
    public void theOrdersHandedToMeShowTogetherOnOneScreen() throws Exception {
        Session.logIn();
        // This endpoint's rows sit directly under data, and count is a string. The three rows
        // differ in status, task_type and which member-name field they carry.
        Backend.answerOA(HttpConstants.OA_TASK_LIST, Backend.ok("{\"count\":\"3\",\"data\":["
                + "{\"id\":\"1\",\"title\":\"Order1\",\"member_name\":\"Zhang\",\"checker\":\"Li\",\"status\":\"1\",\"task_type\":1,\"task_member_get_names\":\"Wang\"},"
                + "{\"id\":\"2\",\"title\":\"Order2\",\"member_name\":\"Zhang\",\"checker\":\"Li\",\"status\":\"3\",\"task_complete\":1,\"task_type\":2,\"task_member_get_names\":\"Qian\"},"
                + "{\"id\":\"3\",\"title\":\"Order3\",\"member_name\":\"Sun\",\"checker\":\"Li\",\"status\":\"6\",\"task_type\":4,\"partin_members\":\"Zhou\"}]}"));
        OATaskStatisticalIndexActivity screen = Robolectric.buildActivity(OATaskStatisticalIndexActivity.class).setup().get();
        Backend.settle();
        // The 交办我的 tab sends a new request, which the same queued answer serves.
        screen.findViewById(R.id.task_receive_tv).performClick(); // 交办我的
        Backend.settle();
        Screen.layOut(screen.findViewById(android.R.id.content));
        // The PullToRefreshListView wraps the actual ListView, which getRefreshableView returns.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.list)).getRefreshableView();
        // the second order's row is laid out below the first within the list's part of the screen
        TextView last = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.tv_title);
        // A ListView creates children only for rows it lays out. The test expects the last created
        // child to be Order2, labelled with the type that task_type 2 shows.
        assertEquals("Order2（部门工单）", last.getText().toString());
    }

    @Test
    public void myFinishedOrdersAreCountedAsPassedFailedAndTimedOut() throws Exception {
        Session.logIn();
        // Each order's status is replaced with a different value. Each of the three count buttons
        // is expected to read ·1, and the fourth tab must be visible.
        Backend.answerOA(HttpConstants.OA_TASK_LIST, Backend.ok("{\"task_num\":3,\"data\":[{\"level_task_list\":["
                + String.format(ORDER, 1, 1).replace("\"status\":2", "\"status\":3") + ","
                + String.format(ORDER, 2, 2).replace("\"status\":2", "\"status\":6") + ","
                + String.format(ORDER, 3, 3).replace("\"status\":2", "\"status\":5") + "]}]}"));
        OAWorkOrderTaskCompleteActivity screen = Robolectric.buildActivity(OAWorkOrderTaskCompleteActivity.class).setup().get();
        Backend.settle();
        assertEquals("通过·1", ((TextView) screen.findViewById(R.id.dsh_btn)).getText().toString());
        assertEquals("失败·1", ((TextView) screen.findViewById(R.id.jsz_btn)).getText().toString());
        assertEquals("超时·1", ((TextView) screen.findViewById(R.id.tabBtn04)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tabBtn04).getVisibility());
    }

    @Test
    public void aMembersALevelOrdersAreFilteredByTheirPartAsTheOtherLevelsAre() throws Exception {
        Session.logIn();
        // "10697" is the endpoint key as used here. The single order is moved to task_level 2,
        // both in its group and in the order itself.
        Backend.answerOA("10697", Backend.ok("{\"task_list\":[{\"task_level\":2,\"level_task_list\":["
                + String.format(ORDER, 1, 1).replace("\"task_level\":1", "\"task_level\":2") + "]}]}"));
        OAWorkOrderSortActivity sort = Robolectric.buildActivity(OAWorkOrderSortActivity.class, new Intent()
                .putExtra(IntentConfig.MEMBER_ID, "7").putExtra(IntentConfig.MEMBER_NAME, "Zhang").putExtra(IntentConfig.STATUS, 1)
                .putExtra(IntentConfig.TYPE, FilterSectionType.PERSONAL_ING.getType())).setup().get();
        Backend.settle();
        // The filter sections come from the shared DbResponse4OaWorkOrder instance. Selecting the
        // second item of the first section changes that list before it is handed to the page.
        List<TitleFlowBean> sections = DbResponse4OaWorkOrder.INSTANCE.getFilterSection(FilterSectionType.PERSONAL_ING);
        sections.get(0).getItems().get(1).setSelect(true); // 参与类型: 发布人
        Fragment aLevel = null;
        for (Fragment page : sort.getSupportFragmentManager().getFragments()) {
            // Pages are matched by their int IntentConfig.ID argument. The page with 2 is the
            // level whose order was answered; if several match, the last one wins.
            if (page.getArguments().getInt(IntentConfig.ID) == 2) aLevel = page; // A级
        }
        ((OAWorkOrderSortFragment) aLevel).refreshFilter(sections);
        // After filtering, empty_view must be GONE, which shows the order was kept.
        assertEquals(View.GONE, aLevel.getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void aMembersLevelEmptiesWhenItsListReloadsWithNone() throws Exception {
        Session.logIn();
        // The first load gives the level-1 page its one order.
        Backend.answerOA("10697", Backend.ok("{\"task_list\":[{\"task_level\":1,\"level_task_list\":[" + String.format(ORDER, 1, 1) + "]}]}"));
        OAWorkOrderSortActivity sort = Robolectric.buildActivity(OAWorkOrderSortActivity.class, new Intent()
                .putExtra(IntentConfig.MEMBER_ID, "7").putExtra(IntentConfig.STATUS, 1)).setup().get();
        Backend.settle();
        Fragment sLevel = null;
        for (Fragment page : sort.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt(IntentConfig.ID) == 1) sLevel = page; // S级
        }
        // The reload answer is an empty task list.
        Backend.answerOA("10697", Backend.ok("{\"task_list\":[]}")); // its only order finished, then pulled down
        View layout = sLevel.getView().findViewById(R.id.mSmartRefreshLayout);
        // The listener is read by reflection from the private mRefreshListener field of the
        // smart.refresh SmartRefreshLayout and called directly, so the page reloads without a
        // gesture. This class differs from the smartrefresh SmartRefreshLayout imported at the
        // top.
        Field refresh = com.scwang.smart.refresh.layout.SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        refresh.setAccessible(true);
        ((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refresh.get(layout))
                .onRefresh((com.scwang.smart.refresh.layout.SmartRefreshLayout) layout);
        Backend.settle();
        // With no orders left, the empty view must show rather than the earlier row.
        assertEquals(View.VISIBLE, sLevel.getView().findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void theSameWordSearchedAgainAfterCancelFiltersMyOrdersWaitingForReview() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_TASK_LIST, Backend.ok("{\"task_num\":3,\"data\":[{\"level_task_list\":" + orders() + "}]}"));
        OATaskWaitCheckNewActivity screen = Robolectric.buildActivity(OATaskWaitCheckNewActivity.class).setup().get();
        Backend.settle();
        android.widget.EditText box = screen.findViewById(R.id.edt_search);
        // Round 0 searches once. Round 1 first cancels and then searches the same word again, so
        // the test checks that the second search still filters.
        for (int round = 0; round < 2; round++) {
            if (round == 1) screen.findViewById(R.id.tv_cancel_search).performClick();
            box.setText("Order2");
            // Enter is dispatched as a key-down and key-up pair, as a keyboard delivers it.
            box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ENTER));
            box.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_ENTER));
        }
        // Only Order2 matches the word.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void myOrdersWaitingForReviewFilteredByAllLevelsAndTheirTypeAllShow() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_TASK_LIST, Backend.ok("{\"task_num\":3,\"data\":[{\"level_task_list\":" + orders() + "}]}"));
        OATaskWaitCheckNewActivity screen = Robolectric.buildActivity(OATaskWaitCheckNewActivity.class).setup().get();
        Backend.settle();
        screen.findViewById(R.id.tv_filter).performClick();
        // The filter opens as a dialog. Its decor view is laid out so that findViewsWithText can
        // reach the option views.
        View filter = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Screen.layOut(filter);
        // "全部" and then "悬赏单人工单" are clicked. Only the first view found with each text is used, so
        // each option must come first in the search order.
        for (String option : new String[] {"全部", "悬赏单人工单"}) {
            java.util.ArrayList<View> found = new java.util.ArrayList<>();
            filter.findViewsWithText(found, option, View.FIND_VIEWS_WITH_TEXT);
            found.get(0).performClick();
        }
        filter.findViewById(R.id.tv_confirm).performClick();
        // All three orders share task_type 1 and task_child_type 1, so the chosen filter must keep
        // all three.
        assertEquals(3, ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void myOrdersInProgressStayOnTheirTabWhenTheListReloadsOnReturn() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_TASK_LIST, Backend.ok("{\"task_num\":2,\"data\":[{\"level_task_list\":["
                + String.format(ORDER, 1, 1).replace("\"status\":2", "\"status\":1") + "," + String.format(ORDER, 2, 2) + "]}]}"));
        org.robolectric.android.controller.ActivityController<OATaskWaitCheckNewActivity> screen =
                Robolectric.buildActivity(OATaskWaitCheckNewActivity.class).setup();
        Backend.settle();
        screen.get().findViewById(R.id.jsz_btn).performClick(); // 进行中
        // Pausing and then resuming makes the screen reload, and the same queued answer is served
        // again.
        screen.pause().resume(); // back from an order's details: the list reloads
        Backend.settle();
        // A count of 1 after the reload shows that the tab's filter survived it.
        assertEquals(1, ((RecyclerView) screen.get().findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void myOrdersInProgressEmptyWhenTheirListReloadsWithNone() throws Exception {
        Session.logIn();
        // This screen takes its first list from the object stored on App, not from a request. The
        // stored order gets task_type 2.
        com.app.zsha.app.App.getInstance().setObject(new com.google.gson.Gson().fromJson("{\"member_id\":\"1001\",\"task_list\":["
                + String.format(ORDER, 1, 1).replace("\"task_type\":1", "\"task_type\":2") + "]}", com.app.zsha.oa.bean.MemberDepartmentTaskBean.class));
        OAWorkOrderTaskDoingActivity screen = Robolectric.buildActivity(OAWorkOrderTaskDoingActivity.class,
                new Intent().putExtra("extra:boolean", true)).setup().get();
        // The reload answer is queued before the click, so the reload after the result brings an
        // empty list.
        Backend.answer("Api/Achievements/getMember_DepartmentTaskList", Backend.ok("{\"data\":[{\"member_id\":\"1001\",\"task_list\":[]}]}"));
        screen.findViewById(R.id.sendOwdBtn).performClick(); // 新建工单, then back: the list reloads
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(screen);
        // A cancelled result is delivered for the activity that the click started, which makes the
        // screen reload its list.
        shadow.receiveResult(shadow.getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null);
        Backend.settle();
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void anotherMembersOrdersInProgressOfferNoNewOrderOfMyOwn() throws Exception {
        Session.logIn();
        com.app.zsha.app.App.getInstance().setObject(new com.google.gson.Gson().fromJson("{\"member_id\":\"1002\",\"task_list\":[]}",
                com.app.zsha.oa.bean.MemberDepartmentTaskBean.class));
        // Opened with a member_id extra and no boolean extra, the screen must show the contact
        // button and hide the new-order button.
        OAWorkOrderTaskDoingActivity screen = Robolectric.buildActivity(OAWorkOrderTaskDoingActivity.class,
                new Intent().putExtra("extra:member_id", "1002")).setup().get();
        Backend.settle();
        assertTrue(screen.findViewById(R.id.contactBtn).isShown());
        assertTrue(!screen.findViewById(R.id.sendOwdBtn).isShown()); // its form needs my checker, which this view has not
    }

    @Test
    public void aNewOrderOfMineInProgressIsMarkedNewNoMoreOnceOpened() throws Exception {
        Session.logIn();
        // task_type 2 is set on a shared string so that the stored list and the reload can differ
        // only in is_new.
        String order = String.format(ORDER, 1, 1).replace("\"task_type\":1", "\"task_type\":2");
        // is_new 1 is inserted after the status only in the stored first list, so only that list
        // flags the order as new.
        com.app.zsha.app.App.getInstance().setObject(new com.google.gson.Gson().fromJson("{\"member_id\":\"1001\",\"task_list\":["
                + order.replace("\"status\":2", "\"status\":2,\"is_new\":1") + "]}", com.app.zsha.oa.bean.MemberDepartmentTaskBean.class));
        OAWorkOrderTaskDoingActivity screen = Robolectric.buildActivity(OAWorkOrderTaskDoingActivity.class,
                new Intent().putExtra("extra:boolean", true)).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        Screen.layOut(list);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_item_order_work_new).getVisibility());
        // The click starts the detail screen. Its answers are queued next, before that activity is
        // built from the started intent.
        list.getChildAt(0).performClick(); // the order's details, which the server marks read
        Backend.answerOA(HttpConstants.OA_TASK_DETAILS, Backend.ok("{\"title\":\"Order1\",\"is_get\":1,\"task_type\":2}"));
        // The reloaded member list repeats the order without is_new.
        Backend.answer("Api/Achievements/getMember_DepartmentTaskList", Backend.ok("{\"data\":[{\"member_id\":\"1001\",\"task_list\":[" + order + "]}]}"));
        // Building the detail activity from the intent the list started runs its load; after
        // settling, the list screen is expected to have reloaded.
        Robolectric.buildActivity(OAWorkOrderDetailsNewActivity.class, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup();
        Backend.settle();
        Screen.layOut(list);
        // After the reload, the new badge must be gone.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.iv_item_order_work_new).getVisibility());
    }

    @Test
    public void anOrderGivenUpInItsDetailsLeavesMyOrdersInProgress() throws Exception {
        Session.logIn();
        String order = String.format(ORDER, 1, 1).replace("\"task_type\":1", "\"task_type\":2");
        com.app.zsha.app.App.getInstance().setObject(new com.google.gson.Gson().fromJson("{\"member_id\":\"1001\",\"task_list\":["
                + order + "]}", com.app.zsha.oa.bean.MemberDepartmentTaskBean.class));
        OAWorkOrderTaskDoingActivity screen = Robolectric.buildActivity(OAWorkOrderTaskDoingActivity.class,
                new Intent().putExtra("extra:boolean", true)).setup().get();
        RecyclerView list = screen.findViewById(R.id.mRecyclerView);
        Screen.layOut(list);
        list.getChildAt(0).performClick(); // the order's details
        Backend.answerOA(HttpConstants.OA_TASK_DETAILS, Backend.ok("{\"title\":\"Order1\",\"is_get\":1,\"task_type\":2}"));
        // The give-up answer and the empty reload are queued before the detail activity is built.
        Backend.answerOA(HttpConstants.OA_TASK_GIVEUP, Backend.ok("\"\""));
        Backend.answer("Api/Achievements/getMember_DepartmentTaskList", Backend.ok("{\"data\":[{\"member_id\":\"1001\",\"task_list\":[]}]}"));
        OAWorkOrderDetailsNewActivity details = Robolectric.buildActivity(OAWorkOrderDetailsNewActivity.class,
                org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity()).setup().get();
        Backend.settle();
        details.findViewById(R.id.give_up_btn).performClick(); // 放弃工单
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick(); // 确定
        Backend.settle();
        // The list screen's adapter, held from before the details opened, must be empty after the
        // give-up.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void theOngoingOrdersAreSearchedForTheWordTyped() throws Exception {
        Session.logIn();
        // This hall is OATaskHallActivity from the oa.activity package, not the workorder hall
        // used above.
        com.app.zsha.oa.activity.OATaskHallActivity hall = Robolectric.buildActivity(com.app.zsha.oa.activity.OATaskHallActivity.class).setup().get();
        Backend.settle();
        android.widget.EditText search = null;
        for (Fragment page : hall.getSupportFragmentManager().getFragments()) {
            // The search box comes from the page whose search layout is visible. If several pages
            // qualify, the last one wins.
            if (page.getView().findViewById(R.id.searchLayout).getVisibility() == View.VISIBLE) search = page.getView().findViewById(R.id.searchEt); // 进行中工单
        }
        search.setText("报销");
        // Calling onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search
        // key would.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        // The keyword is read from the request body recorded under AppConfig.OA_PATH plus
        // GET_TASK_DONE_OR_NOT.
        assertEquals("报销", Backend.body(com.app.zsha.constants.AppConfig.OA_PATH + HttpConstants.GET_TASK_DONE_OR_NOT).getString("keyword"));
    }
}
