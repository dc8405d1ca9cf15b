/*
 * Checks that editing an address and picking a new area does not change which address a delete
 * removes. The screen opens on address "5" and starts the area picker for a result. The test
 * answers with a bean holding only a district id, then deletes through the confirmation dialog.
 * The delete request must still name address "5", not an id taken from the returned area bean.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.CityAddressListBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CityEditAddressActivityTest {

    @Test
    public void anAddressGivenANewAreaIsDeletedByItsId() throws Exception {
        Session.logIn();
        // The delete answer is an empty JSON string, enough for the screen to treat it as a
        // success.
        Backend.answer(HttpConstants.DELE_ADDRESS, Backend.ok("\"\""));
        CityAddressListBean address = new CityAddressListBean();
        address.address_id = "5";
        address.is_default = "0";
        CityEditAddressActivity edit = Robolectric.buildActivity(CityEditAddressActivity.class,
                new Intent().putExtra("extra:edit_address_info", address)).setup().get();
        // Tapping the location row starts the area picker for a result, which the test answers
        // itself.
        edit.findViewById(R.id.location_tv).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
        CityAddressListBean area = new CityAddressListBean(); // as CitySelectActivity hands back the area picked
        area.district_id = "350203";
        // The returned bean carries only district_id, so its address_id is empty, unlike the "5"
        // being edited.
        shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("extra:get_city_select_area_data", area));

        edit.findViewById(R.id.dele_rela).performClick();
        // The delete goes out only after the dialog's positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // optString is used so that a missing address_id fails the comparison rather than
        // throwing.
        assertEquals("5", Backend.body(HttpConstants.DELE_ADDRESS).optString("address_id"));
    }
}
