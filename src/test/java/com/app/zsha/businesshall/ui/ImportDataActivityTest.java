/*
 * Covers the rent-rule form of ImportDataActivity and the sheet upload of FileImportActivity. The
 * first test runs the whole path: fill the form and confirm, check the saved rule, build the
 * importer from the intent the form started, reject a non-Excel file, then upload an Excel file
 * and import it by the id the upload returned. The other tests check a capitalised extension, a
 * field typed starting with a decimal point, and a rule the server refuses.
 */
package com.app.zsha.businesshall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 139: this month's fee rule is saved, then the fee sheet the user picks is uploaded and imported. */
@RunWith(RobolectricTestRunner.class)
public class ImportDataActivityTest {

    /**
     * Each test gets a fresh folder for its sheets, which JUnit removes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The picker of local files hands back the chosen files. */
    private static void pick(FileImportActivity importer, File file) {
        // The right title button opens a dialog, its take_phone entry starts the picker for a
        // result, and the result is answered with a "files" extra holding a list with the one
        // file.
        importer.findViewById(R.id.right_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.take_phone).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(importer).getNextStartedActivityForResult();
        ArrayList<File> files = new ArrayList<>();
        files.add(file);
        shadowOf(importer).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("files", files));
        Backend.settle();
    }

    /**
     * Every sheet holds the same six bytes, so whether the importer refuses or uploads a file
     * depends on its name alone.
     */
    private File sheet(String name) throws Exception {
        File file = folder.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{'P', 'K', 3, 4, 20, 0});
        }
        return file;
    }

    @Test
    public void theRuleIsSavedAndThePickedSheetIsUploadedAndImported() throws Exception {
        Session.logIn();
        Backend.answer("Api/Wuye/addRentRule", Backend.ok("\"\""));
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[]"));
        Backend.answer("Oa/OaAttach/uploadAttachs", Backend.ok("[{\"id\":\"5\",\"name\":\"fees.xlsx\"}]"));
        Backend.answer("Api/Wuye/importRentExecl", Backend.ok("\"\""));

        // wy_manage_amount 3 is later sent as wy_manage_apiece.
        ImportDataActivity rule = Robolectric.buildActivity(ImportDataActivity.class,
                new Intent().putExtra("wy_manage_amount", "3").putExtra("gwj_apiece", "0.5")).setup().get();
        type(rule, R.id.month_water_ton, "10");
        type(rule, R.id.amount_per_ton, "4.5");
        type(rule, R.id.month_electric_degree, "100");
        type(rule, R.id.amount_per_degree, "1.2");
        // Water cost is tons times the price per ton: 10 × 4.5 = 45.0.
        assertEquals("45.0", ((TextView) rule.findViewById(R.id.auto_cal_water)).getText().toString());
        rule.findViewById(R.id.tvImport).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Api/Wuye/addRentRule");
        assertEquals("3", sent.getString("wy_manage_apiece"));
        // The electric total, 100 × 1.2 = 120.0, is sent as common_electric_amount.
        assertEquals("120.0", sent.getString("common_electric_amount"));
        Intent next = shadowOf(rule).getNextStartedActivity();
        // The started intent must mark its source as 1 under EXTRA_FROM_ACTIVITY; -1 is returned
        // when the extra is absent.
        assertEquals(1, next.getIntExtra(FileImportActivity.EXTRA_FROM_ACTIVITY, -1));

        // The importer is built from the very intent the form started, so it sees the same extras.
        FileImportActivity importer = Robolectric.buildActivity(FileImportActivity.class, next).setup().get();
        Backend.settle();
        pick(importer, sheet("notes.txt"));
        assertEquals("请上传Excel文件！", ShadowToast.getTextOfLatestToast());
        // Null means no upload request was recorded for the refused text file.
        assertNull(Backend.sent("Oa/OaAttach/uploadAttachs"));

        // This is queued before the second pick, so any later request for the file list returns
        // the entry with id 5.
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[{\"id\":\"5\",\"name\":\"fees.xlsx\",\"add_time\":\"1700000000\"}]"));
        pick(importer, sheet("fees.xlsx"));
        String upload = Backend.sent("Oa/OaAttach/uploadAttachs").getBody().readUtf8();
        assertTrue(upload.contains("fees.xlsx"));
        // Besides the file name, the upload body also carries car_excel.
        assertTrue(upload.contains("car_excel"));
        importer.findViewById(R.id.tvSubmit).performClick();
        Backend.settle();
        // Submitting imports by the uploaded file's id 5, after which the importer finishes with
        // RESULT_OK.
        assertEquals(5, Backend.body("Api/Wuye/importRentExecl").getInt("id"));
        assertTrue(importer.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(importer).getResultCode());
    }

    @Test
    public void aSheetNamedInCapitalsIsUploadedFromWhereItLies() throws Exception {
        Session.logIn();
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[]"));
        Backend.answer("Oa/OaAttach/uploadAttachs", Backend.ok("[{\"id\":\"6\",\"name\":\"Fees.XLSX\"}]"));
        FileImportActivity importer = Robolectric.buildActivity(FileImportActivity.class,
                new Intent().putExtra(FileImportActivity.EXTRA_FROM_ACTIVITY, 1)).setup().get();
        Backend.settle();
        pick(importer, sheet("Fees.XLSX"));
        // The file name is sent in the multipart header exactly as given, capitals included.
        assertTrue(Backend.sent("Oa/OaAttach/uploadAttachs").getBody().readUtf8().contains("filename=\"Fees.XLSX\""));
    }

    @Test
    public void aFieldBegunWithItsDecimalPointKeepsTheFormOpen() {
        Session.logIn();
        ImportDataActivity rule = Robolectric.buildActivity(ImportDataActivity.class).setup().get();
        type(rule, R.id.amount_per_ton, "4");
        // Typing "." alone must not close the form, and the next text must still be computed.
        type(rule, R.id.month_water_ton, ".");
        type(rule, R.id.month_water_ton, ".5");
        // ".5" read as 0.5, times 4 per ton, gives 2.0.
        assertEquals("2.0", ((TextView) rule.findViewById(R.id.auto_cal_water)).getText().toString());
    }

    @Test
    public void aRuleTheServerRefusesSaysWhy() {
        Session.logIn();
        // The refusal's message is expected, word for word, as the toast.
        Backend.answer("Api/Wuye/addRentRule", Backend.fail(400, "本月规则已设置"));
        ImportDataActivity rule = Robolectric.buildActivity(ImportDataActivity.class,
                new Intent().putExtra("wy_manage_amount", "3").putExtra("gwj_apiece", "0.5")).setup().get();
        type(rule, R.id.month_water_ton, "10");
        type(rule, R.id.amount_per_ton, "4.5");
        type(rule, R.id.month_electric_degree, "100");
        type(rule, R.id.amount_per_degree, "1.2");
        rule.findViewById(R.id.tvImport).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Backend.settle();
        assertEquals("本月规则已设置", ShadowToast.getTextOfLatestToast());
    }
}
