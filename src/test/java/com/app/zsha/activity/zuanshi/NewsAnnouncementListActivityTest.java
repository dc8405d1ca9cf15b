/*
 * Exercises the property news list, its create form, its detail screen and the comment input
 * against scripted answers. open() logs in, answers the list path with one item, starts the list
 * with is_power set and keeps its controller, so the @After method can tear each activity down.
 * asked() counts list requests, which lets the tests prove a reload happened after a publish or a
 * delete. The later tests move into the detail screen and check its comment rows, comment paging,
 * and that refused pages are asked for again.
 */
package com.app.zsha.activity.zuanshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.scwang.smart.refresh.layout.constant.RefreshState;


import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 150: property news and announcements, published and deleted by a member with code 43. */
@RunWith(RobolectricTestRunner.class)
public class NewsAnnouncementListActivityTest {

    /**
     * The path is lowercase and has no leading slash, so asked() matches on endsWith rather than
     * on equality.
     */
    private static final String LIST = "api/wuye/getNewsList";

    /**
     * Only open() sets this controller, so every test must call open() first or the teardown has
     * nothing to close.
     */
    private ActivityController<NewsAnnouncementListActivity> shown;

    @After
    public void close() {
        // The list is taken through pause, stop and destroy, so no activity stays alive into the
        // next test.
        shown.pause().stop().destroy();
    }

    private NewsAnnouncementListActivity open() {
        Session.logIn();
        // One item, n1, is answered, which gives the long-press and tap tests a row at adapter
        // position 0.
        Backend.answer(LIST, Backend.ok("{\"data\":[{\"id\":\"n1\",\"title\":\"停水通知\",\"content\":\"周六停水\","
                + "\"nickname\":\"物业\",\"time\":\"1700000000\"}]}"));
        shown = Robolectric.buildActivity(NewsAnnouncementListActivity.class, new Intent().putExtra("is_power", true));
        NewsAnnouncementListActivity list = shown.setup().get();
        Backend.settle();
        return list;
    }

