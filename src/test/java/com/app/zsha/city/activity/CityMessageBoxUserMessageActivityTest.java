package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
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
public class CityMessageBoxUserMessageActivityTest {

    @Test
    public void userMessagesRefreshedToNoneShowTheEmptyBox() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.CITY_BOX_USER_MSG_LIST,
                Backend.ok("[{\"id\":\"61\",\"code\":\"603\"}]"), Backend.ok("[]"));
        CityMessageBoxUserMessageActivity box = Robolectric.buildActivity(CityMessageBoxUserMessageActivity.class).setup().get();
        Backend.settle();
        box.onRefresh(null);
        Backend.settle();
        ListView list = ((PullToRefreshListView) box.findViewById(R.id.message_lv)).getRefreshableView();
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(View.VISIBLE, box.findViewById(R.id.emptyLay).getVisibility());
    }
}
