/*
 * Tests the screen that imports a schedule table from the Excel files already uploaded. The file
 * list comes from carExecllist. A checked file is sent to importExecl, and a long press opens a
 * popup whose delete calls Execldel. The tests also cover copying the upload address and the back
 * arrow of the file list opened from this screen. A failed delete must show the server's message.
 */
package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.file.ui.OAMyFileListIndexActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 89: import a schedule table picked from the uploaded Excel files. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceImportSchedulingTableDataActivityTest {

    @Test
    public void theCheckedTableIsImportedAndTheScreenCloses() throws Exception {
        Session.logIn();
        // Two files, ids 76 and 77, so the test can prove that only the checked one is sent.
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[{\"id\":\"76\",\"name\":\"Nov.xlsx\",\"add_time\":\"1795000000\"},"
                + "{\"id\":\"77\",\"name\":\"Dec.xlsx\",\"add_time\":\"1797000000\"}]"));
        Backend.answer("Api/AttendanceNew/importExecl", Backend.ok("\"ok\""));
        OAAttendanceImportSchedulingTableDataActivity screen =
                Robolectric.buildActivity(OAAttendanceImportSchedulingTableDataActivity.class).setup().get();
        Backend.settle();

        RecyclerView files = screen.findViewById(R.id.rvFileExcelList);
        // A measure and layout pass is needed before view holders can be fetched by position.
        files.measure(0, 0);
        files.layout(0, 0, 1080, 1920);
        // Checks the second file, id 77, by its check image, not by clicking the whole row.
        files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.isCheckedImg).performClick();
        screen.findViewById(R.id.submitBtn).performClick();
        Backend.settle();
        // Only the checked file's id is sent, not the first one's.
        assertEquals("77", Backend.body("Api/AttendanceNew/importExecl").getString("id"));
        assertEquals("导入成功", ShadowToast.getTextOfLatestToast());
        // A successful import shows 导入成功 and closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theUploadAddressShowsAndIsCopiedAndTheFileListShowsItsBackArrow() {
        // No file list answer is registered. This test needs only the address and the navigation.
        Session.logIn();
        OAAttendanceImportSchedulingTableDataActivity screen =
                Robolectric.buildActivity(OAAttendanceImportSchedulingTableDataActivity.class).setup().get();
        Backend.settle();

        TextView address = screen.findViewById(R.id.download);
        // The address must show some text before the click copies it.
        assertTrue(address.getText().length() > 0);
        address.performClick();
        // take_phone in the dialog copies the address. The clip's first item must equal the shown
        // text exactly.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_phone).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(address.getText().toString(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        screen.findViewById(R.id.addExcelFileLayout).performClick();
        // The file list is built from the very intent this screen recorded, so it gets the same
        // extras the real navigation would pass.
        OAMyFileListIndexActivity files = Robolectric.buildActivity(OAMyFileListIndexActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        ImageButton back = files.findViewById(R.id.left_img_btn);
        // The back arrow must be visible and have an image, and a click on it must finish the file
        // list.
        assertTrue(back.isShown());
        assertNotNull(back.getDrawable());
        back.performClick();
        assertTrue(files.isFinishing());
    }

    @Test
    public void deletingTheOnlyTableSaysThereAreNone() throws Exception {
        Session.logIn();
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[{\"id\":\"76\",\"name\":\"Nov.xlsx\",\"add_time\":\"1795000000\"}]"));
        Backend.answer("Company/MyStore/Execldel", Backend.ok("\"ok\""));
        OAAttendanceImportSchedulingTableDataActivity screen =
                Robolectric.buildActivity(OAAttendanceImportSchedulingTableDataActivity.class).setup().get();
        Backend.settle();
        RecyclerView files = screen.findViewById(R.id.rvFileExcelList);
        files.measure(0, 0);
        files.layout(0, 0, 1080, 1920);
        // A long press on itemLayout opens a PopupWindow, not a dialog. It is fetched through the
        // application's shadow.
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemLayout).performLongClick();
        shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.deleteLayout).performClick();
        Backend.settle();

        assertEquals("76", Backend.body("Company/MyStore/Execldel").getString("id"));
        // After a successful delete the list is emptied and the error view shows, with no reload.
        assertEquals(0, files.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void aDeletionTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[{\"id\":\"76\",\"name\":\"Nov.xlsx\",\"add_time\":\"1795000000\"}]"));
        // The answer fails with code 101 and a message. The screen must show that message, not a
        // text of its own.
        Backend.answer("Company/MyStore/Execldel", Backend.fail(101, "文件正在导入"));
        OAAttendanceImportSchedulingTableDataActivity screen =
                Robolectric.buildActivity(OAAttendanceImportSchedulingTableDataActivity.class).setup().get();
        Backend.settle();
        RecyclerView files = screen.findViewById(R.id.rvFileExcelList);
        files.measure(0, 0);
        files.layout(0, 0, 1080, 1920);
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemLayout).performLongClick();
        shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.deleteLayout).performClick();
        Backend.settle();
        assertEquals("文件正在导入", ShadowToast.getTextOfLatestToast());
    }
}
