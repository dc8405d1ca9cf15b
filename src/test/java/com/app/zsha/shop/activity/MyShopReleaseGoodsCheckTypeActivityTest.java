/*
 * Covers the goods class screens for shop 9. The picker loads the shop's classes and returns the
 * tapped one. The add-class screen checks a new name against the list it was given before posting
 * it. Two layout tests fill the warehouse and picker screens with rows and check where their add
 * buttons end up. The shop() helper builds a fresh Shop carrying only store_id for each use.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.bean.GoodsClass;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MyShopReleaseGoodsCheckTypeActivityTest {

    private static Shop shop() {
        Shop shop = new Shop();
        shop.store_id = "9";
        return shop;
    }

    @Test
    public void theShopsCategoriesLoadAndOneIsChosen() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MY_SHOP_GOODS_TYPE, Backend.ok("[{\"gc_id\":\"1\",\"gc_name\":\"Tea\"}]"));
        MyShopReleaseGoodsCheckTypeActivity activity = Robolectric.buildActivity(MyShopReleaseGoodsCheckTypeActivity.class,
                new Intent().putExtra("extra:shop_item", shop())).setup().get();
        Backend.settle();
        assertEquals("9", Backend.body(HttpConstants.GET_MY_SHOP_GOODS_TYPE).getString("store_id"));

        ListView list = activity.findViewById(R.id.goods_check_type_list);
        // The tap at position 0 must set RESULT_OK and return the Tea class under
        // extra:goods_type.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Tea", ((GoodsClass) shadowOf(activity).getResultIntent().getParcelableExtra("extra:goods_type")).gc_name);
    }

    @Test
    public void aNewCategoryMustBeNamedAndNotRepeatAnOldOne() throws Exception {
        Session.logIn();
        GoodsClass tea = new GoodsClass();
        tea.gc_name = "Tea";
        // Duplicates are judged against this passed-in list, so no class-list request is answered
        // in this test.
        ArrayList<GoodsClass> existing = new ArrayList<>();
        existing.add(tea);
        Backend.answer(HttpConstants.ADD_GOODS_TYPE, Backend.ok("\"\""));
        MyShopAddGoodsCheckTypeActivity activity = Robolectric.buildActivity(MyShopAddGoodsCheckTypeActivity.class,
                new Intent().putExtra("extra:shop_item", shop()).putParcelableArrayListExtra("extra:list", existing)).setup().get();
        EditText name = activity.findViewById(R.id.comment_et);

        // An empty name fails first, with its own toast.
        activity.findViewById(R.id.sure_tv).performClick();
        assertEquals("请填写类型！", ShadowToast.getTextOfLatestToast());
        // A name equal to one in the passed list gets a different toast and no request; settle
        // runs before the check so that a late request would still be caught.
        name.setText("Tea");
        activity.findViewById(R.id.sure_tv).performClick();
        assertEquals("该类型已存在，请重新填写！", ShadowToast.getTextOfLatestToast());
        Backend.settle();
        assertNull(Backend.sent(HttpConstants.ADD_GOODS_TYPE));

        name.setText("Cake");
        activity.findViewById(R.id.sure_tv).performClick();
        Backend.settle();
        // A new name goes out as class_name together with the shop's store_id, and the screen then
        // finishes.
        assertEquals("Cake", Backend.body(HttpConstants.ADD_GOODS_TYPE).getString("class_name"));
        assertEquals("9", Backend.body(HttpConstants.ADD_GOODS_TYPE).getString("store_id"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFullWarehouseKeepsItsAddButtonOnAPhonesScreen() {
        Session.logIn();
        StringBuilder goods = new StringBuilder("[");
        // Six goods with ids 1 to 6 are joined into the warehouse list answer before layout.
        for (int i = 1; i <= 6; i++) {
            goods.append(i > 1 ? "," : "").append("{\"goods_id\":\"").append(i).append("\",\"goods_name\":\"Tea ").append(i).append("\"}");
        }
        Backend.answer(HttpConstants.ON_OFFER_GOODS, Backend.ok(goods.append("]").toString()));
        MyShopWarehouseGoodsActivity warehouse = Robolectric.buildActivity(MyShopWarehouseGoodsActivity.class,
                new Intent().putExtra("extra:shop_id", "9").putExtra("extra:shop_item", shop())).setup().get();
        Backend.settle();
        Screen.layOut(warehouse.findViewById(android.R.id.content));
        View add = warehouse.findViewById(R.id.add_goods_tv);
        // The add button must have a height, and its bottom, measured from its parent's top, must
        // not pass 470.
        assertTrue(add.getHeight() > 0 && add.getBottom() <= 470);
    }

    @Test
    public void manyCategoriesKeepTheirAddButtonOnAPhonesScreen() {
        Session.logIn();
        StringBuilder types = new StringBuilder("[");
        // Seven classes, Type 1 to Type 7, fill the picker list.
        for (int i = 1; i <= 7; i++) {
            types.append(i > 1 ? "," : "").append("{\"gc_id\":\"").append(i).append("\",\"gc_name\":\"Type ").append(i).append("\"}");
        }
        Backend.answer(HttpConstants.GET_MY_SHOP_GOODS_TYPE, Backend.ok(types.append("]").toString()));
        MyShopReleaseGoodsCheckTypeActivity check = Robolectric.buildActivity(MyShopReleaseGoodsCheckTypeActivity.class,
                new Intent().putExtra("extra:shop_item", shop())).setup().get();
        Backend.settle();
        Screen.layOut(check.findViewById(android.R.id.content));
        View add = check.findViewById(R.id.add_type_tv);
        // The same bound as for the warehouse: a real height and a bottom, relative to the parent,
        // at or above 470.
        assertTrue(add.getHeight() > 0 && add.getBottom() <= 470);
    }
}
