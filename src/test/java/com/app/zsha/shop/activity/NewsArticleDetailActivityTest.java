/*
 * Follows a news desk's article list into a single article. The manage screen for news id 901
 * lists one article, and a click on its row starts the detail screen with that intent. The detail
 * screen then requests the article and shows it.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
public class NewsArticleDetailActivityTest {

    @Test
    public void anArticleAnsweredWithoutCommentsShowsNone() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.ARTICLE_LIST, Backend.ok("[{\"article_id\":\"84\",\"article_title\":\"Bridge\"}]"));
        Backend.answer(HttpConstants.ARTICLE_DETAIL, Backend.ok("{\"article_id\":\"84\",\"article_title\":\"Bridge\","
                + "\"article_content\":\"Open today\",\"view\":\"12\",\"count\":\"3\",\"update_time\":\"1700000000\"}"));
        NewsArticleManageActivity manage = Robolectric.buildActivity(NewsArticleManageActivity.class,
                new Intent().putExtra("extra:news_id", "901")).setup().get();
        Backend.settle();
        ((PullToRefreshListView) manage.findViewById(R.id.news_listview)).getRefreshableView().performItemClick(null, 1, 0);
        // The detail screen is built from the intent the row click started, so article id 84
        // travels from the list answer.
        NewsArticleDetailActivity detail = Robolectric.buildActivity(NewsArticleDetailActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        Backend.settle();

        // The detail request asks for the tapped article by its id.
        assertEquals("84", Backend.body(HttpConstants.ARTICLE_DETAIL).getString("article_id"));
        assertEquals("Bridge", ((TextView) detail.findViewById(R.id.article_title)).getText().toString());
        // The detail answer carries no comment entries, and the label is expected to show 0 even
        // though its count field holds 3.
        assertEquals("评论(0)", ((TextView) detail.findViewById(R.id.comment_tv)).getText().toString());
    }
}
