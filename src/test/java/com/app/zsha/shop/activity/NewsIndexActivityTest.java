/*
 * Follows a news desk owner from the desk's index screen to its article list and on to writing an
 * article. Each next screen is built from the intent the previous one started. The desk's news_id
 * 77 is set once on the MyShopsBean extra and must reach both the list request and the create
 * request.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.shop.bean.MyShopsBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsIndexActivityTest {

    @Test
    public void aNewsDeskOwnerListsAndWritesArticles() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.ARTICLE_LIST, Backend.ok("[{\"article_id\":\"8\",\"article_title\":\"Hello\"}]"));
        Backend.answer(HttpConstants.CREATE_ARTICLE, Backend.ok("\"\""));
        MyShopsBean desk = new MyShopsBean();
        // Only news_id and name are set on the desk.
        desk.news_id = "77";
        desk.name = "Desk";
        NewsIndexActivity index = Robolectric.buildActivity(NewsIndexActivity.class,
                new Intent().putExtra("extra:shop_item", desk)).setup().get();
        // The article-manage control starts the list screen, whose request below must still carry
        // news_id 77.
        index.findViewById(R.id.article_manage_tv).performClick();
        NewsArticleManageActivity manage = Robolectric.buildActivity(NewsArticleManageActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("77", Backend.body(HttpConstants.ARTICLE_LIST).getString("news_id"));

        // The title bar's right text starts the create screen.
        manage.findViewById(R.id.tv_right).performClick();
        NewsCreateArticleActivity create = Robolectric.buildActivity(NewsCreateArticleActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.title_et)).setText("Opening");
        ((EditText) create.findViewById(R.id.content_et)).setText("We open on Monday");
        create.findViewById(R.id.submit_tv).performClick();
        Backend.settle();

        JSONObject sent = Backend.body(HttpConstants.CREATE_ARTICLE);
        // The create request carries the desk's news_id and the typed title as article_title.
        assertEquals("77", sent.getString("news_id"));
        assertEquals("Opening", sent.getString("article_title"));
        // After a successful create, the screen must have set RESULT_OK and be finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
        assertTrue(create.isFinishing());
    }
}
