/*
 * Robolectric tests for the work-log screens: the log hall, a member's log lists, a log's detail
 * with its comments, and the viewer picker. Each test logs in, answers the log endpoints, builds
 * the screen from an Intent or a prepared bean, and settles after each request. Several tests keep
 * an ActivityController and run the activity through pause and resume, with or without stop and
 * restart. This checks what reloads on return, including cases where a static isRefresh flag is
 * set by hand. Paging and layout tests drive scroll callbacks or Screen.layOut directly and check
 * the resulting request bodies, row counts and view bounds.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.oa.bean.OALogDetailListBean;
import com.app.zsha.oa.bean.OALogIndexBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OALogTest {

    @Test
    public void logHallListsMembersAndOpensTheirLogs() throws Exception {
        Session.logIn();
        // The index answers a count and one member row whose day_new is 1. The member's member_id
        // is what the later screens must carry.
        Backend.answerOA(HttpConstants.OA_LOG_INDEX, Backend.ok("{\"count\":\"2\",\"data\":[{\"id\":3,\"member_id\":1002,"
                + "\"member_name\":\"Li\",\"day_new\":1}]}"));
        OALogStatisticalIndexActivity hall = Robolectric.buildActivity(OALogStatisticalIndexActivity.class).setup().get();
        Backend.settle();
        // With this answer the new-messages tip shows on the hall.
        assertEquals(android.view.View.VISIBLE, hall.findViewById(R.id.announcement_new_tips_tv).getVisibility());
        // The member list belongs to the customer tab, which loads its own data, so the test
        // settles after the click.
        hall.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        ListView members = hall.findViewById(R.id.list_view);
        // The member's row is a bare TextView whose text is the member_name followed by a number
        // in full-width brackets.
        assertEquals("Li（1）", ((TextView) members.getAdapter().getView(0, null, members)).getText().toString());
        // The click is performed at position 0 with a null view; the row itself is not needed to
        // open the logs.
        members.performItemClick(null, 0, 0);
        Intent started = shadowOf(hall).getNextStartedActivity();
        assertEquals(OALogDetailActivity.class.getName(), started.getComponent().getClassName());
        // The whole hall bean goes to the detail screen under extra:log_people_info, so member_id
        // 1002 reaches it.
        assertEquals(1002, ((OALogIndexBean) started.getParcelableExtra("extra:log_people_info")).member_id);

        // The list is answered only now, before the detail screen is built from the started
        // Intent.
        Backend.answerOA(HttpConstants.OA_LOG_LIST, Backend.ok("[{\"id\":7,\"member_id\":1002,\"type\":1,\"title\":\"日报\",\"time\":\"1765900000\"}]"));
        OALogDetailActivity logs = Robolectric.buildActivity(OALogDetailActivity.class, started).setup().get();
        Backend.settle();
        ListView daily = ((com.app.library.widget.pulltorefresh.PullToRefreshListView) logs.findViewById(R.id.pull_lv)).getRefreshableView();
        // The first data row comes after the headers, and its time has to be read as seconds to
        // get the expected date prefix.
        View row = daily.getAdapter().getView(daily.getHeaderViewsCount(), null, daily);
        assertTrue(((TextView) row.findViewById(R.id.item_time)).getText().toString().startsWith("2025-12-1"));
        logs.findViewById(R.id.iv_right).performClick();
        Robolectric.buildActivity(OALogSearchListActivity.class, shadowOf(logs).getNextStartedActivity()).setup();
        Backend.settle();
        // The last log-list request comes from the search screen opened from the detail screen,
        // and it must still carry the member's id.
        assertEquals("1002", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_LOG_LIST).getString("member_id"));
        logs.findViewById(R.id.left_img_btn).performClick();
        assertTrue(logs.isFinishing());
    }

    @Test
    public void theViewersLeftAfterADeletionAreHandedBackOnLeaving() {
        Session.logIn();
        OALogIndexBean li = new OALogIndexBean();
        li.id = 3;
        li.member_id = 1002;
        OALogIndexBean wang = new OALogIndexBean();
        wang.id = 4;
        wang.member_id = 1003;
        OAAttentionListActivity viewers = Robolectric.buildActivity(OAAttentionListActivity.class, new Intent()
                .putParcelableArrayListExtra("extra:log_add_people_list", new ArrayList<>(Arrays.asList(li, wang)))).setup().get();
        GridView grid = viewers.findViewById(R.id.gridview);
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.iv_avatar).performClick(); // the delete tile
        // The picker returns the viewers that are left, and the screen has to take this list over
        // its own.
        shadowOf(viewers).receiveResult(shadowOf(viewers).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra("extra_oa_attention_change_people", new ArrayList<>(Arrays.asList(wang))));
        viewers.findViewById(R.id.left_img_btn).performClick();

        // Leaving through the back button sets the result, and it must hold only the one remaining
        // viewer.
        ArrayList<OALogIndexBean> left = shadowOf(viewers).getResultIntent().getParcelableArrayListExtra("extra_oa_attention_change_people");
        assertEquals(1, left.size());
        assertEquals(1003, left.get(0).member_id);
    }

    @Test
    public void theReplyBarShowsOnItsRowsCommentWithinThePhonesScreen() throws Exception {
        Session.logIn();
        StringBuilder logs = new StringBuilder("[");
        for (int i = 0; i < 8; i++) {
            // Eight daily logs, ids 7 to 14, are more than fit on screen, so the bar's position
            // can be checked against the screen.
            logs.append(i > 0 ? "," : "").append("{\"id\":").append(7 + i).append(",\"member_id\":1002,\"type\":1,\"title\":\"日报\",\"time\":\"1765900000\"}");
        }
        Backend.answerOA(HttpConstants.OA_LOG_LIST, Backend.ok(logs + "]"));
        OALogIndexBean member = new OALogIndexBean();
        member.member_id = 1002;
        OALogDetailActivity screen = Robolectric.buildActivity(OALogDetailActivity.class,
                new Intent().putExtra("extra:log_people_info", member)).setup().get();
        Backend.settle();
        View bar = screen.findViewById(R.id.oa_detial_ll_bottom);
        assertEquals(View.GONE, bar.getVisibility());

        ListView daily = ((com.app.library.widget.pulltorefresh.PullToRefreshListView) screen.findViewById(R.id.pull_lv)).getRefreshableView();
        // The second data row's item_new control opens the reply bar for that row.
        daily.getAdapter().getView(daily.getHeaderViewsCount() + 1, null, daily).findViewById(R.id.item_new).performClick();
        // The decor view is laid out so the bar's height and window position are real before they
        // are measured.
        Screen.layOut(screen.getWindow().getDecorView());
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The bar must be at least 48 high and end at or above 470 within the window.
        assertTrue(bar.getHeight() >= 48 && at[1] + bar.getHeight() <= 470);
    }

    @Test
    public void aPushedLogKeepsItsFilesOnAPhonesScreen() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_LOG_DETAILS, Backend.ok("{\"time\":1700000000,\"title\":\"日报\",\"description\":\"今天巡检\","
                + "\"pics\":[],\"file\":[],\"comment\":[{\"content\":\"好\"},{\"content\":\"收到\"}]}"));
        OALogDetailListBean log = new OALogDetailListBean();
        log.setId(5);
        log.setMember_id(1001);
        log.setType(1);
        OALogDetailItemActivity detail = Robolectric.buildActivity(OALogDetailItemActivity.class,
                new Intent().putExtra(OALogDetailItemActivity.EXTRA_COME_FROM, log)).setup().get();
        Backend.settle();
        View screen = detail.findViewById(android.R.id.content);
        Screen.layOut(screen);
        // Even with no pictures or files, both the picture and header containers must keep at
        // least 48 of height after layout.
        assertTrue(detail.findViewById(R.id.log_picture_container).getHeight() >= 48);
        assertTrue(detail.findViewById(R.id.log_header_container).getHeight() >= 48);
    }

    @Test
    public void aCommentOnALogShowsOnItsDetailWithItsTime() {
        Session.logIn();
        String log = "{\"time\":1765900000,\"title\":\"日报\",\"description\":\"巡检\",\"pics\":[],\"file\":[],\"comment\":[";
        // The details are answered twice: first without comments, then with the new comment and
        // its seconds timestamp.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.OA_LOG_DETAILS, Backend.ok(log + "]}"),
                Backend.ok(log + "{\"content\":\"继续保持\",\"time\":\"1765900100\"}]}"));
        Backend.answerOA(HttpConstants.OA_LOG_COMMENT, Backend.ok("[]"));
        OALogDetailListBean bean = new OALogDetailListBean();
        bean.setId(7);
        org.robolectric.android.controller.ActivityController<OALogDetailItemActivity> detail = Robolectric.buildActivity(
                OALogDetailItemActivity.class, new Intent().putExtra(OALogDetailItemActivity.EXTRA_COME_FROM, bean)).setup();
        Backend.settle();
        detail.get().findViewById(R.id.commentBtn).performClick();
        // The comment input is built from the Intent the detail screen started, as when it opens
        // on top of the detail.
        CommentInputActivity input = Robolectric.buildActivity(CommentInputActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup().get();
        ((TextView) input.findViewById(R.id.comment_et)).setText("继续保持");
        input.findViewById(R.id.send_tv).performClick();
        Backend.settle();
        // Pausing and resuming the detail screen makes it reload, and the reload receives the
        // second answer, which holds the comment.
        detail.pause().resume();
        Backend.settle();
        ListView comments = detail.get().findViewById(R.id.list);
        // The comment row follows the list's headers, and its time must be formatted from seconds.
        View row = comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments);
        assertTrue(((TextView) row.findViewById(R.id.item_time)).getText().toString().startsWith("2025-12-1"));
    }

    @Test
    public void aWeeklyLogSeenReloadsTheWeeklyListOnReturn() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_LOG_LIST, Backend.ok("[{\"id\":20,\"member_id\":1002,\"type\":2,\"title\":\"周报\",\"time\":\"1765900000\"}]"));
        OALogIndexBean member = new OALogIndexBean();
        member.member_id = 1002;
        org.robolectric.android.controller.ActivityController<OALogDetailActivity> logs = Robolectric.buildActivity(
                OALogDetailActivity.class, new Intent().putExtra("extra:log_people_info", member)).setup();
        Backend.settle();
        // Switching to the weekly tab sends a new list request, which is settled before the
        // return.
        logs.get().findViewById(R.id.week_rb).performClick();
        Backend.settle();
        OALogDetailActivity.isRefresh = true; // as the log's detail sets it when it closes
        // A full stop, restart and resume cycle stands for coming back from the log's detail.
        logs.pause().stop().restart().resume();
        Backend.settle();
        // The reload on return must ask for type "2", the weekly list still shown, rather than
        // falling back to daily.
        assertEquals("2", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_LOG_LIST).getString("type"));
    }

    @Test
    public void myOnlyLogDeletedLeavesTheListOnReturn() throws Exception {
        Session.logIn();
        // The first answer has one log by the logged-in member; the reload on return gets an empty
        // list.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.OA_LOG_LIST, Backend.ok("[{\"id\":20,\"member_id\":" + Session.MEMBER_ID
                + ",\"type\":1,\"title\":\"日报\",\"time\":\"1765900000\"}]"), Backend.ok("[]"));
        OALogIndexBean me = new OALogIndexBean();
        me.member_id = Integer.parseInt(Session.MEMBER_ID);
        org.robolectric.android.controller.ActivityController<OALogDetailActivity> logs = Robolectric.buildActivity(
                OALogDetailActivity.class, new Intent().putExtra("extra:log_people_info", me)).setup();
        Backend.settle();
        // Here the daily fragment's own static flag is set, not the activity's.
        com.app.zsha.oa.fragment.OALogDetailDailyFragment.isRefresh = true; // as the log's detail sets it once the log is deleted
        logs.pause().stop().restart().resume();
        Backend.settle();
        ListView list = ((com.app.library.widget.pulltorefresh.PullToRefreshListView) logs.get().findViewById(R.id.pull_lv)).getRefreshableView();
        // Headers and footers are subtracted from the adapter count, so zero means no data rows
        // are left after the deleted log.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aLogsDetailShowsTheMinuteItWasWritten() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_LOG_DETAILS, Backend.ok("{\"time\":1765900000,\"title\":\"日报\",\"description\":\"巡检\","
                + "\"pics\":[],\"file\":[],\"comment\":[]}"));
        OALogDetailListBean log = new OALogDetailListBean();
        log.setId(7);
        OALogDetailItemActivity detail = Robolectric.buildActivity(OALogDetailItemActivity.class,
                new Intent().putExtra(OALogDetailItemActivity.EXTRA_COME_FROM, log)).setup().get();
        Backend.settle();
        ListView list = detail.findViewById(R.id.list);
        // The header item at position 0 holds the log's time, formatted to the minute.
        TextView time = list.getAdapter().getView(0, null, list).findViewById(R.id.time);
        // 1765900000 held as a float became 1765900032, a minute later
        assertEquals(com.app.zsha.oa.util.OATimeUtils.getTime(1765900000000L, "yyyy-MM-dd HH:mm"), time.getText().toString());
    }

    @Test
    public void aLogPageTheServerRefusesIsAskedAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        StringBuilder logs = new StringBuilder("[");
        for (int i = 0; i < 50; i++) {
            logs.append(i > 0 ? "," : "").append("{\"id\":").append(100 + i).append(",\"member_id\":1002,\"type\":1,\"title\":\"日报\",\"time\":\"1765900000\"}");
        }
        // The answers are taken in order: a full page of 50 logs, then a refusal, then a single
        // log.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.OA_LOG_LIST, Backend.ok(logs + "]"), Backend.fail(400, "服务器忙"),
                Backend.ok("[{\"id\":90,\"member_id\":1002,\"type\":1,\"title\":\"上月日报\",\"time\":\"1765800000\"}]"));
        OALogIndexBean member = new OALogIndexBean();
        member.member_id = 1002;
        OALogDetailActivity screen = Robolectric.buildActivity(OALogDetailActivity.class,
                new Intent().putExtra("extra:log_people_info", member)).setup().get();
        Backend.settle();
        com.app.library.widget.pulltorefresh.PullToRefreshListView daily = screen.findViewById(R.id.pull_lv);
        for (int pull = 0; pull < 2; pull++) { // scrolled to the end of the list: page 2, refused, then again
            // The first visible item is 49 with 3 visible out of 52, which puts the last visible
            // item at the end of the list. The idle callback that follows then asks for the next
            // page.
            daily.onScroll(daily.getRefreshableView(), 49, 3, 52);
            daily.onScrollStateChanged(daily.getRefreshableView(), android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            Backend.settle();
        }
        // The page asked for after the refusal is still "2"; the refused page is not skipped.
        assertEquals("2", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_LOG_LIST).getString("page"));
        ListView list = daily.getRefreshableView();
        // There are 51 data rows: the 50 from the first page and the 1 from the retry, none lost
        // or repeated.
        assertEquals(51, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aDeletionOfMyCommentTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        Backend.answer(AppConfig.OA_PATH + HttpConstants.OA_LOG_DETAILS, Backend.ok("{\"time\":1765900000,\"title\":\"日报\",\"description\":\"巡检\","
                + "\"pics\":[],\"file\":[],\"comment\":[{\"id\":\"9\",\"member_id\":\"" + Session.MEMBER_ID + "\",\"content\":\"继续保持\",\"time\":\"1765900100\"}]}"));
        Backend.answerOA(HttpConstants.OA_DEL_LOG_COMMENT, Backend.fail(400, "评论已删除"));
        OALogDetailListBean bean = new OALogDetailListBean();
        bean.setId(7);
        OALogDetailItemActivity detail = Robolectric.buildActivity(OALogDetailItemActivity.class,
                new Intent().putExtra(OALogDetailItemActivity.EXTRA_COME_FROM, bean)).setup().get();
        Backend.settle();
        ListView comments = detail.findViewById(R.id.list);
        // A long press on that comment's row sends the delete request. No dialog is confirmed in
        // this test.
        comments.getAdapter().getView(comments.getHeaderViewsCount(), null, comments).performLongClick();
        Backend.settle();
        assertEquals("9", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_DEL_LOG_COMMENT).optString("id"));
        // The server's refusal message must be shown as the latest toast.
        assertEquals("评论已删除", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
