package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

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
public class CityMessageBoxBusinessReplyActivityTest {

    @Test
    public void shopRepliesRefreshedToNoneLeaveNoRowToAnswer() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MESSAGE_BOX_BUSINESS_REPLAY,
                Backend.ok("[{\"order_id\":\"5201\",\"nickname\":\"Ann\"}]"), Backend.ok("[]"));
        CityMessageBoxBusinessReplyActivity box = Robolectric.buildActivity(CityMessageBoxBusinessReplyActivity.class).setup().get();
        Backend.settle();
        box.onRefresh(null);
        Backend.settle();
        ListView list = ((PullToRefreshListView) box.findViewById(R.id.message_lv)).getRefreshableView();
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
