/*
 * Reaches the buyer-reply thread screen the way the app does. The review screen for shop 9 loads a
 * canned review, a click on its row starts the thread activity, and that started intent is used to
 * build the thread screen. One test lays out the thread with eight replies and checks where the
 * send button lands. The other sends a reply to a review whose answer had no reply field.
 */
package com.app.zsha.shop.activity;

import static org.junit.Assert.assertEquals;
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
import com.app.zsha.shop.fragment.MyShopGoodEvaluationFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyShopReplyBuyerActivityTest {

    @Test
    public void aLongThreadKeepsItsSendButtonOnAPhonesScreen() throws Exception {
        Session.logIn();
        StringBuilder replies = new StringBuilder("[");
        for (int i = 1; i <= 8; i++) {
            // Eight replies, Thanks 1 to Thanks 8, are built as a JSON array and spliced in as the
            // review's reply field.
            replies.append(i > 1 ? "," : "").append("{\"comment\":\"Thanks ").append(i).append("\",\"add_time\":\"2026-12-0").append(i).append("\"}");
        }
        Backend.answer(HttpConstants.GET_SHOP_COMMENT_LIST, Backend.ok("[{\"order_id\":\"71\",\"nickname\":\"Ann\",\"content\":\"Nice\","
                + "\"reply\":" + replies.append("]") + "}]"));
        MyShopEvaluateActivity evaluate = Robolectric.buildActivity(MyShopEvaluateActivity.class,
                new Intent().putExtra("extra:shop_id", "9")).setup().get();
        Backend.settle();
        View page = null;
        for (Fragment fragment : evaluate.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyShopGoodEvaluationFragment) {
                page = fragment.getView();
            }
        }
        ((PullToRefreshListView) page.findViewById(R.id.pull_lv)).getRefreshableView().performItemClick(null, 1, 0);
        // The thread screen gets exactly the intent the row click started, so it sees the review
        // as the review screen handed it over.
        MyShopReplyBuyerActivity thread = Robolectric.buildActivity(MyShopReplyBuyerActivity.class,
                shadowOf(evaluate).getNextStartedActivity()).setup().get();
        Screen.layOut(thread.findViewById(android.R.id.content));

        View send = thread.findViewById(R.id.sent_btn);
        int[] at = new int[2];
        send.getLocationInWindow(at);
        // The send button's window y plus its height must stay at or under 470; the failure
        // message reports both values.
        assertTrue(send.getHeight() + " at " + at[1], send.getHeight() > 0 && at[1] + send.getHeight() <= 470);
    }

    @Test
    public void aReplyToAReviewAnsweredWithoutRepliesIsListedUnderIt() throws Exception {
        Session.logIn();
        // This review has no reply key at all, unlike the empty array used in the review screen
        // test.
        Backend.answer(HttpConstants.GET_SHOP_COMMENT_LIST, Backend.ok("[{\"order_id\":\"71\",\"nickname\":\"Ann\",\"content\":\"Nice\"}]"));
        Backend.answer(HttpConstants.MY_SHOP_REPLY_COMMENT, Backend.ok("\"\""));
        MyShopEvaluateActivity activity = Robolectric.buildActivity(MyShopEvaluateActivity.class,
                new Intent().putExtra("extra:shop_id", "9")).setup().get();
        Backend.settle();
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyShopGoodEvaluationFragment) {
                page = fragment.getView();
            }
        }
        ((PullToRefreshListView) page.findViewById(R.id.pull_lv)).getRefreshableView().performItemClick(null, 1, 0);
        MyShopReplyBuyerActivity thread = Robolectric.buildActivity(MyShopReplyBuyerActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();

        ((EditText) thread.findViewById(R.id.reply_et)).setText("Thank you");
        thread.findViewById(R.id.sent_btn).performClick();
        Backend.settle();
        // The thread's send posts under the review's order id 71.
        assertEquals("71", Backend.body(HttpConstants.MY_SHOP_REPLY_COMMENT).getString("order_id"));
        // After one reply, the thread list must report 2 rows, even though the review arrived with
        // no reply list.
        assertEquals(2, ((ListView) thread.findViewById(R.id.reply_listView)).getAdapter().getCount());
    }
}
