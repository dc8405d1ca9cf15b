/*
 * Exercises the message box overview and each of its message lists. The first test checks that the
 * overview shows the order count and opens the order messages. Most others use refreshedToNone,
 * which loads a one-row page and refreshes onto an empty page. They then check through rows that
 * the list holds no rows. Two of them also check the empty view. The company rules test refreshes
 * onto a failed answer instead and expects the loaded row to be cleared too.
 */
package com.app.zsha.city.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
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
        // The overview answer gives the order box a count of "3" and a latest message.
        Backend.answer(HttpConstants.CITY_BOX_INDEX, Backend.ok("{\"order_count\":\"3\",\"order_msg\":\"发货了\"}"));
        CityMessageBoxActivity activity = Robolectric.buildActivity(CityMessageBoxActivity.class).setup().get();
        Backend.settle();

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.message_lv)).getRefreshableView();
        // Position 1 of the adapter is the order box, whose time_tv shows the count rather than a
        // time.
        TextView count = list.getAdapter().getView(1, null, list).findViewById(R.id.time_tv);
        assertEquals("3", count.getText().toString());
        // Clicking that same position opens the order message list.
        list.performItemClick(null, 1, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CityMessageBoxOrderMessageActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void orderMessagesRefreshedToNoneLeaveNoRows() throws Exception {
        Session.logIn();
        // A one-row page is loaded and then refreshed onto an empty one; the row carries code 130.
        CityMessageBoxOrderMessageActivity box = refreshedToNone(CityMessageBoxOrderMessageActivity.class, new Intent(),
                HttpConstants.MESSAGE_BOX_GET_ORDER_MESSAGE_LIST, "{\"code\":130,\"title\":\"发货通知\"}");
        assertEquals(0, rows(box));
        // After an empty refresh the emptyLay view must be visible, not just the list cleared.
        assertEquals(View.VISIBLE, box.findViewById(R.id.emptyLay).getVisibility());
    }

    @Test
    public void shopMessagesRefreshedToNoneLeaveNoRowToTap() throws Exception {
        Session.logIn();
        assertEquals(0, rows(refreshedToNone(CityMessageBoxShopMessageActivity.class, new Intent(),
                HttpConstants.CITY_BOX_MALL_MSG_LIST, "{\"id\":\"71\",\"code\":\"300\",\"message_title\":\"店铺审核通过\"}")));
    }

    @Test
    public void newsMessagesRefreshedToNoneLeaveNoRowToTap() throws Exception {
        Session.logIn();
        assertEquals(0, rows(refreshedToNone(CityMessageBoxNewsMessageActivity.class, new Intent(),
                HttpConstants.CITY_BOX_NEWS_DESK_LIST, "{\"id\":\"81\",\"code\":\"600\",\"news_id\":\"901\"}")));
    }

    @Test
    public void aDesksMessagesRefreshedToNoneLeaveNoRowToTap() throws Exception {
        Session.logIn();
        // The desk message screen needs an article type of 600 and a news id from its intent
        // before it can request its list.
        Intent intent = new Intent().putExtra("extra:messagebox_article_type", 600).putExtra("extra:news_id", "901");
        assertEquals(0, rows(refreshedToNone(CityMessageBoxShopPersonalNewsActivity.class, intent,
                HttpConstants.CITY_BOX_NEWS_DESK_MSG_DETAIL, "{\"id\":\"91\",\"article\":{\"article_id\":\"83\"}}")));
    }

    @Test
    public void userMessagesRefreshedToNoneShowTheEmptyBox() throws Exception {
        Session.logIn();
        CityMessageBoxUserMessageActivity box = refreshedToNone(CityMessageBoxUserMessageActivity.class, new Intent(),
                HttpConstants.CITY_BOX_USER_MSG_LIST, "{\"id\":\"61\",\"code\":\"603\"}");
        assertEquals(0, rows(box));
        assertEquals(View.VISIBLE, box.findViewById(R.id.emptyLay).getVisibility());
    }

    @Test
    public void appraisalsRefreshedToNoneLeaveNoRowToReplyTo() throws Exception {
        Session.logIn();
        assertEquals(0, rows(refreshedToNone(CityMessageBoxBuyerAppraiseActivity.class, new Intent(),
                HttpConstants.MESSAGE_BOX_COMMENT_MESSAGE, "{\"order_id\":\"5101\",\"nickname\":\"Ann\"}")));
    }

    @Test
    public void shopRepliesRefreshedToNoneLeaveNoRowToAnswer() throws Exception {
        Session.logIn();
        assertEquals(0, rows(refreshedToNone(CityMessageBoxBusinessReplyActivity.class, new Intent(),
                HttpConstants.MESSAGE_BOX_BUSINESS_REPLAY, "{\"order_id\":\"5201\",\"nickname\":\"Ann\"}")));
    }

    @Test
    public void companyRulesWhoseRefreshFailsLeaveNoRowToTap() throws Exception {
        Session.logIn();
        // The policy list lives under the OA path prefix; the first answer holds one rule and the
        // second fails with code -1.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.OA_POLICY_LIST, Backend.ok("{\"count\":\"1\",\"data\":[{\"id\":\"4\",\"title\":\"Leave rules\"}]}"),
                Backend.fail(-1, "网络错误"));
        CityMessageBoxCompanySystemActivity box = Robolectric.buildActivity(CityMessageBoxCompanySystemActivity.class,
                new Intent().putExtra("extra:company_id", "501")).setup().get();
        Backend.settle();
        // The first page loads its one rule before the refresh.
        assertEquals(1, rows(box));
        box.onRefresh(null);
        Backend.settle();
        // A failed refresh must still clear the rule loaded earlier, leaving no row to open.
        assertEquals(0, rows(box));
    }

    /** Opens a box whose first page holds one row, then pulls it down to an empty page. */
    private static <T extends Activity & PullToRefreshBase.OnRefreshListener<ListView>> T refreshedToNone(
            Class<T> box, Intent intent, String path, String row) throws Exception {
        // The first answer holds the one given row and the second is an empty array, answered in
        // the order the screen asks.
        Backend.answer(path, Backend.ok("[" + row + "]"), Backend.ok("[]"));
        T screen = Robolectric.buildActivity(box, intent).setup().get();
        Backend.settle();
        // onRefresh is called directly with a null view, which the bound on T guarantees every box
        // has.
        screen.onRefresh(null);
        Backend.settle();
        return screen;
    }

    /**
     * Counts data rows only, taking the list's header and footer views off the adapter's total.
     */
    private static int rows(Activity box) {
        ListView list = ((PullToRefreshListView) box.findViewById(R.id.message_lv)).getRefreshableView();
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }
}
