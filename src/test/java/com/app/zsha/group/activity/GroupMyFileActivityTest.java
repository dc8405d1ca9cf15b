/*
 * Robolectric tests for GroupMyFileActivity, the file list of a pull-to-refresh ListView. Each
 * test answers the file list, builds the activity, settles, and then works with rows taken from
 * the adapter or with the dialogs opened from them. Together they cover listing, deleting,
 * renaming and uploading, with server refusals shown as toasts. They also cover the empty state
 * below the title bar, paging that keeps rows, and a tapped file being downloaded and handed to a
 * viewer through a content URI.
 */
package com.app.zsha.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Gallery;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 65: my files lists the cloud drive and deletes a file after confirmation. */
@RunWith(RobolectricTestRunner.class)
public class GroupMyFileActivityTest {

    @Test
    public void myFilesListsAndDeletesAFile() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.MY_FILE_LIST, Backend.ok("[{\"id\":\"1\",\"name\":\"report.pdf\",\"url\":\"f/1\"}]"));
        Backend.answer(HttpConstants.OA_DELETE_ANNEX, Backend.ok("\"\""));
        GroupMyFileActivity files = Robolectric.buildActivity(GroupMyFileActivity.class).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) files.findViewById(R.id.list)).getRefreshableView();
        // Position 1 is the only file: the adapter wrapped by the ListView keeps position 0 for a
        // header.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("report.pdf", ((TextView) row.findViewById(R.id.item_name)).getText().toString());

        row.findViewById(R.id.tvDelete).performClick();
        // Deleting needs confirmation; the request goes out only after the positive button is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("1", Backend.body(HttpConstants.OA_DELETE_ANNEX).getString("id"));
        // After a successful delete the request names file id 1 and a success toast is shown.
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoFileYetItsTitleBarAndAddStayAboveTheEmptyWord() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.MY_FILE_LIST, Backend.ok("[]"));
        GroupMyFileActivity files = Robolectric.buildActivity(GroupMyFileActivity.class).setup().get();
        Backend.settle();
        // The decor view is laid out, the main looper is idled so queued view updates run, and the
        // view is laid out again, so the positions below are final.
        Screen.layOut(files.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idle();
        Screen.layOut(files.getWindow().getDecorView());
        View empty = files.findViewById(R.id.oa_empty_view);
        assertEquals(View.VISIBLE, empty.getVisibility());
        // The empty notice starts at or below the bottom of the title bar, so it does not cover
        // the title or its add button.
        assertTrue(empty.getTop() >= files.findViewById(R.id.title_bar).getBottom());
    }

    @Test
    public void anEmptyNextPageLeavesTheFilesListed() throws Exception {
        Session.logIn();
        // Twenty files with ids 0 to 19 make a full first page, so reaching the end asks for more.
        StringBuilder page = new StringBuilder("[{\"id\":\"0\",\"name\":\"f0.pdf\"}");
        for (int i = 1; i < 20; i++) {
            page.append(",{\"id\":\"").append(i).append("\",\"name\":\"f").append(i).append(".pdf\"}");
        }
        Backend.answer(AppConfig.OA_PATH + HttpConstants.MY_FILE_LIST, Backend.ok(page + "]"), Backend.ok("[]"));
        GroupMyFileActivity files = Robolectric.buildActivity(GroupMyFileActivity.class).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) files.findViewById(R.id.list)).getRefreshableView();
        Screen.layOut(files.getWindow().getDecorView());
        list.smoothScrollToPosition(20);
        // Two seconds of main-looper time let the smooth scroll reach the end and start the
        // next-page load.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        Backend.settle();
        // The next request asks for page 2, and the empty answer to it leaves the listed files
        // without showing the empty view.
        assertEquals(2, Backend.body(AppConfig.OA_PATH + HttpConstants.MY_FILE_LIST).getInt("page"));
        assertEquals(View.GONE, files.findViewById(R.id.oa_empty_view).getVisibility());
    }

    @Test
    public void aDeleteOrARenameTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answerOA(HttpConstants.MY_FILE_LIST, Backend.ok("[{\"id\":\"1\",\"name\":\"report.pdf\",\"url\":\"f/1\"}]"));
        Backend.answer(HttpConstants.OA_DELETE_ANNEX, Backend.fail(400, "文件已被引用"));
        Backend.answer(HttpConstants.OA_RENAME_ANNEX, Backend.fail(400, "文件名已存在"));
        GroupMyFileActivity files = Robolectric.buildActivity(GroupMyFileActivity.class).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) files.findViewById(R.id.list)).getRefreshableView();
        // The same row view is used for both the delete and the rename below.
        View row = list.getAdapter().getView(1, null, list);
        row.findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("文件已被引用", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.tvRename).performClick();
        // tvSure confirms the rename dialog, which sends the rename request to be refused.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvSure).performClick();
        Backend.settle();
        assertEquals("文件名已存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUploadTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.MY_FILE_LIST, Backend.ok("[]"));
        Backend.answer(HttpConstants.OA_ADD_ANNEX, Backend.fail(400, "文件过大"));
        GroupMyFileActivity files = Robolectric.buildActivity(GroupMyFileActivity.class).setup().get();
        Backend.settle();
        // The add button opens a chooser dialog, and its take_phone entry starts the file picker
        // whose result is fed back below.
        files.findViewById(R.id.right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_phone).performClick();
        java.io.File doc = java.io.File.createTempFile("plan", ".docx");
        // The picked temporary file goes back as a "files" list in a RESULT_OK result, which
        // starts the upload that the server refuses.
        shadowOf(files).receiveResult(shadowOf(files).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new android.content.Intent().putExtra("files", new java.util.ArrayList<>(java.util.Arrays.asList(doc))));
        Backend.settle();
        assertEquals("文件过大", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedNextPageLeavesTheFilesListedWithoutTheErrorView() {
        Session.logIn();
        StringBuilder page = new StringBuilder("[{\"id\":\"0\",\"name\":\"f0.pdf\"}");
        for (int i = 1; i < 20; i++) {
            page.append(",{\"id\":\"").append(i).append("\",\"name\":\"f").append(i).append(".pdf\"}");
        }
        // Page 0 is a full 20 files, so a next page is asked for; the second answer refuses it
        // with code 105.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.MY_FILE_LIST, Backend.ok(page + "]"), Backend.fail(105, "文件加载过于频繁"));
        GroupMyFileActivity files = Robolectric.buildActivity(GroupMyFileActivity.class).setup().get();
        Backend.settle();
        files.onLastItemVisible();
        Backend.settle();
        assertEquals("文件加载过于频繁", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, files.findViewById(R.id.oa_empty_view).getVisibility());
    }

    @Test
    public void aTappedFileIsDownloadedAndHandedToAViewer() throws Exception {
        Session.logIn();
        Gallery.forgetFileProviderFolders();
        Backend.answerOA(HttpConstants.MY_FILE_LIST, Backend.ok("[{\"id\":\"1\",\"name\":\"report.pdf\","
                + "\"url\":\"" + AppConfig.SERVER + "f/report.pdf\"}]"));
        // The served body is a single line, which the viewer's content is compared with below.
        Backend.answer("f/report.pdf", "%PDF-1.4");
        GroupMyFileActivity files = Robolectric.buildActivity(GroupMyFileActivity.class).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) files.findViewById(R.id.list)).getRefreshableView();
        list.getAdapter().getView(1, null, list).findViewById(R.id.content_view).performClick();
        Backend.settle();

        Intent viewer = shadowOf(files).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        // The viewer gets a content URI and not a file path, and reading it through the resolver
        // returns the bytes that were downloaded.
        try (InputStream in = files.getContentResolver().openInputStream(viewer.getData())) {
            assertEquals("%PDF-1.4", new BufferedReader(new InputStreamReader(in)).readLine());
        }
    }
}
