/*
 * Checks the open-a-shop screen against the real-name flag kept in DaoSharedPreferences. With the
 * flag at 1, the typed form is submitted and the activity finishes. With it at 0, the screen sends
 * the user to real-name verification during startup and finishes without sending anything.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.setting.activity.SettingRealNameActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyShopInitActivityTest {

    @Test
    public void aRealNameUserOpensAShop() throws Exception {
        Session.logIn();
        // The flag is set before the activity is built because the check runs while the activity
        // starts; the second test relies on the same order.
        DaoSharedPreferences.getInstance().setIsAuth(1);
        Backend.answer(HttpConstants.CREATE_SHOP, Backend.ok("\"\""));
        MyShopInitActivity activity = Robolectric.buildActivity(MyShopInitActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.name_et)).setText("Tea House");
        ((EditText) activity.findViewById(R.id.address_et)).setText("1 Main St");
        activity.findViewById(R.id.submit_tv).performClick();
        Backend.settle();

        // The name typed into name_et is sent as store_name, and the screen finishes once the
        // create answer arrives.
        assertEquals("Tea House", Backend.body(HttpConstants.CREATE_SHOP).getString("store_name"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutRealNameTheUserIsSentToVerifyFirst() {
        Session.logIn();
        DaoSharedPreferences.getInstance().setIsAuth(0);
        MyShopInitActivity activity = Robolectric.buildActivity(MyShopInitActivity.class).setup().get();

        assertEquals(SettingRealNameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // No create-shop request may exist, because the redirect happens before any form can be
        // submitted.
        assertNull(Backend.sent(HttpConstants.CREATE_SHOP));
    }
}
