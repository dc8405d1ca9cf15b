/*
 * Follows the city news path from the desk list fragment to a desk's detail screen and on to an
 * article. It checks that each tap starts the next screen with the right id extra, and that the
 * detail screen requests and shows its desk. A second test lays the detail screen out and checks
 * that the first article row sits high enough in the window beside its category.
 */
package com.app.zsha.city.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.activity.CityNewsArticleDetailActivity;
import com.app.zsha.city.activity.CityNewsDeskDetailActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CityNewsDeskFragmentTest {

    @Test
    public void aNewsDeskOpensWithItsArticlesAndAnArticleOpensItsPage() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.CLIENT_NEWS_DESK_LIST, Backend.ok("[{\"news_id\":\"3\",\"news_name\":\"City Desk\"}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so the fragment's views and its first request
        // exist before Backend.settle.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CityNewsDeskFragment()).commitNow();
        Backend.settle();

        ListView desks = ((PullToRefreshListView) host.findViewById(R.id.pull_lv)).getRefreshableView();
        // Row 1 is the row that must open the single desk, starting the detail screen with its
        // news_id.
        desks.performItemClick(null, 1, 0);
        Intent deskIntent = shadowOf(host).getNextStartedActivity();
        assertEquals(CityNewsDeskDetailActivity.class.getName(), deskIntent.getComponent().getClassName());
        assertEquals("3", deskIntent.getStringExtra("extra:news_id"));

        // Both detail endpoints are stubbed before the screen is built, because the settle right
        // after building is what delivers the desk and its articles.
        Backend.answer(HttpConstants.CLIENT_NEWS_DESK_DETAIL, Backend.ok("{\"news_id\":\"3\",\"news_name\":\"City Desk\","
                + "\"news_content\":\"About\",\"view\":\"9\",\"is_collect\":\"0\",\"banner\":[]}"));
        Backend.answer(HttpConstants.CLIENT_NEWS_DESK_NEWS_DETAIL, Backend.ok("{\"newsDeskDetailList\":[{\"ac_id\":\"1\","
                + "\"ac_name\":\"Local\",\"article\":[{\"article_id\":\"77\",\"article_title\":\"Bridge opens\"}]}]}"));
        CityNewsDeskDetailActivity desk = Robolectric.buildActivity(CityNewsDeskDetailActivity.class, deskIntent).setup().get();
        Backend.settle();
        // The articles request carries the news_id taken from the intent extra.
        assertEquals("3", Backend.body(HttpConstants.CLIENT_NEWS_DESK_NEWS_DETAIL).getString("news_id"));
        assertEquals("City Desk", ((TextView) desk.findViewById(R.id.title_name_tv)).getText().toString());

        ListView articles = desk.findViewById(R.id.pinnedListView);
        // Row 1 is the article row, as the second test confirms by its title.
        articles.performItemClick(null, 1, 0);
        Intent articleIntent = shadowOf(desk).getNextStartedActivity();
        assertEquals(CityNewsArticleDetailActivity.class.getName(), articleIntent.getComponent().getClassName());
        assertEquals("77", articleIntent.getStringExtra("extra:article_id"));
    }

    @Test
    public void aNewsDesksArticlesShowBesideItsCategoriesOnAPhonesScreen() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.CLIENT_NEWS_DESK_DETAIL, Backend.ok("{\"news_id\":\"3\",\"news_name\":\"City Desk\","
                + "\"news_content\":\"About\",\"view\":\"9\",\"phone\":\"0592\",\"is_collect\":\"0\",\"banner\":[]}"));
        Backend.answer(HttpConstants.CLIENT_NEWS_DESK_NEWS_DETAIL, Backend.ok("{\"newsDeskDetailList\":[{\"ac_id\":\"1\","
                + "\"ac_name\":\"Local\",\"article\":[{\"article_id\":\"77\",\"article_title\":\"Bridge opens\"}]}]}"));
        CityNewsDeskDetailActivity desk = Robolectric.buildActivity(CityNewsDeskDetailActivity.class,
                new Intent().putExtra("extra:news_id", "3")).setup().get();
        Backend.settle();
        // After a layout of the whole window, row 1 must show the article title and its top must
        // lie above 470 in window coordinates.
        Screen.layOut(desk.getWindow().getDecorView());
        ListView articles = desk.findViewById(R.id.pinnedListView);
        int[] at = new int[2];
        articles.getChildAt(1).getLocationInWindow(at);
        assertEquals("Bridge opens", ((TextView) articles.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
        assertTrue(at[1] < 470);
    }
}
