/*
 * Checks WebMyFileActivity, the my-file list, in two roles: as the picker that UploadAnnexFragment
 * opens to add attachments, and as a list whose rows can be deleted with a long press. The first
 * test chains the steps by hand. The fragment's add dialog starts the picker for a result, the
 * test builds the picker from that same intent, ticks a row and submits, then feeds the picker's
 * result back into the fragment. The delete tests answer the remove request with success or with a
 * refusal, and check the list after it settles.
 */
package com.app.zsha.oa.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.oa.activity.WebMyFileActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AttachmentsTest {

    @Test
    public void filesTickedInMyFilesBecomeAttachments() {
        Session.logIn();
        Backend.answerOA(HttpConstants.MY_FILE_LIST, Backend.ok("[{\"id\":\"1\",\"name\":\"plan.docx\",\"url\":\"http://f/1\"},"
                + "{\"id\":\"2\",\"name\":\"notes.txt\",\"url\":\"http://f/2\"}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UploadAnnexFragment annexes = UploadAnnexFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(annexes, "annex").commitNow();
        // Uploading is enabled before onAddAnnex; the test then expects the choice dialog to be
        // the latest one shown.
        annexes.setcanUpAnnex(true);
        annexes.onAddAnnex();
        ShadowDialog.getLatestDialog().findViewById(R.id.local_phone).performClick();
        // The picker is built from the very intent the fragment started, so it runs with whatever
        // extras the fragment set.
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;

        WebMyFileActivity files = Robolectric.buildActivity(WebMyFileActivity.class, pick).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) files.findViewById(R.id.list)).getRefreshableView();
        // The adapter count includes the list's header views, so the two files are counted on top
        // of them.
        assertEquals(2 + list.getHeaderViewsCount(), list.getAdapter().getCount());
        // Position 1 is the row after the header; the name check below requires it to be
        // plan.docx.
        list.getAdapter().getView(1, null, list).findViewById(R.id.check_iv).performClick();
        files.findViewById(R.id.file_btn_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());

        // Robolectric does not pass a result between separately built activities, so the picker's
        // result intent is handed to the fragment directly.
        annexes.onActivityResult(297, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        assertEquals(1, annexes.getList().size());
        assertEquals("plan.docx", annexes.getList().get(0).name);
    }

    @Test
    public void aFileDeletedFromMyFilesLeavesTheList() {
        Session.logIn();
        // Two answers: the two-file list at opening, then the one-file list the screen reloads
        // after the delete.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.MY_FILE_LIST, Backend.ok("[{\"id\":\"1\",\"name\":\"plan.docx\",\"url\":\"http://f/1\"},"
                + "{\"id\":\"2\",\"name\":\"notes.txt\",\"url\":\"http://f/2\"}]"), Backend.ok("[{\"id\":\"1\",\"name\":\"plan.docx\",\"url\":\"http://f/1\"}]"));
        Backend.answer(HttpConstants.OA_REMOVE_ANNEX, Backend.ok("\"ok\""));
        WebMyFileActivity files = Robolectric.buildActivity(WebMyFileActivity.class).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) files.findViewById(R.id.list)).getRefreshableView();
        // Position 2 is the second file, notes.txt, which the reloaded list no longer holds.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals(1 + list.getHeaderViewsCount(), list.getAdapter().getCount());
    }

    @Test
    public void aRefusedDeleteLeavesTheFilesListedWithoutTheEmptyView() {
        Session.logIn();
        Backend.answerOA(HttpConstants.MY_FILE_LIST, Backend.ok("[{\"id\":\"1\",\"name\":\"plan.docx\",\"url\":\"http://f/1\"}]"));
        Backend.answer(HttpConstants.OA_REMOVE_ANNEX, Backend.fail(400, "文件已被引用，不能删除"));
        WebMyFileActivity files = Robolectric.buildActivity(WebMyFileActivity.class).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) files.findViewById(R.id.list)).getRefreshableView();
        // Position 1 is plan.docx, the only file.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // The refused delete leaves plan.docx listed, so the empty view must stay hidden.
        assertEquals(View.GONE, files.findViewById(R.id.my_file_empty).getVisibility());
    }
}
