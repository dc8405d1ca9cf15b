/*
 * Checks the shop promotion screen, which loads the current promotion for the intent's shop id and
 * saves only when something changed. open logs in and answers the load with a promotion of id 4,
 * minimum price 20, status 2 and one offer of 5 off 50. It answers any save with an empty string
 * and settles the load before handing the screen back.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyShopBusinessActivitiesActivityTest {

    private MyShopBusinessActivitiesActivity open() {
        Session.logIn();
        Backend.answer(HttpConstants.MY_SHOP_CURSOR_IS_ACTIVITY, Backend.ok("{\"id\":\"4\",\"min_price\":\"20\",\"note\":\"\","
                + "\"status\":\"2\",\"items\":[{\"id\":\"1\",\"full\":\"50\",\"reduce\":\"5\"}]}"));
        Backend.answer(HttpConstants.MY_SHOP_EDIT_ACTIVITY, Backend.ok("\"\""));
        MyShopBusinessActivitiesActivity activity = Robolectric.buildActivity(MyShopBusinessActivitiesActivity.class,
                new Intent().putExtra("extra:shop_id", "9")).setup().get();
        Backend.settle();
        return activity;
    }

    @Test
    public void switchingThePromotionOnSavesTheNewStatusAndPrice() throws Exception {
        MyShopBusinessActivitiesActivity activity = open();
        // The shop id extra 9 is sent as store_id.
        assertEquals("9", Backend.body(HttpConstants.MY_SHOP_CURSOR_IS_ACTIVITY).getString("store_id"));

        ((CheckBox) activity.findViewById(R.id.open_cb)).setChecked(true);
        ((EditText) activity.findViewById(R.id.price_et)).setText("30");
        // Switching on and raising the price to 30 saves with the loaded id 4, the new min_price
        // and type 1, then the screen finishes.
        activity.findViewById(R.id.save_tv).performClick();
        Backend.settle();

        JSONObject sent = Backend.body(HttpConstants.MY_SHOP_EDIT_ACTIVITY);
        assertEquals("4", sent.getString("id"));
        assertEquals("30", sent.getString("min_price"));
        assertEquals("1", sent.getString("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savingUnchangedSettingsSendsNothing() throws Exception {
        MyShopBusinessActivitiesActivity activity = open();
        // With nothing changed, the save tap sends no request yet still closes the screen.
        activity.findViewById(R.id.save_tv).performClick();
        Backend.settle();

        assertNull(Backend.sent(HttpConstants.MY_SHOP_EDIT_ACTIVITY));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anActivityAnsweredWithoutOffersOpensForTheFirstOne() throws Exception {
        Session.logIn();
        // The answer has no items; the price still shows the loaded 20 and the add button reads
        // 添加.
        Backend.answer(HttpConstants.MY_SHOP_CURSOR_IS_ACTIVITY, Backend.ok("{\"id\":\"4\",\"min_price\":\"20\",\"note\":\"\",\"status\":\"2\"}"));
        MyShopBusinessActivitiesActivity activity = Robolectric.buildActivity(MyShopBusinessActivitiesActivity.class,
                new Intent().putExtra("extra:shop_id", "9")).setup().get();
        Backend.settle();

        assertEquals("20", ((EditText) activity.findViewById(R.id.price_et)).getText().toString());
        assertEquals("添加", ((TextView) activity.findViewById(R.id.add_tv)).getText().toString());
    }

    @Test
    public void afterAFailedLoadAddAndSaveDoNothing() throws Exception {
        Session.logIn();
        // A failed load with code 101 leaves the screen without data, so adding and saving a price
        // of 30 send nothing and the screen stays open.
        Backend.answer(HttpConstants.MY_SHOP_CURSOR_IS_ACTIVITY, Backend.fail(101, "网络错误"));
        MyShopBusinessActivitiesActivity activity = Robolectric.buildActivity(MyShopBusinessActivitiesActivity.class,
                new Intent().putExtra("extra:shop_id", "9")).setup().get();
        Backend.settle();

        activity.findViewById(R.id.add_rela).performClick();
        ((EditText) activity.findViewById(R.id.price_et)).setText("30");
        activity.findViewById(R.id.save_tv).performClick();
        Backend.settle();
        assertNull(Backend.sent(HttpConstants.MY_SHOP_EDIT_ACTIVITY));
        assertFalse(activity.isFinishing());
    }
}
