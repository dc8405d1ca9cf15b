/*
 * Exercises the archive screens (home, level list, HR lists, search, detail, upload and record
 * list) against a stubbed backend. Each test logs in and stores any flags such as
 * confidential_level or originator before it builds an activity. A request is checked through the
 * body of the last one sent to its path, and a list through its adapter's count. Backend.settle
 * follows each action that sends a request. A test that checks a view's size or position lays the
 * view out first, with Screen.layOut or an explicit measure and layout, since Robolectric leaves
 * views unsized until then.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.SPUtils;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAArchivesTest {

    @Test
    public void archiveHomeCountsArchivesAndALevelListsItsOwn() throws Exception {
        Session.logIn();
        // The member's confidential level 1 is stored before the home is built.
        SPUtils.put(App.getInstance(), "confidential_level", 1);
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_INDEX, Backend.ok("{\"department_leader\":1,\"archive_count\":\"12\",\"change_log\":[]}"));
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_LIST, Backend.ok("[{\"id\":\"8\",\"title\":\"Contract\",\"level\":\"1\",\"add_time\":\"1700000000\"}]"));
        OAArchivesActivity home = Robolectric.buildActivity(OAArchivesActivity.class).setup().get();
        Backend.settle();
        // The index's archive_count string 12 is shown with the suffix （个）.
        assertEquals("12（个）", ((TextView) home.findViewById(R.id.tv_count)).getText().toString());

        // startAct only records an intent for the level screen; that intent builds the activity,
        // whose list request must carry level 1.
        OAArchivesLevelActivity.startAct(home, "S级档案", 1);
        Intent started = org.robolectric.Shadows.shadowOf(home).getNextStartedActivity();
        Robolectric.buildActivity(OAArchivesLevelActivity.class, started).setup();
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.OA_GET_ARCHIVE_LIST).getInt("level"));
    }

    @Test
    public void theFirstArchiveUploadedShowsItsChangeOnTheHome() throws Exception {
        Session.logIn();
        // Two index answers in turn: no archives for setup, then one archive with one change for
        // the refresh the event triggers.
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_INDEX, Backend.ok("{\"archive_count\":\"0\",\"change_log\":[]}"),
                Backend.ok("{\"archive_count\":\"1\",\"change_log\":[{\"member_name\":\"张三\",\"time\":\"1700000000\",\"content\":\"上传了新合同\"}]}"));
        OAArchivesActivity home = Robolectric.buildActivity(OAArchivesActivity.class).setup().get();
        Backend.settle();
        com.app.library.rxjava.Event.REFRESH_ARCHIVE.onNext("ADD"); // as OAArchiveUploadActivity posts on success
        Backend.settle();
        // After that refresh, the change area shows and the no-archive button hides.
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_more).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.btn_no_archive).getVisibility());
    }

    @Test
    public void aLevelTwoMembersHrArchivesOpenTheHrLists() {
        Session.logIn();
        // Level 2 is stored, and the test expects it to give access to the HR tab.
        SPUtils.put(App.getInstance(), "confidential_level", 2);
        OAArchivesActivity home = Robolectric.buildActivity(OAArchivesActivity.class).setup().get();
        Backend.settle();
        RecyclerView tabs = home.findViewById(R.id.gvTab);
        // The RecyclerView needs a measure and layout before findViewHolderForAdapterPosition
        // returns any holder.
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1080, 1920);
        tabs.findViewHolderForAdapterPosition(5).itemView.performClick(); // 人事档案, after 个人档案 and A to D
        assertEquals(OAArchivesHRActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLevelListDropsAnArchiveDeletedFromItsDetail() throws Exception {
        Session.logIn();
        // originator is stored as true, and the detail's delete action is used below.
        SPUtils.put(App.getInstance(), "originator", true);
        String second = "{\"id\":\"81\",\"title\":\"合同1\",\"level\":\"1\",\"add_time\":\"1700000000\"}";
        // The list first answers with archives 80 and 81, made from one string by swapping the id,
        // and then with 81 alone for the reload after the delete.
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_LIST, Backend.ok("[" + second.replace("81", "80") + "," + second + "]"), Backend.ok("[" + second + "]"));
        OAArchivesLevelActivity level = Robolectric.buildActivity(OAArchivesLevelActivity.class, new Intent().putExtra("TITLE", "S级档案")).setup().get();
        Backend.settle();
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_INFO, Backend.ok("{\"archive_info\":{\"id\":\"80\",\"title\":\"合同0\",\"level\":\"1\","
                + "\"is_personal\":\"0\",\"is_download\":1,\"add_time\":\"1700000000\",\"pics\":[],\"files\":[]}}"));
        Backend.answer(HttpConstants.OA_DELETE_ARCHIVE, Backend.ok("[]"));
        // The detail for archive 80 is built straight from an ID extra while the level list stays
        // alive.
        OAArchiveDetailActivity detail = Robolectric.buildActivity(OAArchiveDetailActivity.class, new Intent().putExtra("ID", "80")).setup().get();
        Backend.settle();
        detail.findViewById(R.id.tv_delete).performClick();
        // Delete asks for confirmation; the dialog's positive button sends the delete request.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertTrue(detail.isFinishing());
        // The still-open level list must drop to the one archive, 81, from its second answer.
        assertEquals(1, ((RecyclerView) level.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void aSearchDropsAnArchiveDeletedFromItsDetail() throws Exception {
        Session.logIn();
        SPUtils.put(App.getInstance(), "originator", true);
        // Archives 80 and 81 are titled 合同甲 and 合同乙, so the remaining row can be told apart by its
        // text.
        String second = "{\"id\":\"81\",\"title\":\"合同乙\",\"level\":\"1\",\"add_time\":\"1700000000\"}";
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_LIST, Backend.ok("[" + second.replace("81", "80").replace("乙", "甲") + "," + second + "]"),
                Backend.ok("[" + second + "]"));
        OAArchivesSearchActivity search = Robolectric.buildActivity(OAArchivesSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("合同");
        // The IME search action starts the search with the box's text.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        RecyclerView list = search.findViewById(R.id.rv);
        Screen.layOut(list);
        // Row 0 is 合同甲, archive 80, which is the one the detail deletes.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_INFO, Backend.ok("{\"archive_info\":{\"id\":\"80\",\"title\":\"合同甲\",\"level\":\"1\","
                + "\"is_personal\":\"0\",\"is_download\":1,\"add_time\":\"1700000000\",\"pics\":[],\"files\":[]}}"));
        Backend.answer(HttpConstants.OA_DELETE_ARCHIVE, Backend.ok("[]"));
        OAArchiveDetailActivity detail = Robolectric.buildActivity(OAArchiveDetailActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        Backend.settle();
        detail.findViewById(R.id.tv_delete).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertTrue(detail.isFinishing());
        assertEquals(1, list.getAdapter().getItemCount());
        // The reload after the delete must still send the keyword 合同.
        assertEquals("合同", Backend.body(HttpConstants.OA_GET_ARCHIVE_LIST).getString("keyword"));
        // The list is laid out again so that a holder is bound for the new content.
        Screen.layOut(list);
        // A row reads title, four spaces, then the level label; level 1 is shown as （S级）.
        assertEquals("合同乙    （S级）", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aSearchOpensTheTappedArchive() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_LIST, Backend.ok("[{\"id\":\"81\",\"title\":\"Contract\",\"level\":\"1\","
                + "\"add_time\":\"1700000000\"},{\"id\":\"82\",\"title\":\"Contract B\",\"level\":\"2\",\"add_time\":\"1700000000\"}]"));
        OAArchivesSearchActivity search = Robolectric.buildActivity(OAArchivesSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("Contract");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        RecyclerView list = search.findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(search).getNextStartedActivity();
        // The tapped row passes its archive id, 81, as the ID extra.
        assertEquals("81", opened.getStringExtra("ID"));

        // the detail shows its title bar on a phone's screen, and its 评论 where the page scrolls
        OAArchiveDetailActivity detail = Robolectric.buildActivity(OAArchiveDetailActivity.class, opened).setup().get();
        Backend.settle();
        View content = detail.findViewById(android.R.id.content);
        Screen.layOut(content);
        // After layout, the title bar must start at the very top of the content view.
        assertEquals(0, detail.findViewById(R.id.title_bar).getTop());
        // 评论 must still get a height in the laid-out page.
        assertTrue(detail.findViewById(R.id.comment).getHeight() > 0);
    }
    @Test
    public void theArchivesRecordDialogKeepsItsCloseOnAPhonesScreen() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_INFO, Backend.ok("{\"archive_info\":{\"id\":\"80\",\"title\":\"合同0\",\"level\":\"1\","
                + "\"is_personal\":\"0\",\"is_download\":1,\"add_time\":\"1700000000\",\"pics\":[],\"files\":[]}}"));
        // Ten identical log entries make the record dialog's list long.
        StringBuilder log = new StringBuilder("[");
        for (int i = 0; i < 10; i++) {
            log.append(i > 0 ? "," : "").append("{\"member_name\":\"张三\",\"time\":\"1700000000\",\"content\":\"查看了档案\"}");
        }
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_LOG_LIST, Backend.ok(log + "]"));
        OAArchiveDetailActivity detail = Robolectric.buildActivity(OAArchiveDetailActivity.class, new Intent().putExtra("ID", "80")).setup().get();
        Backend.settle();
        // The look button fetches the log list and then shows the record dialog, hence the settle
        // before reading it.
        detail.findViewById(R.id.tv_look).performClick();
        Backend.settle();
        // the dialog ignores the back key: 关闭 is its only way out
        View dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The dialog is measured exactly 320 wide and at most 470 high; the list and 关闭 must both
        // keep a height within that.
        dialog.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        dialog.layout(0, 0, 320, dialog.getMeasuredHeight());
        assertTrue(dialog.findViewById(R.id.rl_dlg2).getHeight() > 0);
        assertTrue(dialog.findViewById(R.id.tv_close).getHeight() > 0);
    }

    @Test
    public void hrArchivesKeepTheirCountsAndSearchOnAPhonesScreen() {
        Session.logIn();
        OAArchivesHRActivity hr = Robolectric.buildActivity(OAArchivesHRActivity.class).setup().get();
        Backend.settle();
        View page = hr.findViewById(android.R.id.content);
        Screen.layOut(page);
        // 在职 / 离职 counts and the name search stay below the members' pages
        assertTrue(hr.findViewById(R.id.tv_offline).getHeight() > 0 && hr.findViewById(R.id.btn_search).getHeight() > 0);
    }

    @Test
    public void hrArchivesCountTheMembersOfEachTab() {
        Session.logIn();
        // Two members in the job-status answer must show as 在职(2) on the tab.
        Backend.answer(HttpConstants.OA_GET_JOBSTATUSLIST, Backend.ok("[{\"id\":\"21\",\"name\":\"张三\"},{\"id\":\"22\",\"name\":\"张四\"}]"));
        OAArchivesHRActivity hr = Robolectric.buildActivity(OAArchivesHRActivity.class).setup().get();
        Backend.settle();
        assertEquals("在职(2)", ((TextView) hr.findViewById(R.id.tv_online)).getText().toString());
    }

    @Test
    public void theKeyboardsActionKeySearchesTheArchives() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_LIST, Backend.ok("[]"));
        OAArchivesSearchActivity search = Robolectric.buildActivity(OAArchivesSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("合同");
        // The action code comes from the box's own imeOptions, so the test follows whatever action
        // key the layout sets.
        box.onEditorAction(box.getImeOptions() & EditorInfo.IME_MASK_ACTION);
        Backend.settle();
        assertEquals("合同", Backend.body(HttpConstants.OA_GET_ARCHIVE_LIST).getString("keyword"));
    }

    @Test
    public void aSearchPulledDownFromItsFirstRowIsAskedForAgain() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_LIST, Backend.ok("[{\"id\":\"81\",\"title\":\"Contract\",\"add_time\":\"1700000000\"}]"));
        OAArchivesSearchActivity search = Robolectric.buildActivity(OAArchivesSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("Contract");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        RecyclerView list = search.findViewById(R.id.rv);
        Screen.layOut(list);
        Screen.pullDown(list); // the finger goes down on the first row, which opens its archive when tapped
        // Counts list requests whose body asks for page 0; cloning the recorded buffer reads it
        // without consuming it.
        int firstPages = 0;
        for (okhttp3.mockwebserver.RecordedRequest r : Backend.sent()) {
            if (r.getPath().endsWith(HttpConstants.OA_GET_ARCHIVE_LIST) && new JSONObject(r.getBody().clone().readUtf8()).getInt("page") == 0) {
                firstPages++;
            }
        }
        assertEquals(2, firstPages); // the search's and the refresh's
    }

    @Test
    public void aNewSearchAfterTheLastPageStillAsksForItsNextPage() throws Exception {
        Session.logIn();
        // Three answers in turn: Contract's first page, its empty second page, then Plan's first
        // page.
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_LIST, Backend.ok("[{\"id\":\"81\",\"title\":\"Contract\",\"add_time\":\"1700000000\"}]"),
                Backend.ok("[]"), Backend.ok("[{\"id\":\"91\",\"title\":\"Plan\",\"add_time\":\"1700000000\"}]"));
        OAArchivesSearchActivity search = Robolectric.buildActivity(OAArchivesSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.et_search);
        box.setText("Contract");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        search.onLoadMore(); // Contract has no second page
        Backend.settle();
        box.setText("Plan");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        RecyclerView list = search.findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE); // scrolled to its end
        Backend.settle();
        JSONObject sent = Backend.body(HttpConstants.OA_GET_ARCHIVE_LIST);
        assertEquals("Plan", sent.getString("keyword"));
        // Plan's scroll to the end asks for page 1, so the new search started its paging over
        // rather than keeping Contract's end-of-list state.
        assertEquals(1, sent.getInt("page"));
    }

    @Test
    public void aReplyToAnArchiveCommentGoesToItsWriter() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_INFO, Backend.ok("{\"archive_info\":{\"id\":\"81\",\"title\":\"合同1\",\"level\":\"1\","
                + "\"is_personal\":\"0\",\"is_download\":1,\"add_time\":\"1700000000\",\"pics\":[],\"files\":[]}}"));
        // One comment, written by member 1002.
        Backend.answer(HttpConstants.OA_ARCHIVE_COMMENT_LIST, Backend.ok("[{\"id\":\"5\",\"member_id\":\"1002\",\"member_name\":\"李四\",\"content\":\"好的\"}]"));
        OAArchiveDetailActivity detail = Robolectric.buildActivity(OAArchiveDetailActivity.class, new Intent().putExtra("ID", "81")).setup().get();
        Backend.settle();
        android.widget.ListView comments = detail.findViewById(R.id.event_list_comment);
        // Clicking the comment row, built through the list's adapter, starts the reply screen.
        comments.getAdapter().getView(0, null, comments).performClick();
        // The reply is addressed to the comment's writer, 1002.
        assertEquals("1002", shadowOf(detail).getNextStartedActivity().getStringExtra("comment_member_id"));
    }
    @Test
    public void theLevelWheelOfAnEditedArchiveOpensOnItsLevel() throws Exception {
        Session.logIn();
        SPUtils.put(App.getInstance(), "originator", true);
        Backend.answer(HttpConstants.OA_EDIT_ARCHIVE, Backend.ok("[]"));
        // The upload screen gets type 4 and an archive bean parsed with Gson, whose level is 3.
        Intent edit = new Intent().putExtra("TYPE", 4).putExtra("BEAN", new com.google.gson.Gson().fromJson("{\"id\":\"81\",\"title\":\"合同1\","
                + "\"content\":\"正文\",\"level\":\"3\",\"is_personal\":\"0\",\"department_id\":\"31\",\"pics\":[],\"files\":[]}", com.app.zsha.oa.bean.OAArchiveInfoBean.ArchiveInfoBean.class));
        OAArchiveUploadActivity upload = Robolectric.buildActivity(OAArchiveUploadActivity.class, edit).setup().get();
        upload.findViewById(R.id.rl_level).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick(); // 确定, the wheel unmoved
        upload.findViewById(R.id.policy_submit).performClick();
        Backend.settle();
        // Confirming the wheel without moving it must keep level 3 in the edit request.
        assertEquals(3, Backend.body(HttpConstants.OA_EDIT_ARCHIVE).getInt("level"));
    }

    @Test
    public void aRefusedNextPageOfTheArchivesRecordLeavesItListedWithoutTheErrorView() {
        Session.logIn();
        // The first log page succeeds; the next is refused with code 105 and its message.
        Backend.answer(HttpConstants.OA_GET_ARCHIVE_LOG_LIST, Backend.ok("[{\"member_name\":\"张三\",\"time\":\"1700000000\",\"content\":\"上传了新合同\"}]"),
                Backend.fail(105, "动态加载过于频繁"));
        OAArchiveRecordListActivity record = Robolectric.buildActivity(OAArchiveRecordListActivity.class).setup().get();
        Backend.settle();
        // onLastItemVisible asks for the next page, which gets the refusal.
        record.onLastItemVisible();
        Backend.settle();
        assertEquals("动态加载过于频繁", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The refusal is toasted, but the row already listed stays, so the empty view remains
        // gone.
        assertEquals(View.GONE, record.findViewById(R.id.oa_empty_view).getVisibility());
    }
}
