/*
 * Follows a founder from the company picker to the settle-in form and checks what the form sends.
 * The picker row's intent carries the company id and is_power, which is expected to be true when
 * the OA permission answer lists the founder group. That intent is fed into
 * SettledInAuthenticationActivity. There the unit is picked by tapping two columns of the unit row
 * and confirming the first entry of each wheel. The second test checks that a submit stopped for a
 * missing contact keeps that choice.
 */
package com.app.zsha.activity.zuanshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 142: the founder picks the company and applies to settle it into a unit of the building. */
@RunWith(RobolectricTestRunner.class)
public class SelectSettledInActivityTest {

    /**
     * Measuring with spec 0 (unspecified) and laying out at 1080 by 1000 binds the rows; without a
     * layout, findViewHolderForAdapterPosition would return null.
     */
    private static View rowAt(View list) {
        RecyclerView rows = (RecyclerView) list;
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1000);
        return rows.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Taps a column of the unit row and takes the first choice of its wheel. */
    private static void choose(SettledInAuthenticationActivity form, int column) {
        // The column is looked up in the freshly laid-out first row, and the wheel opened by the
        // tap is the latest dialog, so its confirm click must come straight after.
        rowAt(form.findViewById(R.id.iRecycleView)).findViewById(column).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void theFounderAppliesForAUnitOfTheBuilding() throws Exception {
        Session.logIn();
        // The store list holds only the session's company, so the first picker row is that
        // company.
        Backend.answer("Company/MyStore/my_control_list", Backend.ok("{\"store_list\":[{\"company_id\":\"" + Session.COMPANY_ID
                + "\",\"store_name\":\"测试企业\"}]}"));
        Backend.answerOA(HttpConstants.OA_PERMISSION_SELF, Backend.ok("{\"myallgroup\":[{\"id\":\"1\",\"name\":\"创始人\"}]}"));
        // station_check_status answers status 0, and the form asks for it with the company id
        // taken from the intent.
        Backend.answer("Company/MyStore/station_check_status", Backend.ok("{\"status\":0,\"id\":\"\"}"));
        Backend.answer("Company/MyStore/station_replay", Backend.ok("\"\""));

        SelectSettledInActivity select = Robolectric.buildActivity(SelectSettledInActivity.class).setup().get();
        Backend.settle();
        rowAt(select.findViewById(R.id.recycler_view)).performClick();
        Intent apply = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Session.COMPANY_ID, apply.getStringExtra(IntentConfig.ID));
        assertTrue(apply.getBooleanExtra("is_power", false));

        SettledInAuthenticationActivity form = Robolectric.buildActivity(SettledInAuthenticationActivity.class, apply)
                .setup().get();
        Backend.settle();
        assertEquals(Session.COMPANY_ID, Backend.body("Company/MyStore/station_check_status").getString("company_id"));
        // position01 and then position03 are chosen, each with its first wheel entry; together
        // they produce the region, floor and unit checked below.
        choose(form, R.id.position01);
        choose(form, R.id.position03);
        ((EditText) form.findViewById(R.id.contactsNameTv)).setText("王五");
        ((EditText) form.findViewById(R.id.contactsMobileTv)).setText("13600000000");
        form.findViewById(R.id.submitTv).performClick();
        Backend.settle();

        JSONObject sent = Backend.body("Company/MyStore/station_replay");
        // The flat fields and the region_json entry are checked separately: region reads 店面 here,
        // while the first region_json entry reads AB.
        assertEquals("店面", sent.getString("region"));
        assertEquals("01F", sent.getString("floor"));
        assertEquals("01", sent.getString("unit"));
        assertEquals("王五", sent.getString("link_name"));
        JSONObject unit = new JSONArray(sent.getString("region_json")).getJSONObject(0);
        assertEquals("AB", unit.getString("region"));
        assertEquals("01", unit.getString("unit_child"));
        // A successful submit finishes the form.
        assertTrue(form.isFinishing());
    }

    @Test
    public void aSubmitStoppedForTheContactLeavesTheUnitAsChosen() throws Exception {
        Session.logIn();
        Backend.answer("Company/MyStore/station_check_status", Backend.ok("{\"status\":0,\"id\":\"\"}"));
        Backend.answer("Company/MyStore/station_replay", Backend.ok("\"\""));
        SettledInAuthenticationActivity form = Robolectric.buildActivity(SettledInAuthenticationActivity.class,
                new Intent().putExtra(IntentConfig.ID, Session.COMPANY_ID).putExtra("is_power", true)).setup().get();
        Backend.settle();
        choose(form, R.id.position01);
        choose(form, R.id.position03);
        form.findViewById(R.id.submitTv).performClick(); // no contact yet: stopped
        ((EditText) form.findViewById(R.id.contactsNameTv)).setText("王五");
        ((EditText) form.findViewById(R.id.contactsMobileTv)).setText("13600000000");
        form.findViewById(R.id.submitTv).performClick();
        Backend.settle();
        // region 店面 still arrives even though the unit was chosen before the stopped submit, so
        // the choice outlived that submit.
        assertEquals("店面", Backend.body("Company/MyStore/station_replay").getString("region"));
    }
}
