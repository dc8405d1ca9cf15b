/*
 * Walks the building data screens: the totals list, the per-region detail with its search, the
 * owner editor, and the sheet import that refreshes the totals. The totals, the region detail and
 * the search all use the one getBuildTotal path, so each test answers it again before the screen
 * that asks next. Intents taken from each activity's shadow are fed into the next activity. The
 * import screen's result is handed back to the totals with receiveResult.
 */
package com.app.zsha.businesshall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.io.InputStream;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 140: the building's totals, a unit found by search and its owner's backup phone changed. */
@RunWith(RobolectricTestRunner.class)
public class BuildingDataActivityTest {

    /**
     * One path serves the totals, the region detail and the search, told apart by the body each
     * screen sends.
     */
    private static final String TOTAL = "Company/MyStore/getBuildTotal";

    /**
     * Lays the list out at 1080 by 2000 so that rows up to the requested position have holders;
     * some callers use it only to refresh the layout.
     */
    private static RecyclerView.ViewHolder row(View list, int position) {
        RecyclerView rows = (RecyclerView) list;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        return rows.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void theTotalsLeadToAUnitWhoseOwnerIsEdited() throws Exception {
        Session.logIn();
        Backend.answer(TOTAL, Backend.ok("{\"total_area\":\"3000\",\"total_unit\":\"40\",\"A_total_area\":\"1200\",\"A_total_unit\":\"15\"}"));
        BuildingDataActivity totals = Robolectric.buildActivity(BuildingDataActivity.class).setup().get();
        Backend.settle();
        // get_type 1 asks for the building totals.
        assertEquals(1, Backend.body(TOTAL).getInt("get_type"));
        assertEquals("重新导入", ((TextView) totals.findViewById(R.id.tvImport)).getText().toString());
        totals.findViewById(R.id.tvImport).performClick();
        // Import opens FileImportActivity with EXTRA_FROM_ACTIVITY set to 2.
        assertEquals(2, shadowOf(totals).getNextStartedActivity().getIntExtra(FileImportActivity.EXTRA_FROM_ACTIVITY, -1));
        row(totals.findViewById(R.id.recyclerView), 2).itemView.performClick();
        Intent detailIntent = shadowOf(totals).getNextStartedActivity();
        // The tapped row's position 2 is passed on as select_position.
        assertEquals(2, detailIntent.getIntExtra("select_position", -1));

        // The detail gets its own totals answer: region A with 15 units, 1200 area and an empty
        // list.
        Backend.answer(TOTAL, Backend.ok("{\"A_total_area\":\"1200\",\"A_total_unit\":\"15\",\"A_total_list\":[]}"));
        BuildingDataDetailActivity detail = Robolectric.buildActivity(BuildingDataDetailActivity.class, detailIntent)
                .setup().get();
        Backend.settle();
        // The label joins A_total_unit and A_total_area, so 15 and 1200 give 共15户，1200㎡.
        assertEquals("共15户，1200㎡", ((TextView) detail.findViewById(R.id.a_unit_area)).getText().toString());

        Backend.answer(TOTAL, Backend.ok("{\"search_list\":[{\"member_id\":\"m9\",\"region\":\"A\",\"floor\":\"3\",\"unit\":\"2\","
                + "\"area\":\"80\",\"name\":\"张三\"}]}"));
        ((EditText) detail.findViewById(R.id.tvSearch)).setText("张");
        Backend.settle();
        // Typing alone sends the search, with the typed text as keyword.
        assertEquals("张", Backend.body(TOTAL).getString("keyword"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.search_recycler_view).getVisibility());
        row(detail.findViewById(R.id.search_recycler_view), 0).itemView.performClick();
        Intent ownerIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals("m9", ownerIntent.getStringExtra("member_id"));
        // floor_unit joins floor 3 and unit 2 with a hyphen into 3-2.
        assertEquals("3-2", ownerIntent.getStringExtra("floor_unit"));

        Backend.answer("company/MyStore/getOwnerInfo", Backend.ok("{\"id\":\"o1\",\"member_id\":\"m9\",\"name\":\"张三\","
                + "\"idcard\":\"110101199001011234\",\"phone\":\"13900000000\"}"));
        Backend.answer("company/MyStore/doOwner", Backend.ok("\"成功\""));
        BuildingDataOwnerModifyActivity owner = Robolectric.buildActivity(BuildingDataOwnerModifyActivity.class, ownerIntent)
                .setup().get();
        Backend.settle();
        // The owner editor loads the record by the member_id carried in its intent.
        assertEquals("m9", Backend.body("company/MyStore/getOwnerInfo").getString("member_id"));
        assertEquals("张三", ((TextView) owner.findViewById(R.id.name)).getText().toString());
        ((EditText) owner.findViewById(R.id.backup_phonenumber)).setText(" 13700000000 ");
        owner.findViewById(R.id.submit).performClick();
        Backend.settle();
        JSONObject saved = Backend.body("company/MyStore/doOwner");
        // The owner record's id o1 from getOwnerInfo is sent back with the save.
        assertEquals("o1", saved.getString("id"));
        // The backup phone is typed with spaces around it and must arrive trimmed.
        assertEquals("13700000000", saved.getString("phone2"));
        assertTrue(owner.isFinishing());
    }

    @Test
    public void anImportedSheetShowsTheNewTotals() throws Exception {
        Session.logIn();
        Backend.answer(TOTAL, Backend.ok("{\"total_area\":\"0\",\"total_unit\":\"0\"}"));
        // The single sheet has id 6 and is the first row, which is the one the import submits.
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[{\"id\":\"6\",\"name\":\"楼宇.xls\",\"add_time\":\"1700000000\"}]"));
        Backend.answer("Company/MyStore/importBuildExecl", Backend.ok("\"导入成功\""));
        BuildingDataActivity totals = Robolectric.buildActivity(BuildingDataActivity.class).setup().get();
        Backend.settle();
        totals.findViewById(R.id.tvImport).performClick();
        Intent started = shadowOf(totals).getNextStartedActivity();
        FileImportActivity sheets = Robolectric.buildActivity(FileImportActivity.class, started).setup().get();
        Backend.settle();
        // The totals are answered again before the import, so the reload that follows it sees 40
        // units.
        Backend.answer(TOTAL, Backend.ok("{\"total_area\":\"3000\",\"total_unit\":\"40\"}"));
        sheets.findViewById(R.id.tvSubmit).performClick(); // the first sheet, imported
        Backend.settle();
        assertEquals(6, Backend.body("Company/MyStore/importBuildExecl").getInt("id"));
        // Robolectric does not pass results between separately built activities, so the import's
        // result code and intent are delivered to the totals by hand.
        shadowOf(totals).receiveResult(started, shadowOf(sheets).getResultCode(), shadowOf(sheets).getResultIntent());
        Backend.settle();
        TextView units = row(totals.findViewById(R.id.recyclerView), 0).itemView.findViewById(R.id.unit_number);
        assertEquals("40户", units.getText().toString()); // 总单元数, read again after the import
    }

    /** The picture a sheet's row shows as its mark, as the app's resources hold it. */
    private static byte[] mark(View row) throws Exception {
        ImageView mark = row.findViewById(R.id.iv);
        // getCreatedFromResId gives the drawable's resource id, and the raw bytes of that resource
        // are compared instead of the drawables themselves.
        try (InputStream in = row.getResources().openRawResource(shadowOf(mark.getDrawable()).getCreatedFromResId())) {
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            return bytes;
        }
    }

    @Test
    public void theTappedSheetIsMarkedApartFromTheOthers() throws Exception {
        Session.logIn();
        Backend.answer("Company/MyStore/carExecllist", Backend.ok("[{\"id\":\"6\",\"name\":\"楼宇一月.xls\",\"add_time\":\"1700000000\"},"
                + "{\"id\":\"7\",\"name\":\"楼宇二月.xls\",\"add_time\":\"1702600000\"}]"));
        FileImportActivity sheets = Robolectric.buildActivity(FileImportActivity.class,
                new Intent().putExtra(FileImportActivity.EXTRA_FROM_ACTIVITY, 2)).setup().get();
        Backend.settle();
        RecyclerView list = sheets.findViewById(R.id.rv);
        // Laying out first creates the children that getChildAt reads, and the second layout
        // rebinds them after the tap.
        row(list, 0);
        list.getChildAt(1).findViewById(R.id.rl).performClick();
        row(list, 0);
        assertEquals("楼宇二月.xls", ((TextView) list.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // The tapped second sheet must show mark bytes that differ from the first sheet's.
        assertFalse(Arrays.equals(mark(list.getChildAt(0)), mark(list.getChildAt(1))));
    }
}
