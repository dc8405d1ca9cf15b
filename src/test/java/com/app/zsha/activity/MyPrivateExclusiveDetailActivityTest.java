/*
 * Tests the designate and release button on the private exclusive service detail screen against
 * stubbed lock, unlock and VIP-order endpoints. open builds the screen for one shop at a chosen
 * price, waits for its detail load and returns it. The tests then click the clause label and check
 * both the posted request bodies and the label's text.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 45: a private exclusive service is designated and released; a priced re-designation is ordered first. */
@RunWith(RobolectricTestRunner.class)
public class MyPrivateExclusiveDetailActivityTest {

    /**
     * price is spliced as a string into the stubbed detail JSON, so "" gives a free service and
     * "30" a priced one; type is passed unchanged as extra:shop_type.
     */
    private MyPrivateExclusiveDetailActivity open(String price, int type) {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MY_PRIVATE_SERVICE_DETAIL,
                Backend.ok("{\"star\":\"4\",\"age\":\"35\",\"price\":\"" + price + "\"}"));
        Backend.answer(HttpConstants.LOCK_MY_SERVICE, Backend.ok("\"\""));
        Backend.answer(HttpConstants.UNLOCK_MY_SERVICE, Backend.ok("\"\""));
        Backend.answer(HttpConstants.CREATE_VIP_ORDER, Backend.ok("{\"order_id\":\"v-9\"}"));
        Shop shop = new Shop();
        shop.store_id = "77";
        shop.store_name = "王律师";
        Intent intent = new Intent(App.getInstance(), MyPrivateExclusiveDetailActivity.class)
                .putExtra("extra:shop_item", shop).putExtra("extra:shop_type", type);
        MyPrivateExclusiveDetailActivity detail = Robolectric.buildActivity(MyPrivateExclusiveDetailActivity.class, intent)
                .setup().get();
        // Settling delivers the detail reply, so the score and clause label are filled in before
        // the screen is returned.
        Backend.settle();
        return detail;
    }

    @Test
    public void aFreeServiceIsDesignatedThenReleasedAfterConfirming() throws Exception {
        MyPrivateExclusiveDetailActivity detail = open("", 1);
        assertEquals("4分", ((TextView) detail.findViewById(R.id.score_tv)).getText().toString());
        TextView clause = (TextView) detail.findViewById(R.id.clause_tv);
        assertEquals("指定", clause.getText().toString());

        // For a free service the first click locks without a dialog, posting store_id 77 taken
        // from the Shop extra.
        clause.performClick();
        Backend.settle();
        assertEquals("77", Backend.body(HttpConstants.LOCK_MY_SERVICE).getString("store_id"));
        assertEquals("解除", clause.getText().toString());

        // Release asks first: the unlock request is sent only after the dialog's positive button
        // is clicked.
        clause.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("77", Backend.body(HttpConstants.UNLOCK_MY_SERVICE).getString("store_id"));
        assertEquals("指定", clause.getText().toString());
    }

    @Test
    public void aPricedServiceOrdersTheFeeInsteadOfDesignating() throws Exception {
        // At price 30 the same click opens a dialog, and confirming it creates a VIP order for
        // store 77. No lock is posted and the label is left unchanged.
        MyPrivateExclusiveDetailActivity detail = open("30", 1);
        TextView clause = (TextView) detail.findViewById(R.id.clause_tv);
        clause.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("77", Backend.body(HttpConstants.CREATE_VIP_ORDER).getString("store_id"));
        assertEquals(null, Backend.sent(HttpConstants.LOCK_MY_SERVICE));
        assertEquals("指定", clause.getText().toString());
    }
}
