/*
 * Drives the seller's review screen through Robolectric with canned server answers. Each test logs
 * in, builds the activity with shop id 9, calls Backend.settle so its requests complete, then
 * finds the good-review fragment among the support fragments and acts on its list. One test walks
 * an inline reply and the hand-off to the thread screen. One checks that the list requests carry
 * type 0 and type 1. One checks where the inline reply bar lands after layout.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.shop.bean.MyShopComment;
import com.app.zsha.shop.fragment.MyShopGoodEvaluationFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class MyShopEvaluateActivityTest {

    @Test
    public void theSellerRepliesToAReviewByItsOrder() throws Exception {
        Session.logIn();
        // The one review has order id 70 and an empty reply array; that order id is what the reply
        // request and the thread screen must carry later.
        Backend.answer(HttpConstants.GET_SHOP_COMMENT_LIST, Backend.ok("[{\"order_id\":\"70\",\"content\":\"Nice\",\"reply\":[]}]"));
        Backend.answer(HttpConstants.MY_SHOP_REPLY_COMMENT, Backend.ok("\"\""));
        MyShopEvaluateActivity activity = Robolectric.buildActivity(MyShopEvaluateActivity.class,
                new Intent().putExtra("extra:shop_id", "9")).setup().get();
        Backend.settle();
        // The shop id from the intent extra reaches the list request as store_id.
        assertEquals("9", Backend.body(HttpConstants.GET_SHOP_COMMENT_LIST).getString("store_id"));

        View page = null;
        // The fragment is found by type because the activity hosts more than one; if no
        // good-review fragment is attached, page stays null and the next lookup throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyShopGoodEvaluationFragment) {
                page = fragment.getView();
            }
        }
        ListView reviews = ((PullToRefreshListView) page.findViewById(R.id.pull_lv)).getRefreshableView();
        // Position 1 is the row the test treats as the single returned review; clicking its reply
        // control has to make the bottom reply bar visible.
        reviews.getAdapter().getView(1, null, reviews).findViewById(R.id.reply_tv).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bottom).getVisibility());

        // Sending while the reply field is still empty must only raise a toast and leave the reply
        // request unsent.
        page.findViewById(R.id.sent_btn).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.sent(HttpConstants.MY_SHOP_REPLY_COMMENT));

        ((EditText) page.findViewById(R.id.reply_et)).setText("Thank you");
        page.findViewById(R.id.sent_btn).performClick();
        Backend.settle();
        // The reply goes out keyed by the review's order id 70, not by its list position, and the
        // typed text goes out as content.
        assertEquals("70", Backend.body(HttpConstants.MY_SHOP_REPLY_COMMENT).getString("order_id"));
        assertEquals("Thank you", Backend.body(HttpConstants.MY_SHOP_REPLY_COMMENT).getString("content"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        // A row click starts the thread screen, handing over the whole review as a parcelable
        // extra whose order_id must still be 70.
        reviews.performItemClick(null, 1, 0);
        Intent thread = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyShopReplyBuyerActivity.class.getName(), thread.getComponent().getClassName());
        assertEquals("70", ((MyShopComment) thread.getParcelableExtra("extra:my_shop_appraise")).order_id);
    }

    @Test
    public void theBadReviewsTabAsksForBadReviewsFromItsFirstPage() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_SHOP_COMMENT_LIST, Backend.ok("[]"));
        Robolectric.buildActivity(MyShopEvaluateActivity.class, new Intent().putExtra("extra:shop_id", "9")).setup();
        Backend.settle();
        List<String> types = new ArrayList<>();
        // Every recorded list request is collected, whichever fragment sent it; sorting removes
        // any dependence on which tab loads first, so exactly two requests, with types 0 and 1,
        // must have been sent.
        for (RecordedRequest sent : Backend.sent()) {
            if (sent.getPath().contains(HttpConstants.GET_SHOP_COMMENT_LIST)) {
                // The recorded body is cloned before reading because readUtf8 consumes the buffer,
                // and the request must stay readable for any later check.
                types.add(new JSONObject(sent.getBody().clone().readUtf8()).getString("type"));
            }
        }
        Collections.sort(types);
        assertEquals(Arrays.asList("0", "1"), types);
    }

    @Test
    public void theReplyBarStaysOnAPhonesScreenUnderManyReviews() throws Exception {
        Session.logIn();
        StringBuilder reviews = new StringBuilder("[");
        // Eight reviews with order ids 71 to 78 are joined into one JSON array, with a comma
        // before every entry but the first.
        for (int i = 1; i <= 8; i++) {
            reviews.append(i > 1 ? "," : "").append("{\"order_id\":\"7").append(i).append("\",\"content\":\"Nice ").append(i).append("\"}");
        }
        Backend.answer(HttpConstants.GET_SHOP_COMMENT_LIST, Backend.ok(reviews.append("]").toString()));
        MyShopEvaluateActivity activity = Robolectric.buildActivity(MyShopEvaluateActivity.class,
                new Intent().putExtra("extra:shop_id", "9")).setup().get();
        Backend.settle();
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyShopGoodEvaluationFragment) {
                page = fragment.getView();
            }
        }
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.pull_lv)).getRefreshableView();
        list.getAdapter().getView(1, null, list).findViewById(R.id.reply_tv).performClick();
        Screen.layOut(activity.findViewById(android.R.id.content));

        View bar = page.findViewById(R.id.rl_bottom);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // The bar must have a real height, and its bottom edge (window y plus height) must not
        // pass 470; for example, a bar 50 high at y 400 ends at 450 and passes. The message
        // reports both values on failure.
        assertTrue(bar.getHeight() + " at " + at[1], bar.getHeight() > 0 && at[1] + bar.getHeight() <= 470);
    }
}
