/*
 * Checks that the goods class picked for a new item survives a later visit to the class list that
 * ends with the back key. The release screen for shop 9 opens the class picker, the picker loads
 * its single class, and each picker result is handed back to the release screen by hand through
 * receiveResult.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyShopReleaseGoodsActivityTest {

    @Test
    public void theBackKeyOnTheClassListKeepsTheClassPickedBefore() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MY_SHOP_GOODS_TYPE, Backend.ok("[{\"gc_id\":\"12\",\"gc_name\":\"Cake\"}]"));
        Shop shop = new Shop();
        shop.store_id = "9";
        MyShopReleaseGoodsActivity release = Robolectric.buildActivity(MyShopReleaseGoodsActivity.class,
                new Intent().putExtra("extra:shop_item", shop)).setup().get();
        // Pass 0 picks the only class, Cake; pass 1 reopens the picker and backs out of it.
        for (int pick = 0; pick < 2; pick++) {
            release.findViewById(R.id.type_tv).performClick();
            Intent open = shadowOf(release).getNextStartedActivity();
            MyShopReleaseGoodsCheckTypeActivity classes = Robolectric.buildActivity(MyShopReleaseGoodsCheckTypeActivity.class, open).setup().get();
            Backend.settle();
            if (pick == 0) {
                ((ListView) classes.findViewById(R.id.goods_check_type_list)).performItemClick(null, 0, 0);
            } else {
                // Back is sent straight to onKeyDown, so whatever result the picker sets there is
                // what gets forwarded.
                classes.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            }
            // The result is forwarded with RESULT_OK even on the back pass, so the release screen
            // must keep Cake based on the intent the picker left, not on the result code.
            shadowOf(release).receiveResult(open, Activity.RESULT_OK, shadowOf(classes).getResultIntent());
        }
        assertEquals("Cake", ((TextView) release.findViewById(R.id.type_tv)).getText().toString());
    }
}
