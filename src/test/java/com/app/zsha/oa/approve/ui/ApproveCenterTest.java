/*
 * Runs the approval screens under Robolectric against canned OA replies: the center with its three
 * tabbed lists, the all-approvals list and its filters, the search results, an approval's detail
 * with its actions, its return records and opinions, and the comment track. Most tests log in,
 * answer one or two endpoints, build a screen, settle, and lay it out so recycler rows exist, then
 * tap by view id and check a request body, the next started intent, a toast or a view's text.
 * WAITING is the shared list reply and SHOWN the time text it should give; myLeave and
 * returnRecords build the detail and return-record screens several tests share.
 */
package com.app.zsha.oa.approve.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.zsha.oa.activity.ApproveDetailTrackListActivity;
import com.app.zsha.oa.activity.ApproveOpinionDetailActivity;
import com.app.zsha.oa.activity.CommentInputActivity;
import com.app.zsha.oa.activity.OACompletedApprovalActivity;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The approval center (job 92), its filtered list, and processing one approval from its detail, a message included (job 96); the lists show the day of the
 * update (jobs 92, 99, 100).
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveCenterTest {
    /**
     * One approval, id 71, with update_time in seconds; count is what a tab shows, as the
     * notified-count test reads back. Other tests edit this string with String.replace on
     * "\"count\":1" and "\"data\":[{", so those exact spellings must stay.
     */
    private static final String WAITING = "{\"count\":1,\"approve_unread_count\":0,\"all_count\":{\"all_count\":4},"
            + "\"data\":[{\"id\":\"71\",\"title\":\"张三的请假\",\"approve_type\":\"请假\",\"status\":\"0\",\"level_status\":1,"
            + "\"member_name\":\"张三\",\"update_time\":1700000000}]}";
    /** The day of the update, given by the server in seconds. */
    private static final String SHOWN = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(1700000000000L));

    @Test
    public void theCenterListsWhatWaitsForMeAndOpensIt() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(WAITING));
        Backend.answerOA(HttpConstants.APPROVE_LIST_NEW, Backend.ok("{\"to_me_going_count\":\"1\",\"all_count\":\"1\"}"));
        ApproveActivity center = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        Backend.settle();

        // The center may send the list request more than once, so only the first request to that
        // path is kept.
        JSONObject asked = null;
        for (okhttp3.mockwebserver.RecordedRequest r : Backend.sent()) {
            // Recorded paths begin with a slash, which is stripped before comparing with the OA
            // path.
            if (asked == null && r.getPath().replaceFirst("^/+", "").equals(AppConfig.OA_PATH + HttpConstants.APPROVE_LIST)) {
                // The body is cloned before reading so the recorded buffer is left intact for
                // later reads.
                asked = new JSONObject(r.getBody().clone().readUtf8());
            }
        }
        // The first list the center loads is asked for with type 2.
        assertEquals(2, asked.getInt("type"));
        RecyclerView list = ((ViewPager) center.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.mRecyclerView);
        // Measuring and laying out the list makes the holder at position 0 exist for the reads
        // below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(SHOWN, ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_approve_time))
                .getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(center).getNextStartedActivity();
        assertEquals(ApproveDetailsNewActivity.class.getName(), detail.getComponent().getClassName());
        // The detail gets the row's id, "71", as extra:id.
        assertEquals("71", detail.getStringExtra("extra:id"));
    }

    @Test
    public void myWaitingApprovalOpensFromItsName() {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(WAITING));
        ApproveActivity center = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        Backend.settle();
        // ViewPager child 1 is the second tab's page; there the title text, not the whole row,
        // opens the detail.
        RecyclerView list = ((ViewPager) center.findViewById(R.id.view_pager)).getChildAt(1).findViewById(R.id.mRecyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_title).performClick();
        Intent detail = shadowOf(center).getNextStartedActivity();
        assertEquals("71", detail.getStringExtra("extra:id"));
    }

    @Test
    public void allApprovalsLeaveTheCentersNotifiedCountAsItWas() {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(WAITING));
        ApproveActivity center = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        Backend.settle();
        // The count 7 reply is used by the all-approvals screen built next.
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(WAITING.replace("\"count\":1", "\"count\":7")));
        Robolectric.buildActivity(ApproveAllActivity.class).setup();
        Backend.settle();
        TabLayout tabs = center.findViewById(R.id.tab_layout);
        // The center's notified tab still reads 1, so loading the all-approvals list must not
        // overwrite the center's count.
        assertEquals("知会我的·1", ((TextView) tabs.getTabAt(2).getCustomView().findViewById(R.id.tab_item_textview)).getText().toString());
    }

    @Test
    public void theOlderCompletedListShowsTheDayOfTheUpdate() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(WAITING));
        OACompletedApprovalActivity completed = Robolectric.buildActivity(OACompletedApprovalActivity.class,
                new Intent().putExtra("extra:from_where", 1)).setup().get();
        Backend.settle();
        ListView rows = completed.findViewById(R.id.approve_lv);
        TextView line = rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_time);
        assertEquals("张三  " + SHOWN, line.getText().toString());
    }

    @Test
    public void agreeingSendsTheOpinionAndCloses() throws Exception {
        Session.logIn();
        // The checker is the logged-in member with status 0, which is what makes the agree action
        // apply.
        Backend.answerOA(HttpConstants.APPROVE_DATA_DETAIL, Backend.ok("{\"id\":\"71\",\"member_id\":\"1002\",\"member_name\":\"张三\","
                + "\"status\":0,\"title\":\"张三的请假\",\"data\":[],\"checker\":[{\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"member_name\":\"Test User\",\"status\":0}]}"));
        Backend.answerOA(HttpConstants.APPROVE_OPERATE, Backend.ok("{}"));
        Intent open = new Intent().putExtra("extra:id", "71");
        ApproveDetailsNewActivity detail = Robolectric.buildActivity(ApproveDetailsNewActivity.class, open).setup().get();
        Backend.settle();
        detail.findViewById(R.id.approve_tv_agree).performClick();
        Intent opinion = shadowOf(detail).getNextStartedActivity();
        // The opinion screen is opened with 1 for agreeing.
        assertEquals(1, opinion.getIntExtra("extra:approve_opinion", 0));

        ApproveOpinionBackActivity agree = Robolectric.buildActivity(ApproveOpinionBackActivity.class, opinion).setup().get();
        ((EditText) agree.findViewById(R.id.inputContent)).setText("同意");
        agree.findViewById(R.id.tvSubmit).performClick();
        // Submitting asks first; the positive button confirms and sends.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_OPERATE);
        assertEquals("71", sent.getString("id"));
        // The body carries the approval id, operate "1" and the typed reason.
        assertEquals("1", sent.getString("operate"));
        assertEquals("同意", sent.getString("reason"));
        assertTrue(agree.isFinishing());
    }

    @Test
    public void anApprovalWithoutLevelDataShowsItsApplicant() {
        Session.logIn();
        // member_level_data is an empty string, and the header must still fall back to
        // member_name.
        Backend.answerOA(HttpConstants.APPROVE_DATA_DETAIL, Backend.ok("{\"id\":\"71\",\"member_id\":\"1002\",\"member_name\":\"张三\","
                + "\"status\":0,\"title\":\"张三的请假\",\"member_level_data\":\"\",\"data\":[],\"checker\":[{\"member_id\":\""
                + Session.MEMBER_ID + "\",\"member_name\":\"Test User\",\"status\":0}]}"));
        ApproveDetailsNewActivity detail = Robolectric.buildActivity(ApproveDetailsNewActivity.class,
                new Intent().putExtra("extra:id", "71")).setup().get();
        Backend.settle();
        assertEquals("张三", ((TextView) detail.findViewById(R.id.header_approve_name)).getText().toString());
    }

    @Test
    public void anUrgingTheServerRefusesSaysWhy() {
        Session.logIn();
        // Here the applicant is the logged-in member and the checker someone else, so urging is
        // offered.
        Backend.answerOA(HttpConstants.APPROVE_DATA_DETAIL, Backend.ok("{\"id\":\"71\",\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"member_name\":\"Test User\",\"status\":0,\"level_status\":1,\"title\":\"我的请假\",\"data\":[],"
                + "\"checker\":[{\"member_id\":\"1002\",\"member_name\":\"张三\",\"status\":0}]}"));
        // Urging is refused with status 400 and a message, which the toast must show as given.
        Backend.answerOA(HttpConstants.OA_APPROVAL_URGENT, Backend.fail(400, "今日已加急"));
        ApproveDetailsNewActivity detail = Robolectric.buildActivity(ApproveDetailsNewActivity.class,
                new Intent().putExtra("extra:id", "71")).setup().get();
        Backend.settle();
        detail.findViewById(R.id.llUrgent).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();

        assertEquals("今日已加急", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUrgingFromEitherListTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(WAITING));
        Backend.answerOA(HttpConstants.OA_APPROVAL_URGENT, Backend.fail(400, "今日已加急"));
        ApproveActivity center = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        Backend.settle();
        for (int tab = 0; tab < 2; tab++) { // 待我审批, 等待审批
            // The toast is reset for each tab so each check reads that tab's own toast.
            ShadowToast.reset();
            RecyclerView list = ((ViewPager) center.findViewById(R.id.view_pager)).getChildAt(tab).findViewById(R.id.mRecyclerView);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_approve_action).performClick(); // 加急
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
            Backend.settle();
            // The count of urging requests grows by one per tab, 1 and then 2, so each tab sends
            // its own request.
            assertEquals(tab + 1, Backend.sent().stream().filter(r -> r.getPath().endsWith(HttpConstants.OA_APPROVAL_URGENT)).count());
            assertEquals("今日已加急", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theCenterShowsSeveralApprovalsOnOneScreen() throws Exception {
        Session.logIn();
        // Two bare entries, 72 and 73, are put before approval 71, giving three rows.
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(WAITING.replace("\"data\":[{", "\"data\":[{\"id\":\"72\"},{\"id\":\"73\"},{")));
        ApproveActivity center = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        Backend.settle();
        View screen = center.getWindow().getDecorView();
        Screen.layOut(screen);
        RecyclerView list = ((ViewPager) center.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.mRecyclerView);
        // getChildCount counts only rows laid out in the list, so all three must fit on the
        // laid-out screen.
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void allApprovalsKeepTheirFilterBelowManyApprovals() throws Exception {
        Session.logIn();
        // Five empty objects ahead of approval 71 make six rows.
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(WAITING.replace("\"data\":[{", "\"data\":[{},{},{},{},{},{")));
        ApproveAllActivity all = Robolectric.buildActivity(ApproveAllActivity.class).setup().get();
        Backend.settle();
        Screen.layOut(all.getWindow().getDecorView());
        View todo = ((ViewPager) all.findViewById(R.id.view_pager)).getChildAt(0).findViewById(R.id.rbt_todo);
        int[] at = new int[2];
        todo.getLocationInWindow(at);
        // The filter button must have a height and end within the first 470 pixels of the window,
        // so the rows do not push it down.
        assertTrue(todo.getHeight() > 0 && at[1] + todo.getHeight() <= 470);
        todo.performClick();
        Backend.settle();
        assertEquals(0, Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_LIST).getInt("checkstatus"));
    }

    @Test
    public void aFilterPickedWhileAnotherLoadsIsAskedForOnceThatHasCome() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(WAITING));
        ApproveAllActivity all = Robolectric.buildActivity(ApproveAllActivity.class).setup().get();
        Backend.settle();
        Screen.layOut(all.getWindow().getDecorView());
        View filters = ((ViewPager) all.findViewById(R.id.view_pager)).getChildAt(0);
        filters.findViewById(R.id.rbt_todo).performClick();
        // Both filters are tapped before anything settles, so the second is picked while the first
        // load is still out.
        filters.findViewById(R.id.rbt_processed).performClick();
        Backend.settle();
        // The latest request carries checkstatus 1, the processed filter picked last.
        assertEquals(1, Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_LIST).getInt("checkstatus"));
    }

    @Test
    public void theFilterResetClearsTheApprovalTypesToo() throws Exception {
        Session.logIn();
        // One flow type, id 12, for the filter dialog to list.
        Backend.answer("member/approve/getFlowTypeList", Backend.ok("[{\"type_id\":\"12\",\"name\":\"请假\",\"type_init\":\"1\"}]"));
        ApproveAllActivity all = Robolectric.buildActivity(ApproveAllActivity.class).setup().get();
        Backend.settle();
        all.findViewById(R.id.tv_filter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        RecyclerView grids = filter.findViewById(R.id.recycler_view);
        // Exact specs of 1080 by 4000 make the grid tall enough for the holder at position 5 to be
        // created.
        grids.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grids.layout(0, 0, 1080, 4000);
        // The grid at position 5 holds the approval types, each a row of the inner list.
        RecyclerView types = grids.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.recycler_view);
        types.getChildAt(0).findViewById(R.id.cb_name).performClick();
        filter.findViewById(R.id.tv_reset).performClick();
        filter.findViewById(R.id.tv_confirm).performClick();
        // After ticking a type, reset and confirm, flow_type_ids is sent empty, so reset clears
        // the types along with the rest.
        assertEquals("", shadowOf(all).getNextStartedActivity().getStringExtra("flow_type_ids"));
    }

    @Test
    public void theReturnRecordsShowTogetherOnOneScreenOnceTheFirstIsFolded() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_DATA_DETAIL, Backend.ok("{\"id\":\"71\",\"member_id\":\"1002\",\"member_name\":\"张三\",\"status\":0,"
                + "\"data\":[],\"checker\":[{\"member_id\":\"1002\",\"member_name\":\"张三\",\"status\":0}]}"));
        // One return record with one step in reback_content, and with its time in seconds; three
        // copies are listed.
        String record = "{\"id\":9,\"data_id\":71,\"company_id\":\"1\",\"member_avatar\":\"\",\"member_id\":\"1003\",\"member_name\":\"李四\","
                + "\"reback_avatar\":\"\",\"reback_member\":\"1002\",\"reback_name\":\"王五\",\"time\":1700000000,"
                + "\"reback_content\":[{\"name\":\"王五\",\"status\":2}]}";
        Backend.answer("member/approve/getApproveRebackList", Backend.ok("[" + record + "," + record + "," + record + "]"));
        ApproveDetailsNewActivity detail = Robolectric.buildActivity(ApproveDetailsNewActivity.class,
                new Intent().putExtra("extra:id", "71")).setup().get();
        Backend.settle();
        detail.findViewById(R.id.llBack_list).performClick();
        ApproveBackActivity back = Robolectric.buildActivity(ApproveBackActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View screen = back.getWindow().getDecorView();
        RecyclerView list = back.findViewById(R.id.mRecyclerView);
        for (int fold = 0; fold < 2; fold++) {
            Screen.layOut(screen);
            // The first pass lays out and folds record 0's steps; the second lays out again with
            // that record folded.
            if (fold == 0) list.getChildAt(0).findViewById(R.id.open_list_img).performClick(); // folds the first record's steps
        }
        // Once the first record is folded, position 2 is expected to be a record header again,
        // showing member_name.
        assertEquals("李四", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.peo_name)).getText().toString());
    }

    @Test
    public void anOpinionWithNinePicturesKeepsItsFilesOnAPhonesScreen() {
        Session.logIn();
        OAApproveDetailsCheckerBean opinion = new OAApproveDetailsCheckerBean();
        opinion.member_name = "李四";
        opinion.time = "1700000000";
        // Nine pictures and one file, with the time in seconds.
        for (int i = 0; i < 9; i++) {
            opinion.pics.add("p" + i + ".png");
        }
        OAAnnexBean file = new OAAnnexBean();
        file.name = "a.doc";
        opinion.files.add(file);
        ApproveOpinionDetailActivity detail = Robolectric.buildActivity(ApproveOpinionDetailActivity.class, new Intent()
                .putExtra("extra:approve_opinion_detail", (Parcelable) opinion).putExtra("extra:approve_opinion_detail_time", "")).setup().get();
        Screen.layOut(detail.getWindow().getDecorView());
        // The annex list keeps a height once laid out, so nine pictures do not push the files off
        // the screen.
        assertTrue(detail.findViewById(R.id.annexRecyclerView).getHeight() > 0);
    }

    @Test
    public void eachListCanBePulledDownAgainAfterAPullDownTheServerRefuses() {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(WAITING));
        ApproveActivity center = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        Backend.settle();
        // After the first load every list request is refused.
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.fail(400, "服务器忙"));
        Screen.layOut(center.getWindow().getDecorView());
        ViewPager pages = center.findViewById(R.id.view_pager);
        for (int i = 0; i < 3; i++) { // 待我审批, 等待审批, 知会我的
            // Each of the three tabs is pulled down in turn, and each must close its refresh after
            // the refusal.
            Screen.pullDown(pages.getChildAt(i).findViewById(R.id.mRecyclerView));
            SmartRefreshLayout layout = pages.getChildAt(i).findViewById(R.id.mSmartRefreshLayout);
            assertEquals(RefreshState.None, layout.getState());
        }
    }

    @Test
    public void eachListEmptiesWhenAPullDownFindsNoApprovalsLeft() {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok(WAITING));
        ApproveActivity center = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        Backend.settle();
        // The refresh reply has no approvals left.
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok("{\"count\":0,\"approve_unread_count\":0,\"data\":[]}"));
        Screen.layOut(center.getWindow().getDecorView());
        ViewPager pages = center.findViewById(R.id.view_pager);
        for (int i = 0; i < 2; i++) { // 待我审批, 等待审批
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.mRecyclerView);
            Screen.pullDown(list);
            // Each tab's list empties rather than keeping the earlier row.
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void aFilterThatMatchesNoApprovalSaysSo() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_APPROVAL_SEARCH, Backend.ok("[]"));
        ApproveSearchActivity search = Robolectric.buildActivity(ApproveSearchActivity.class,
                new Intent().putExtra("level", "1,")).setup().get();
        Backend.settle();
        View empty = search.findViewById(R.id.oa_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty view shows the no-match text for an empty result.
        assertEquals("没有搜索到相关审批", ((TextView) empty.findViewById(R.id.first_empty_text)).getText().toString());
    }

    @Test
    public void approvalTypesTheServerRefusesSayWhy() {
        Session.logIn();
        // The flow-type list is refused with code -1 and a message.
        Backend.answer("member/approve/getFlowTypeList", Backend.fail(-1, "审批类型加载失败"));
        ApproveActivity center = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        Backend.settle();
        // The personal tab asks for the approval types, which is where the refusal shows up.
        center.findViewById(R.id.tv_personal).performClick();
        Backend.settle();
        assertEquals("审批类型加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFilterTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_APPROVAL_SEARCH, Backend.fail(-1, "筛选条件过多，请稍后再试"));
        Robolectric.buildActivity(ApproveSearchActivity.class, new Intent().putExtra("level", "1,")).setup();
        Backend.settle();
        // The search runs when the screen opens, so its refusal is toasted without any tap.
        assertEquals("筛选条件过多，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFilteredApprovalOpensFromItsName() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_APPROVAL_SEARCH, Backend.ok("[{\"id\":\"75\",\"title\":\"王五的报销\",\"approve_type\":\"报销\","
                + "\"status\":\"1\",\"level_status\":1,\"update_time\":1700000000}]"));
        ApproveSearchActivity search = Robolectric.buildActivity(ApproveSearchActivity.class,
                new Intent().putExtra("level", "1,").putExtra("flow_type_ids", "10,")).setup().get();
        Backend.settle();
        Screen.layOut(search.getWindow().getDecorView());
        RecyclerView list = search.findViewById(R.id.mRecyclerView);
        // The title of the row opens the detail with the row's id.
        list.getChildAt(0).findViewById(R.id.tv_title).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(ApproveDetailsNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("75", detail.getStringExtra("extra:id"));
    }

    @Test
    public void myWaitingApprovalTakesAMessage() throws Exception {
        // Status 0: my own leave still waiting on its checker.
        ApproveDetailsNewActivity detail = myLeave(0);
        detail.findViewById(R.id.llLeaveMessage).performClick();
        Intent message = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentInputActivity.class.getName(), message.getComponent().getClassName());
        // The message screen gets the approval id as the int log_id, 77.
        assertEquals(77, message.getIntExtra("log_id", 0));
    }

    @Test
    public void aMessageLeftOnMyFinishedApprovalIsCountedOnReturn() throws Exception {
        Session.logIn();
        // The detail reply is cut off at count_affair so the two replies below differ only in that
        // count, 0 and then 1.
        String leave = "{\"id\":\"77\",\"member_id\":\"" + Session.MEMBER_ID + "\",\"status\":1,\"type\":1,\"data\":[],"
                + "\"checker\":[{\"member_id\":\"1003\",\"member_name\":\"王五\",\"status\":1}],\"count_affair\":";
        // Two replies in order: the first load with 0 messages, and the reload after the message
        // with 1.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.APPROVE_DATA_DETAIL, Backend.ok(leave + "0}"), Backend.ok(leave + "1}"));
        ApproveDetailsNewActivity detail = Robolectric.buildActivity(ApproveDetailsNewActivity.class,
                new Intent().putExtra("extra:id", "77")).setup().get();
        Backend.settle();
        detail.findViewById(R.id.llNotify).performClick();
        // The message screen is not run; its result is faked as RESULT_OK, which must make the
        // detail load again.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        Backend.settle();
        // The reload's count_affair of 1 appears as the message count.
        assertEquals("查看留言(1)", ((TextView) detail.findViewById(R.id.count_affair_count)).getText().toString());
    }

    @Test
    public void anOutingsTrackTheServerRefusesSaysWhy() {
        Session.logIn();
        // An outing approval with show_record "1", which offers the track on the map.
        Backend.answerOA(HttpConstants.APPROVE_DATA_DETAIL, Backend.ok("{\"id\":\"72\",\"member_id\":\"1002\",\"member_name\":\"张三\","
                + "\"status\":1,\"title\":\"外出审批\",\"type_init_name\":\"外出审批\",\"show_record\":\"1\",\"data\":[],"
                + "\"checker\":[{\"member_id\":\"" + Session.MEMBER_ID + "\",\"member_name\":\"Test User\",\"status\":1}]}"));
        Backend.answer(HttpConstants.GET_OUTMEMBER_RECORD, Backend.fail(400, "暂无外出轨迹"));
        ApproveDetailsNewActivity detail = Robolectric.buildActivity(ApproveDetailsNewActivity.class,
                new Intent().putExtra("extra:id", "72")).setup().get();
        Backend.settle();
        // Tapping the map entry asks for the outing track, and its refusal must be toasted.
        detail.findViewById(R.id.tvOutMap).performClick();
        Backend.settle();

        assertEquals("暂无外出轨迹", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRejectedApprovalOfMineKeepsItsDetailAndItsMessageBesideTheCopiedOnAPhonesScreen() throws Exception {
        // Status 2: my own leave that its checker has rejected.
        ApproveDetailsNewActivity detail = myLeave(2);
        Screen.layOut(detail.getWindow().getDecorView());
        // The list of checkers must stay taller than 200 pixels on the laid-out screen.
        assertTrue(detail.findViewById(R.id.approve_list).getHeight() > 200);
        // The message text must end left of the notify button so the two do not overlap.
        assertTrue(detail.findViewById(R.id.tv_leave_message).getRight() <= detail.findViewById(R.id.llNotify_btn_tv).getLeft());
    }

    /** My own leave, with 王五 as its checker, both at that status, opened in its detail. */
    private static ApproveDetailsNewActivity myLeave(int status) throws Exception {
        Session.logIn();
        // The approval and its single checker get the same status.
        Backend.answerOA(HttpConstants.APPROVE_DATA_DETAIL, Backend.ok("{\"id\":\"77\",\"member_id\":\"" + Session.MEMBER_ID + "\","
                + "\"member_name\":\"Test User\",\"status\":" + status + ",\"type\":1,\"title\":\"Test User的请假\",\"data\":[],"
                + "\"checker\":[{\"member_id\":\"1003\",\"member_name\":\"王五\",\"status\":" + status + "}]}"));
        ApproveDetailsNewActivity detail = Robolectric.buildActivity(ApproveDetailsNewActivity.class,
                new Intent().putExtra("extra:id", "77")).setup().get();
        Backend.settle();
        return detail;
    }

    /**
     * Opens the return-record list for approval 71 with one record, from member 1003, whose
     * reback_content holds the given step JSON; the record's time is in seconds, and the list is
     * laid out before its RecyclerView is returned so holders can be read.
     */
    private static RecyclerView returnRecords(String step) {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_DATA_DETAIL, Backend.ok("{\"id\":\"71\",\"member_id\":\"1002\",\"member_name\":\"张三\",\"status\":0,"
                + "\"time\":\"1700000000\",\"data\":[],\"checker\":[{\"member_id\":\"1002\",\"member_name\":\"张三\",\"status\":0}]}"));
        Backend.answer("member/approve/getApproveRebackList", Backend.ok("[{\"id\":9,\"data_id\":71,\"company_id\":\"1\",\"member_avatar\":\"\","
                + "\"member_id\":\"1003\",\"member_name\":\"李四\",\"reback_avatar\":\"\",\"reback_member\":\"1002\",\"reback_name\":\"王五\","
                + "\"time\":1700000000,\"reback_content\":[" + step + "]}]"));
        ApproveDetailsNewActivity detail = Robolectric.buildActivity(ApproveDetailsNewActivity.class,
                new Intent().putExtra("extra:id", "71")).setup().get();
        Backend.settle();
        // The return-list entry of the detail starts the return-record screen, whose intent is
        // replayed to build it.
        detail.findViewById(R.id.llBack_list).performClick();
        ApproveBackActivity back = Robolectric.buildActivity(ApproveBackActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        Screen.layOut(back.getWindow().getDecorView());
        return back.findViewById(R.id.mRecyclerView);
    }

    @Test
    public void aReturnRecordShowsTheDateItWasReturned() {
        RecyclerView list = returnRecords("{\"name\":\"王五\",\"status\":2}");
        // The return time is the record's seconds times 1000, shown with seconds in the default
        // locale and zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date(1700000000000L)),
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.peo_back_time)).getText().toString());
    }

    @Test
    public void aReturnRecordsStepShowsTheTimeSinceTheStepBefore() {
        // The step's time, 1700003600, is 3600 seconds after the record's 1700000000, which is
        // shown as one hour.
        RecyclerView list = returnRecords("{\"name\":\"王五\",\"status\":2,\"time\":\"1700003600\"}");
        // Position 2 of a single record is its step row.
        assertEquals("1小时", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_result_usetime)).getText().toString());
    }

    @Test
    public void aReturnRecordsStepOpensWithItsOpinion() {
        RecyclerView list = returnRecords("{\"name\":\"王五\",\"status\":2,\"reason\":\"材料不全\",\"pics\":[\"p.png\"]}");
        // The step's file-or-picture entry opens the opinion detail.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tvFileOrPicture).performClick();
        // The list's context is the screen itself, so its shadow gives the started intent.
        OAApproveDetailsCheckerBean opinion = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity()
                .getParcelableExtra("extra:approve_opinion_detail");
        // The step's reason reaches the opinion screen.
        assertEquals("材料不全", opinion.reason);
    }

    @Test
    public void myLastCommentDeletedLeavesTheTrack() throws Exception {
        Session.logIn();
        // Two replies in order: one comment by the logged-in member, and an empty track after it
        // is deleted.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.APPROVE_TRACK_LIST, Backend.ok("[{\"id\":5,\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"member_name\":\"Test User\",\"content\":\"请尽快\"}]"), Backend.ok("[]"));
        Backend.answerOA(HttpConstants.APPROVE_DELETE_REPLY, Backend.ok("{}"));
        ApproveDetailTrackListActivity track = Robolectric.buildActivity(ApproveDetailTrackListActivity.class,
                new Intent().putExtra("approve_id", "71")).setup().get();
        Backend.settle();
        // The pull-to-refresh view wraps the RecyclerView, which getRefreshableView returns.
        RecyclerView list = ((PullToRefreshRecyclerView) track.findViewById(R.id.approve_track_list_rv)).getRefreshableView();
        assertEquals(1, list.getAdapter().getItemCount());
        // The item click is called directly with position 0, the member's own comment, and no
        // view.
        track.onItemClick(null, 0, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // After the confirmed delete the track reloads empty, leaving no rows.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
