/*
 * Tests an order detail opened from a delivery message whose order bean carries only the order id.
 * The detail screen requests the full order and passes on what the pay screen needs. The pay
 * request must then carry the loaded pay id and the order amount as the price. A second test lays
 * the detail out at a phone's size and checks that the amount row is drawn within the top 470
 * pixels.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.CityOrderBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 39: an order opened from a delivery message, which carries only its id, is paid from its detail. */
@RunWith(RobolectricTestRunner.class)
public class CityOrderFromMessageTest {

    @Test
    public void theDetailHandsOnWhatThePayScreenNeeds() throws Exception {
        Session.logIn();
        // The detail answer supplies everything the bean lacked: serial, pay id, store and the
        // amount of "12.50".
        Backend.answer(HttpConstants.GET_CITY_ORDER_DETAIL, Backend.ok("{\"order_id\":\"31\",\"order_sn\":\"SN31\",\"pay_id\":\"p31\","
                + "\"store_id\":\"s7\",\"store_name\":\"Cafe\",\"order_amount\":\"12.50\",\"goods\":[{\"goods_name\":\"Tea\"}]}"));
        Backend.answer(HttpConstants.PAY_ORDER, Backend.ok("{\"notify_url\":\"http://127.0.0.1/notify\"}"));
        // Only order_id is set, as a message would give it, so anything else must come from the
        // detail request.
        CityOrderBean fromMessage = new CityOrderBean();
        fromMessage.order_id = "31";
        CityOrderDetailActivity detail = Robolectric.buildActivity(CityOrderDetailActivity.class,
                new Intent().putExtra("extra:orderItem", fromMessage)).setup().get();
        Backend.settle();

        detail.findViewById(R.id.pay_tv).performClick();
        // The intent started by the pay button is replayed to build the pay screen.
        CityServicePayActivity pay = Robolectric.buildActivity(CityServicePayActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        pay.findViewById(R.id.pay_confirm_tv).performClick();
        Backend.settle();
        assertEquals("p31", Backend.body(HttpConstants.PAY_ORDER).getString("pay_id"));
        // The price sent is the order_amount from the detail answer, since the bean had none.
        assertEquals("12.50", Backend.body(HttpConstants.PAY_ORDER).getString("price"));
    }

    @Test
    public void theDetailKeepsItsButtonsAndAmountOnAPhonesScreen() {
        Session.logIn();
        // Three goods rows make the detail longer, which pushes the amount row down the screen.
        Backend.answer(HttpConstants.GET_CITY_ORDER_DETAIL, Backend.ok("{\"order_id\":\"31\",\"order_sn\":\"SN31\",\"store_name\":\"Cafe\","
                + "\"order_amount\":\"12.50\",\"goods\":[{\"goods_name\":\"Tea\"},{\"goods_name\":\"Cake\"},{\"goods_name\":\"Milk\"}]}"));
        CityOrderBean fromMessage = new CityOrderBean();
        fromMessage.order_id = "31";
        CityOrderDetailActivity detail = Robolectric.buildActivity(CityOrderDetailActivity.class,
                new Intent().putExtra("extra:orderItem", fromMessage)).setup().get();
        Backend.settle();
        // Screen.layOut lays out the content view so that the views have real sizes and positions.
        Screen.layOut(detail.findViewById(android.R.id.content));
        View amount = detail.findViewById(R.id.amount_tv);
        // The amount must be drawn, with a nonzero height, and must end no lower than 470 pixels.
        assertTrue(amount.getHeight() > 0 && amount.getBottom() <= 470);
    }
}
