/*
 * Opens the shop detail screen with a logged-in session and a stubbed detail reply that names the
 * store but carries no owner data. It then checks that the add-friend button is hidden and that
 * tapping the shopkeeper name does not throw.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A city shop's detail page. */
@RunWith(RobolectricTestRunner.class)
public class CityShopDetailActivityTest {

    @Test
    public void aShopWithNoOwnerShowsItsDetailWithoutAFriendButton() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_SHOP_DETAIL_LIST, Backend.ok("{\"store_id\":\"s1\",\"store_name\":\"咖啡\",\"friend\":\"0\"}"));
        MyShopsBean shop = new MyShopsBean();
        shop.storeId = "s1";
        CityShopDetailActivity screen = Robolectric.buildActivity(CityShopDetailActivity.class,
                new Intent().putExtra("extra:shop_item", shop)).setup().get();
        Backend.settle(); // before: a NullPointerException on the owner
        assertEquals(View.GONE, screen.findViewById(R.id.add_friend).getVisibility());
        // No assertion follows this click, so the test passes as long as the click handler copes
        // with the ownerless reply.
        screen.findViewById(R.id.shopkeeper_name).performClick();
    }
}
