/*
 * Checks the moments shop picker. Confirming with nothing picked raises a toast. After the last
 * listed entry is tapped, confirming sends its id and type with the moments switch on and then
 * closes the screen.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 27: the shop shown on my moments is picked from the shops I run and saved with the entry switch. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationEditShopActivityTest {

    @Test
    public void thePickedCompanyIsSavedAsShownOnMoments() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MOMENTS_MYSTORE_LIST, Backend.ok("[{\"storeId\":\"61\",\"name\":\"小店\",\"type\":1},"
                + "{\"companyId\":\"62\",\"name\":\"公司\",\"type\":3}]"));
        Backend.answer(HttpConstants.SET_DEFAULT_MOMENT_STORE, Backend.ok("[]"));
        // The moments switch starts at 0, yet the saved request must carry work_in_moments 1.
        Intent start = new Intent(App.getInstance(), CommunicationEditShopActivity.class).putExtra("extra:moments_show_store", "0");
        CommunicationEditShopActivity activity = Robolectric.buildActivity(CommunicationEditShopActivity.class, start).setup().get();
        Backend.settle();

        activity.findViewById(R.id.sure_tv).performClick();
        // Confirming with no row picked raises this toast.
        assertEquals("请选择展示类型", ShadowToast.getTextOfLatestToast());

        // The refreshable view inside the pull-to-refresh wrapper is the ListView whose adapter
        // builds the rows.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.edit_shop_listview)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // The last row is the company entry, so picking it must send companyId 62 as store_id
        // along with type 3.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        activity.findViewById(R.id.sure_tv).performClick();
        Backend.settle();

        JSONObject sent = Backend.body(HttpConstants.SET_DEFAULT_MOMENT_STORE);
        assertEquals("62", sent.getString("store_id"));
        assertEquals(3, sent.getInt("type"));
        assertEquals("1", sent.getString("work_in_moments"));
        assertTrue(activity.isFinishing());
    }
}
