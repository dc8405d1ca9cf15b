/*
 * Follows a parking sheet from pick to import and into the screen that shows faulty rows. The
 * first test picks a file from the web file list, sends its id, imports, and reads the faulty rows
 * out of the refused import's message. The second sends a local file whose name is in capitals as
 * a multipart upload. The last two build the faulty-rows screen straight from
 * ParkingExcelErrorBean rows through the faultyRows helper and submit rows from there.
 */
package com.app.zsha.activity.zuanshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.bean.zuanshi.ParkingExcelErrorBean;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 146: a parking sheet from my files is handed to the lot, imported, and its faulty rows come back to fix. */
@RunWith(RobolectricTestRunner.class)
public class OAParkingImportActivityTest {

    /**
     * TemporaryFolder gives each test a fresh folder and deletes it after the test, so files made
     * with newFile never outlive it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A depth-first search that returns the first TextView whose text equals the given text
     * exactly, or null if no view in the tree matches.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aSheetFromMyFilesIsImportedAndItsFaultyRowsAreShown() throws Exception {
        Session.logIn();
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[]"));
        // The file list is answered through answerOA rather than answer, and only one of its two
        // files is a sheet.
        Backend.answerOA(HttpConstants.MY_FILE_LIST, Backend.ok("[{\"id\":\"f1\",\"name\":\"parking.XLSX\",\"time\":\"1700000000\"},"
                + "{\"id\":\"f2\",\"name\":\"notes.doc\",\"time\":\"1700000000\"}]"));
        Backend.answer("Company/MyStore/toCarExecllist", Backend.ok("\"\""));
        OAParkingImportActivity importer = Robolectric.buildActivity(OAParkingImportActivity.class).setup().get();
        Backend.settle();
        importer.findViewById(R.id.right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.local_phone).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(importer).getNextStartedActivityForResult();

        ParkingWebFileActivity files = Robolectric.buildActivity(ParkingWebFileActivity.class, pick.intent).setup().get();
        Backend.settle();
        View list = files.findViewById(R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        // notes.doc must not be listed, while parking.XLSX with a capital extension must be.
        assertEquals(null, withText(list, "notes.doc"));
        View row = withText(list, "parking.XLSX");
        // The match is the text view, so the walk climbs parents until it reaches the view that
        // holds a click listener, which is the row.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        files.findViewById(R.id.file_btn_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(files).getResultCode());

        // A new sheet list is queued before the result comes back, so the reload after the
        // hand-over shows sheet 5 for the upload below.
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[{\"id\":\"5\",\"name\":\"parking.XLSX\",\"add_time\":\"1700000000\"}]"));
        // The file screen's own result intent is handed to the importer, and that intent carries
        // the picked file to the importer.
        shadowOf(importer).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(files).getResultIntent());
        Backend.settle();
        // The hand-over request carries the picked file's id, f1.
        assertEquals("f1", Backend.body("Company/MyStore/toCarExecllist").getString("id"));

        // The import is refused with a 400 whose message is a JSON array of one faulty row, and
        // the importer parses that message into rows.
        Backend.answer("Company/MyStore/importExecl", Backend.fail(400, "[{\"place_code\":\"B-07\",\"company_name\":\"\","
                + "\"mobile\":\"13500000000\",\"expire_time\":\"20251231\",\"error\":\"企业名称为空\"}]"));
        importer.findViewById(R.id.upload).performClick();
        Backend.settle();
        assertEquals("5", Backend.body("Company/MyStore/importExecl").getString("id"));
        Intent result = shadowOf(importer).getNextStartedActivity();
        assertEquals(OAParkingImportResultActivity.class.getName(), result.getComponent().getClassName());
        // The refused import opens the result screen with extra:list holding exactly the one
        // parsed row.
        assertEquals(1, ((List<?>) result.getSerializableExtra("extra:list")).size());

        View rows = Robolectric.buildActivity(OAParkingImportResultActivity.class, result).setup().get().findViewById(R.id.rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1600);
        // The faulty row's place code lands in etNum.
        assertEquals("B-07", ((TextView) rows.findViewById(R.id.etNum)).getText().toString());
    }

    @Test
    public void aLocalSheetNamedInCapitalsIsUploadedFromWhereItLies() throws Exception {
        Session.logIn();
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[]"));
        Backend.answer("Oa/OaAttach/uploadAttachs", Backend.ok("[{\"id\":\"6\",\"name\":\"Cars.XLSX\"}]"));
        OAParkingImportActivity importer = Robolectric.buildActivity(OAParkingImportActivity.class).setup().get();
        Backend.settle();
        importer.findViewById(R.id.right_tv).performClick();
        // take_phone is the local-file choice, unlike local_phone in the test above.
        ShadowDialog.getLatestDialog().findViewById(R.id.take_phone).performClick(); // 来自本地文件
        ShadowActivity.IntentForResult pick = shadowOf(importer).getNextStartedActivityForResult();
        ArrayList<File> files = new ArrayList<>();
        files.add(folder.newFile("Cars.XLSX"));
        // The picked files come back as an ArrayList of File under the files extra.
        shadowOf(importer).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("files", files));
        Backend.settle();
        // The multipart body must name the file exactly as it is on disk, capitals kept.
        assertTrue(Backend.sent("Oa/OaAttach/uploadAttachs").getBody().readUtf8().contains("filename=\"Cars.XLSX\""));
    }

    /**
     * Builds one bean per place code, all with company c9 and the given expiry, starts the result
     * screen with them under extra:list, and lays the list out so its rows are bound.
     */
    private static OAParkingImportResultActivity faultyRows(String expiry, String... places) {
        ArrayList<ParkingExcelErrorBean> rows = new ArrayList<>();
        for (String place : places) {
            ParkingExcelErrorBean row = new ParkingExcelErrorBean();
            row.place_code = place;
            row.company_id = "c9";
            row.expire_time = expiry;
            rows.add(row);
        }
        OAParkingImportResultActivity result = Robolectric.buildActivity(OAParkingImportResultActivity.class,
                new Intent().putExtra("extra:list", rows)).setup().get();
        View list = result.findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1600);
        return result;
    }

    @Test
    public void aFaultyRowWithNoExpiryIsShownAndAsksForTheDate() {
        Session.logIn();
        // A null expiry must stop the submit and show the toast checked next.
        faultyRows(null, "B-07").findViewById(R.id.iSubmit).performClick();
        assertEquals("到期时间格式错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void twoRowsSubmittedTogetherAreBothImported() {
        Session.logIn();
        Backend.answer("Company/MyStore/addMemberCarplaces", Backend.ok("\"\""));
        OAParkingImportResultActivity result = faultyRows("1767139200", "B-07", "B-08");
        RecyclerView rows = result.findViewById(R.id.rv);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iSubmit).performClick();
        // The second row is submitted right after the first, before any answer is settled.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iSubmit).performClick();
        Backend.settle();
        // The screen must finish once both rows have been submitted.
        assertTrue(result.isFinishing());
    }
}
