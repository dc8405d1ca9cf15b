/*
 * Drives the treasure-burying pay screen from an intent carrying an amount, a count, a message and
 * a map point. When the screen starts, it checks the order request built from those extras. It
 * then taps confirm and checks that both the pay request and the payment SDK call carry the pay id
 * from the order answer. The pay answer reports no paid status, so the screen is expected to stay
 * open.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import paysdk.PaySdk;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTreasurePackagePayActivityTest {

    @Test
    public void buryingATreasurePlacesItsOrderThenPaysAndAnUnpaidAnswerKeepsThePage() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.SEND_DISCOVER_TREASURE, Backend.ok("{\"pay_id\":\"t9\",\"order_amount\":\"5.00\"}"));
        Backend.answer(HttpConstants.PAY_ORDER, Backend.ok("{\"notify_url\":\"http://127.0.0.1/notify\"}"));
        Intent bury = new Intent()
                .putExtra("extra:treasure_num", "5.0")
                .putExtra("extra:treasure_size", "5")
                .putExtra("extra:treasure_message", "Good luck")
                .putExtra("extra:location_lat", new PoiItem("p", new LatLonPoint(24.45, 118.07), "Park", ""));
        // setup() takes the screen through its start-up lifecycle, and the order request already
        // goes out there, since its body is read below without any tap.
        DiscoverTreasurePackagePayActivity pay = Robolectric.buildActivity(DiscoverTreasurePackagePayActivity.class, bury).setup().get();
        Backend.settle();

        JSONObject order = Backend.body(HttpConstants.SEND_DISCOVER_TREASURE);
        assertEquals("5.0", order.getString("amount"));
        assertEquals("5", order.getString("number"));
        // Latitude comes from the PoiItem's LatLonPoint and is read as a number within 1e-9, while
        // amount and number are compared as the strings given in the extras.
        assertEquals(24.45, order.getDouble("latitude"), 1e-9);

        // The pay request is only expected after the confirm tap, using the pay_id t9 that the
        // order answer returned.
        pay.findViewById(R.id.pay_confirm_tv).performClick();
        Backend.settle();
        assertEquals("t9", Backend.body(HttpConstants.PAY_ORDER).getString("pay_id"));
        assertTrue(PaySdk.lastRequest().contains("t9"));
        assertFalse(pay.isFinishing());
    }
}
