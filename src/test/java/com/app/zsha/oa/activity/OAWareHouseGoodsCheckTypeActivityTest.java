/*
 * Robolectric test that logs in, loads a single goods category for warehouse 7, and deletes it
 * through its row's delete button and the confirmation dialog. It checks the id sent to the delete
 * endpoint, then checks that the add-type screen is started with an empty category list.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OAWareHouseGoodsCheckTypeActivityTest {

    @Test
    public void theLastCategoryDeletedIsNoLongerHandedToTheAddScreen() throws Exception {
        Session.logIn();
        // The type list is given two replies: one holding category 6, then an empty array that
        // matches the list once category 6 is gone.
        Backend.answer(HttpConstants.OA_WAREHOUSE_TYPE_LIST, Backend.ok("[{\"id\":\"6\",\"category_name\":\"Tape\"}]"), Backend.ok("[]"));
        Backend.answer(HttpConstants.OA_DELETE_WAREHOUSE_GOODS_TYPE, Backend.ok("\"ok\""));
        OAWareHouseGoodsCheckTypeActivity screen = Robolectric.buildActivity(OAWareHouseGoodsCheckTypeActivity.class,
                new Intent().putExtra("extra:warehouse_id", "7")).setup().get();
        Backend.settle();
        ListView rows = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        Screen.layOut(rows);
        // getHeaderViewsCount skips any header rows to reach the first data row. The list must be
        // laid out first, because a ListView has no row children before layout.
        rows.getChildAt(rows.getHeaderViewsCount()).findViewById(R.id.delete_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("6", Backend.body(HttpConstants.OA_DELETE_WAREHOUSE_GOODS_TYPE).getString("id"));

        screen.findViewById(R.id.add_type_tv).performClick();
        // A size of zero in extra:list shows the deleted category is no longer passed to the add
        // screen.
        assertEquals(0, shadowOf(screen).getNextStartedActivity().getParcelableArrayListExtra("extra:list").size());
    }
}
