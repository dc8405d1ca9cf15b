/*
 * Tests the address list screen: setting a default, the empty state and the count handed to a new
 * address. Each test logs in, scripts the address list and any action answer, builds the screen
 * and settles. The checks read the request bodies and started intents.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CityManageGoodsAddressActivityTest {

    /**
     * Two addresses, with "6" as the current default, so choosing "5" changes which address is the
     * default.
     */
    private static final String ADDRESSES = "[{\"address_id\":\"5\",\"name\":\"Li\",\"is_default\":\"0\"},"
            + "{\"address_id\":\"6\",\"name\":\"Wang\",\"is_default\":\"1\"}]";

    @Test
    public void makingAnAddressTheDefaultSendsItAndReloadsTheList() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_CITY_MY_ADDRESS, Backend.ok(ADDRESSES));
        Backend.answer(HttpConstants.SET_DEFAULT_ADDRESS, Backend.ok("\"\""));
        CityManageGoodsAddressActivity activity = Robolectric.buildActivity(CityManageGoodsAddressActivity.class).setup().get();
        Backend.settle();

        ListView list = activity.findViewById(R.id.manage_goods_address_listView);
        assertEquals(2, list.getAdapter().getCount());
        // A row view is inflated through the adapter at position 0, and its checkbox is clicked to
        // make "5" the default.
        list.getAdapter().getView(0, null, list).findViewById(R.id.default_cb).performClick();
        Backend.settle();

        assertEquals("5", Backend.body(HttpConstants.SET_DEFAULT_ADDRESS).getString("address_id"));
        // Two list requests, the first on opening and one after the default was set, show that the
        // list reloads after the change.
        assertEquals(2, Backend.sent().stream().filter(r -> r.getPath().endsWith(HttpConstants.GET_CITY_MY_ADDRESS)).count());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_CITY_MY_ADDRESS, Backend.ok("[]"));
        CityManageGoodsAddressActivity activity = Robolectric.buildActivity(CityManageGoodsAddressActivity.class).setup().get();
        Backend.settle();

        // An empty array answer must show the none_data view.
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.none_data).getVisibility());
    }

    @Test
    public void theLastAddressDeletedLetsTheNextOneStartAsTheDefault() throws Exception {
        Session.logIn();
        // The second, empty answer serves the reload that follows the delete.
        Backend.answer(HttpConstants.GET_CITY_MY_ADDRESS, Backend.ok("[{\"address_id\":\"5\",\"name\":\"Li\",\"is_default\":\"1\"}]"),
                Backend.ok("[]"));
        Backend.answer(HttpConstants.DELE_ADDRESS, Backend.ok("\"\""));
        CityManageGoodsAddressActivity activity = Robolectric.buildActivity(CityManageGoodsAddressActivity.class).setup().get();
        Backend.settle();
        ListView list = activity.findViewById(R.id.manage_goods_address_listView);
        // The only address, itself the default, is deleted through its row's delete button and
        // then the dialog's positive button.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();

        // Adding now passes the count of remaining addresses, so the new address knows it starts
        // as the default.
        activity.findViewById(R.id.add_tv).performClick();
        // no address left: the new one starts as the default
        assertEquals(0, shadowOf(activity).getNextStartedActivity().getIntExtra("extra:address_amount", -1));
    }
}
