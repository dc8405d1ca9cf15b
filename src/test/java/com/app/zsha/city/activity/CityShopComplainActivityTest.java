/*
 * Walks a shop complaint through its two screens. The first screen takes the complained-about
 * item, picks a reason by position and starts the reason screen while finishing itself. The reason
 * screen refuses an empty text with a toast and sends nothing. Once text is entered, it sends the
 * item id, a type and the text, then opens a completion screen.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.activity.RongPersonSettingCompleteActivity;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.ComplainBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CityShopComplainActivityTest {

    @Test
    public void aComplaintGoesOutWithTheChosenReasonAndText() throws Exception {
        Session.logIn();
        ComplainBean shop = new ComplainBean();
        shop.id = "15";
        // Item "15" with s_type "2" is handed to the first screen through the
        // "extra:complain_data" extra.
        shop.s_type = "2";
        CityShopComplainActivity choose = Robolectric.buildActivity(CityShopComplainActivity.class,
                new Intent().putExtra("extra:complain_data", shop)).setup().get();
        ListView reasons = choose.findViewById(R.id.lv);
        // Picking position 2 in the reason list is what later goes out as type "3".
        reasons.performItemClick(null, 2, 0);
        choose.findViewById(R.id.next_tv).performClick();
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(CityShopComplainReasonActivity.class.getName(), next.getComponent().getClassName());
        // The choice screen finishes once it hands over, so back does not return to it.
        assertTrue(choose.isFinishing());

        Backend.answer(HttpConstants.CITY_SHOP_COMPLAIN, Backend.ok("\"\""));
        CityShopComplainReasonActivity reason = Robolectric.buildActivity(CityShopComplainReasonActivity.class, next).setup().get();
        reason.findViewById(R.id.complete_tv).performClick();
        assertEquals("请输入投诉原因", ShadowToast.getTextOfLatestToast());
        // With no text the reason screen only shows a toast, and no complaint request is recorded.
        assertNull(Backend.sent(HttpConstants.CITY_SHOP_COMPLAIN));

        ((EditText) reason.findViewById(R.id.content_et)).setText("Sold fake goods");
        // Text is set before the second tap, so this time the complaint is sent.
        reason.findViewById(R.id.complete_tv).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(HttpConstants.CITY_SHOP_COMPLAIN);
        assertEquals("15", sent.getString("id"));
        // The reason chosen at position 2 is sent as type "3".
        assertEquals("3", sent.getString("type"));
        assertEquals("Sold fake goods", sent.getString("content"));
        // After a successful send the reason screen opens the completion screen.
        assertEquals(RongPersonSettingCompleteActivity.class.getName(),
                shadowOf(reason).getNextStartedActivity().getComponent().getClassName());
    }
}
