package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityMessageBoxActivityTest {

    @Test
    public void theOverviewCountsEachBoxAndOpensTheOrderMessages() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.CITY_BOX_INDEX, Backend.ok("{\"order_count\":\"3\",\"order_msg\":\"发货了\"}"));
        CityMessageBoxActivity activity = Robolectric.buildActivity(CityMessageBoxActivity.class).setup().get();
        Backend.settle();

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.message_lv)).getRefreshableView();
        TextView count = list.getAdapter().getView(1, null, list).findViewById(R.id.time_tv);
        assertEquals("3", count.getText().toString());
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityMessageBoxOrderMessageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void orderMessagesRefreshedToNoneLeaveNoRows() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MESSAGE_BOX_GET_ORDER_MESSAGE_LIST,
                Backend.ok("[{\"code\":130,\"title\":\"发货通知\"}]"), Backend.ok("[]"));
        CityMessageBoxOrderMessageActivity box = Robolectric.buildActivity(CityMessageBoxOrderMessageActivity.class).setup().get();
        Backend.settle();
        box.onRefresh(null);
        Backend.settle();
        ListView list = ((PullToRefreshListView) box.findViewById(R.id.message_lv)).getRefreshableView();
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(View.VISIBLE, box.findViewById(R.id.emptyLay).getVisibility());
    }
}