    /**
     * This counts every recorded request whose path ends with the list path; after open() the
     * count is 1, and each reload adds one.
     */
    private static int asked() {
        int n = 0;
        for (okhttp3.mockwebserver.RecordedRequest r : Backend.sent()) {
            n += r.getPath().endsWith(LIST) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void anAnnouncementIsPublishedAndTheListReloads() throws Exception {
        NewsAnnouncementListActivity list = open();
        Backend.answer("api/wuye/publish", Backend.ok("\"\""));
        // The create button must be visible while is_power is set, or the click below would reach
        // a hidden view.
        assertEquals(View.VISIBLE, list.findViewById(R.id.createNewsTv).getVisibility());
        list.findViewById(R.id.createNewsTv).performClick();
        // The form is started without a result, yet asked() must reach 2, so the list has to
        // reload on its own once the form has published.
        Intent create = shadowOf(list).getNextStartedActivity();
        NewsAnnouncementCreateActivity form = Robolectric.buildActivity(NewsAnnouncementCreateActivity.class, create)
                .setup().get();
        ((EditText) form.findViewById(R.id.titleEdt)).setText("电梯检修");
        ((EditText) form.findViewById(R.id.contentEdt)).setText("周日 9:00-12:00");
        ((EditText) form.findViewById(R.id.companyNameEdt)).setText("物业公司");
        form.findViewById(R.id.submitTv).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("api/wuye/publish");
        // No type is chosen in this test, so type 1 is what the form sends by default.
        assertEquals(1, sent.getInt("type"));
        assertEquals("电梯检修", sent.getString("title"));
        assertEquals("物业公司", sent.getString("nickname"));
        assertTrue(form.isFinishing());
        assertEquals(2, asked());
    }

    @Test
    public void theTypeDialogNamesItsChoicesAndANewsItemIsPublishedAsNews() throws Exception {
        NewsAnnouncementListActivity list = open();
        Backend.answer("api/wuye/publish", Backend.ok("\"\""));
        list.findViewById(R.id.createNewsTv).performClick();
        NewsAnnouncementCreateActivity form = Robolectric.buildActivity(NewsAnnouncementCreateActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.typeSelectTv).performClick();
        // The type dialog is the latest dialog, and its news row is looked up by id.
        TextView news = ShadowDialog.getLatestDialog().findViewById(R.id.newsTv);
        assertEquals("物业新闻", news.getText().toString()); // the user sees which row is which
        news.performClick();
        ((EditText) form.findViewById(R.id.titleEdt)).setText("园区停电通知");
        ((EditText) form.findViewById(R.id.contentEdt)).setText("周日上午停电");
        ((EditText) form.findViewById(R.id.companyNameEdt)).setText("物业公司");
        form.findViewById(R.id.submitTv).performClick();
        Backend.settle();
        // Picking the news row changes the sent type from the default 1 to 2.
        assertEquals(2, Backend.body("api/wuye/publish").getInt("type"));
    }

    @Test
    public void aLongPressDeletesAfterConfirmingAndAnEmptiedListSaysSo() throws Exception {
        NewsAnnouncementListActivity list = open();
        Backend.answer("api/wuye/delNews", Backend.ok("\"\""));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        rows.measure(0, 0);
        // The rows get real bounds first, so that position 0 has a bound view holder to
        // long-press.
        rows.layout(0, 0, 1080, 1000);
        rows.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        // The empty answer is queued after the long press but before the confirm, so the reload
        // that follows the delete gets an empty data array.
        Backend.answer(LIST, Backend.ok("{\"data\":[]}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("n1", Backend.body("api/wuye/delNews").getString("id"));
        // Two list requests in all: the first load and the reload after the delete.
        assertEquals(2, asked());
        TextView empty = list.findViewById(R.id.empty_view); // the emptied list says so
        // isShown is true only if the view and all its parents are visible, so the empty view must
        // really be on screen, not merely set to visible.
        assertTrue(empty.isShown());
        assertEquals("暂无公告新闻", empty.getText().toString());
    }
    @Test
    public void anAnnouncementWithTenCommentsKeepsItsLeaveAMessageOnAPhonesScreen() throws Exception {
        open();
        Backend.answer("api/wuye/getNewsInfo", Backend.ok("{\"title\":\"停水通知\",\"content\":\"周六停水\",\"time\":\"1700000000\",\"pics\":[]}"));
        StringBuilder comments = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            comments.append(i > 0 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"李四\",\"content\":\"收到\"}");
        }
        // The comment list is answered with a full raw body that carries its own status and
        // total_count next to data.
        Backend.answer("api/wuye/commentList", "{\"status\":100,\"total_count\":10,\"data\":" + comments + "]}");
        android.app.Activity detail = Robolectric.buildActivity(com.app.zsha.oa.announcement.ui.AnnPropertyDetailActivity.class,
                new Intent().putExtra("id", "5")).setup().get();
        Backend.settle();
        View content = detail.findViewById(android.R.id.content);
        Screen.layOut(content);
        // After a layout pass with ten comments, the leave-a-message view must still have a height
        // above zero.
        assertTrue(detail.findViewById(R.id.callCommentMessageTv).getHeight() > 0);
    }

    @Test
    public void aManagerDeletesACommentOnAnAnnouncementByALongPress() throws Exception {
        NewsAnnouncementListActivity list = open();
        Backend.answer("api/wuye/getNewsInfo", Backend.ok("{\"title\":\"停水通知\",\"content\":\"周六停水\",\"time\":\"1700000000\",\"pics\":[]}"));
        Backend.answer("api/wuye/commentList", "{\"status\":100,\"total_count\":1,\"data\":[{\"id\":\"91\",\"name\":\"王五\",\"content\":\"收到\"}]}");
        Backend.answer("api/wuye/deleteComment", Backend.ok("\"\""));
        RecyclerView rows = list.findViewById(R.id.recyclerview);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1000);
        // A tap on the first row starts the detail, and that started intent is used as is to build
        // the detail.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.app.Activity detail = Robolectric.buildActivity(com.app.zsha.oa.announcement.ui.AnnPropertyDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Backend.settle();
        RecyclerView comments = detail.findViewById(R.id.mCommentRecyclerView);
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 1000);
        comments.findViewHolderForAdapterPosition(0).itemView.performLongClick(); // the list handed is_power on
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // The delete request carries the comment's id, 91.
        assertEquals("91", Backend.body("api/wuye/deleteComment").getString("id"));
    }

    @Test
    public void aCommenterWithNoRealNameIsNamedByNickname() throws Exception {
        open();
        Backend.answer("api/wuye/getNewsInfo", Backend.ok("{\"title\":\"停水通知\",\"content\":\"周六停水\",\"time\":\"1700000000\",\"pics\":[]}"));
        // The comment has an empty name and a nickname of Tom, so the row must fall back to the
        // nickname.
        Backend.answer("api/wuye/commentList", "{\"status\":100,\"total_count\":1,\"data\":[{\"id\":\"91\",\"nickname\":\"Tom\",\"name\":\"\",\"content\":\"收到\"}]}");
        android.app.Activity detail = Robolectric.buildActivity(com.app.zsha.oa.announcement.ui.AnnPropertyDetailActivity.class,
                new Intent().putExtra("id", "5")).setup().get();
        Backend.settle();
        RecyclerView comments = detail.findViewById(R.id.mCommentRecyclerView);
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 1000);
        TextView name = comments.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_name);
        assertEquals("Tom", name.getText().toString());
    }

    @Test
    public void aMessageOnAnAnnouncementGoesToItsComments() throws Exception {
        open();
        Backend.answer("api/wuye/getNewsInfo", Backend.ok("{\"title\":\"停水通知\",\"content\":\"周六停水\",\"time\":\"1700000000\",\"pics\":[]}"));
        Backend.answer("api/wuye/submitComment", Backend.ok("\"\""));
        android.app.Activity detail = Robolectric.buildActivity(com.app.zsha.oa.announcement.ui.AnnPropertyDetailActivity.class,
                new Intent().putExtra("id", "5")).setup().get();
        Backend.settle();
        detail.findViewById(R.id.callCommentMessageTv).performClick();
        // The comment input is built from the intent the detail started, so the announcement id 5
        // reaches the input only through that intent.
        android.app.Activity input = Robolectric.buildActivity(com.app.zsha.oa.activity.CommentInputActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.comment_et)).setText("收到了");
        input.findViewById(R.id.send_tv).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("api/wuye/submitComment");
        // The submitted comment carries the detail's id, 5, and the typed content.
        assertEquals("5", sent.getString("id"));
        assertEquals("收到了", sent.getString("content"));
        assertTrue(input.isFinishing());
    }

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        NewsAnnouncementListActivity list = open();
        // This replaces the list answer after the first load, so the pull-down is refused with a
        // 400.
        Backend.answer(LIST, Backend.fail(400, "服务器忙"));
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = list.findViewById(R.id.smartRefreshLayout);
        Screen.layOut(list.getWindow().getDecorView());
        View rows = list.findViewById(R.id.recyclerview); // pulled down, and the server refuses
        Screen.pullDown(rows);
        // None means the refresh header finished despite the failure, so the list can be pulled
        // down again.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        NewsAnnouncementListActivity list = open();
        // The two answers cover the refused pull-up and then an empty but successful retry.
        Backend.answer(LIST, Backend.fail(400, "服务器忙"), Backend.ok("{\"data\":[]}"));
        Screen.pullUp(list.findViewById(R.id.smartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(list.findViewById(R.id.smartRefreshLayout));
        Backend.settle();
        // The retry asks for page 1 again, since the refused page must not count as loaded.
        assertEquals(1, Backend.body(LIST).getInt("page"));
    }

    @Test
    public void aNextPageOfCommentsThatIsRefusedIsAskedForAgain() throws Exception {
        open();
        Backend.answer("api/wuye/getNewsInfo", Backend.ok("{\"title\":\"停水通知\",\"content\":\"周六停水\",\"time\":\"1700000000\",\"pics\":[]}"));
        // The three answers cover the first comment page, the refused next page, and the retried
        // next page with comment 92.
        Backend.answer("api/wuye/commentList", "{\"status\":100,\"total_count\":2,\"data\":[{\"id\":\"91\",\"name\":\"王五\",\"content\":\"收到\"}]}",
                Backend.fail(400, "服务器忙"), "{\"status\":100,\"total_count\":2,\"data\":[{\"id\":\"92\",\"name\":\"李四\",\"content\":\"好的\"}]}");
        android.app.Activity detail = Robolectric.buildActivity(com.app.zsha.oa.announcement.ui.AnnPropertyDetailActivity.class,
                new Intent().putExtra("id", "5")).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = detail.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(detail.getWindow().getDecorView());
        Screen.loadMore(layout); // page 1 of the comments, refused
        // The load-more footer must be back to None after the refusal, or the second loadMore
        // could not start.
        assertEquals(RefreshState.None, layout.getState());
        Screen.loadMore(layout);
        // The retried request asks for page 1 of the comments again.
        assertEquals(1, Backend.body("api/wuye/commentList").getInt("page"));
    }

    @Test
    public void aNextPageOfCommentsWithNoDataEndsItsPullUp() throws Exception {
        open();
        Backend.answer("api/wuye/getNewsInfo", Backend.ok("{\"title\":\"停水通知\",\"content\":\"周六停水\",\"nickname\":\"物业\",\"time\":\"1700000000\",\"pics\":[]}"));
        Backend.answer("api/wuye/commentList", "{\"status\":100,\"total_count\":1,\"data\":[{\"id\":\"91\",\"name\":\"王五\",\"content\":\"收到\"}]}",
                "{\"status\":100,\"total_count\":1,\"data\":null}");
        android.app.Activity detail = Robolectric.buildActivity(com.app.zsha.oa.announcement.ui.AnnPropertyDetailActivity.class,
                new Intent().putExtra("id", "5")).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = detail.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(detail.getWindow().getDecorView());
        Screen.loadMore(layout); // page 1 of the comments comes back with no data
        // A null page must still end the load-more, and the screen shows the toast text checked on
        // the next line.
        assertEquals(RefreshState.None, layout.getState());
        assertEquals("没有更多了", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
