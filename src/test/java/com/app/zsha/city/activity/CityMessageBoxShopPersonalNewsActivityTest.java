package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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
public class CityMessageBoxShopPersonalNewsActivityTest {

    @Test
    public void aDesksMessagesRefreshedToNoneLeaveNoRowToTap() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.CITY_BOX_NEWS_DESK_MSG_DETAIL,
                Backend.ok("[{\"id\":\"91\",\"article\":{\"article_id\":\"83\"}}]"), Backend.ok("[]"));
        Intent intent = new Intent().putExtra("extra:messagebox_article_type", 600).putExtra("extra:news_id", "901");
        CityMessageBoxShopPersonalNewsActivity box = Robolectric.buildActivity(CityMessageBoxShopPersonalNewsActivity.class, intent).setup().get();
        Backend.settle();
        box.onRefresh(null);
        Backend.settle();
        ListView list = ((PullToRefreshListView) box.findViewById(R.id.message_lv)).getRefreshableView();
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}
