/*
 * Checks that two import screens act on the sheet row the user taps rather than on the first row.
 * Both lists get the same two sheets, ids 5 and 6, and a shared helper lays out each list and taps
 * the second row before the submit button is pressed. The request body each screen sends must then
 * carry id 6.
 */
package com.app.zsha.activity.zuanshi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.zsha.R;
import com.app.zsha.businesshall.ui.FileImportActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Jobs 146 and 140: the sheet tapped in an import list is the one imported. */
@RunWith(RobolectricTestRunner.class)
public class ImportSheetChoiceTest {
    /**
     * The two sheets have ids 5 and 6, so a tap on the second row must send 6 and never 5.
     */
    private static final String SHEETS = "[{\"id\":\"5\",\"name\":\"parking-oct.xlsx\",\"add_time\":\"1700000000\"},"
            + "{\"id\":\"6\",\"name\":\"parking-nov.xlsx\",\"add_time\":\"1700100000\"}]";

    /**
     * measure(0, 0) measures with an unspecified spec, and the layout call gives the list real
     * bounds; without both, no row is bound and findViewHolderForAdapterPosition returns null.
     */
    private static void tapSecondSheet(Activity importer) {
        RecyclerView list = importer.findViewById(R.id.rv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The click goes to the row's rl child, which is the view the row's adapter listens on
        // here.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl).performClick();
    }

    @Test
    public void theTappedSheetIsImported() throws Exception {
        Session.logIn();
        Backend.answer("Company/MyStore/carExecllist", Backend.ok(SHEETS));
        Backend.answer("Company/MyStore/importExecl", Backend.ok("\"\""));
        Backend.answer("Company/MyStore/importBuildExecl", Backend.ok("\"\""));
        OAParkingImportActivity parking = Robolectric.buildActivity(OAParkingImportActivity.class).setup().get();
        Backend.settle();
        tapSecondSheet(parking);
        parking.findViewById(R.id.upload).performClick();
        Backend.settle();
        // The parking importer's body must carry the tapped sheet's id.
        assertEquals("6", Backend.body("Company/MyStore/importExecl").getString("id"));

        FileImportActivity building = Robolectric.buildActivity(FileImportActivity.class,
                new Intent().putExtra(FileImportActivity.EXTRA_FROM_ACTIVITY, 2)).setup().get();
        Backend.settle();
        tapSecondSheet(building);
        building.findViewById(R.id.tvSubmit).performClick();
        Backend.settle();
        // getInt also accepts a numeric string, so this checks the value 6 and not how it is typed
        // in the body.
        assertEquals(6, Backend.body("Company/MyStore/importBuildExecl").getInt("id"));
    }
}
