/*
 * Robolectric tests for the warehouse screens, where an owner opens the warehouse list, picks
 * warehouse 7 and lands on its stock index screen. The shared openStock helper stubs the
 * warehouse, category and stock replies and drives that path. It checks the id passed along each
 * hop and takes the have_operate_privilege value as a parameter. Two tests then check that
 * stock-out opens the stock list only when that flag is 1. A third test checks that a twelve-item
 * warehouse still fits both the stock-out and stock-in rows within a phone-sized screen.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OAWareHouseManageActivityTest {

    /**
     * Returns the stock index screen reached from the warehouse list. operate is written straight
     * into have_operate_privilege, so callers pass 1 to allow stock moves and 0 to withhold them.
     */
    private OAWareHourseManagerIndexActivity openStock(int operate) throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_WAREHOUSE_LIST, Backend.ok("[{\"id\":\"7\",\"depot_name\":\"Main\"}]"));
        Backend.answer(HttpConstants.OA_WAREHOUSE_TYPE_LIST, Backend.ok("[{\"id\":\"2\",\"category_name\":\"Paper\"}]"));
        Backend.answer(HttpConstants.OA_WAREHOUSE_STOCK_LIST, Backend.ok("{\"list\":[{\"id\":\"3\",\"name\":\"A4\",\"stock\":\"12\"}],"
                + "\"store_total_value\":\"36.00\",\"have_operate_privilege\":" + operate + ",\"store_num\":\"12\"}"));
        OAWareHouseManageActivity list = Robolectric.buildActivity(OAWareHouseManageActivity.class, new Intent()
                .putExtra("extra:shop_id", Session.COMPANY_ID).putExtra("extra:isowner", true)).setup().get();
        Backend.settle();
        // Opening the list as owner, with extra:isowner true, must send userpermission "1" with
        // the warehouse list request.
        assertEquals("1", Backend.body(HttpConstants.OA_WAREHOUSE_LIST).getString("userpermission"));

        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pl_listview)).getRefreshableView();
        // Clicking list position 1 picks warehouse 7, and the Intent it starts must carry that id
        // in extra:warehouse_id.
        rows.performItemClick(null, 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("extra:warehouse_id"));
        OAWareHourseManagerIndexActivity stock = Robolectric.buildActivity(OAWareHourseManagerIndexActivity.class, next).setup().get();
        Backend.settle();
        // The index screen then requests stock with depot_id taken from that intent extra.
        assertEquals("7", Backend.body(HttpConstants.OA_WAREHOUSE_STOCK_LIST).getString("depot_id"));
        return stock;
    }

    @Test
    public void theOwnerOpensAWarehouseAndSeesItsStock() throws Exception {
        OAWareHourseManagerIndexActivity stock = openStock(1);
        // The figure comes from store_total_value "36.00" in the stubbed stock reply, shown after
        // the screen's label and currency sign.
        assertEquals("仓库总值: ￥36.00", ((TextView) stock.findViewById(R.id.warehouse_total_num_tv)).getText().toString());
        stock.findViewById(R.id.warehouse_out_rl).performClick();
        assertEquals(OAWareHouseStockListActivity.class.getName(),
                shadowOf(stock).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stockOutIsRefusedWithoutTheOperatePrivilege() throws Exception {
        OAWareHourseManagerIndexActivity stock = openStock(0);
        stock.findViewById(R.id.warehouse_out_rl).performClick();
        // With have_operate_privilege 0, no activity starts and the refusal is shown as a toast
        // instead.
        assertNull(shadowOf(stock).getNextStartedActivity());
        assertEquals("您暂无权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFullWarehouseKeepsItsStockOutAndInOnAPhonesScreen() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.OA_WAREHOUSE_TYPE_LIST, Backend.ok("[{\"id\":\"2\",\"category_name\":\"Paper\"}]"));
        // Twelve copies of the same item, with store_num 144 (12 items times stock 12), make the
        // stock list long enough to test whether the rows below it are pushed off screen.
        Backend.answer(HttpConstants.OA_WAREHOUSE_STOCK_LIST, Backend.ok("{\"list\":["
                + String.join(",", Collections.nCopies(12, "{\"id\":\"3\",\"name\":\"A4\",\"stock\":\"12\"}")) + "],\"store_total_value\":\"36.00\",\"have_operate_privilege\":1,\"store_num\":\"144\"}"));
        OAWareHourseManagerIndexActivity stock = Robolectric.buildActivity(OAWareHourseManagerIndexActivity.class,
                new Intent().putExtra("extra:warehouse_id", "7")).setup().get();
        Backend.settle();
        Screen.layOut(stock.findViewById(android.R.id.content));
        View out = stock.findViewById(R.id.warehouse_out_rl), in = stock.findViewById(R.id.warehouse_inside_rl);
        // Both rows must have nonzero height, and the stock-in row's bottom must be at most 470.
        // The failure message carries the stock-out row's height.
        assertTrue(out.getHeight() + "dp", out.getHeight() > 0 && in.getHeight() > 0 && in.getBottom() <= 470);
    }
}
