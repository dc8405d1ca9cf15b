/*
 * Tests the list of likes and comments on the member's posts and its page of older messages. Item
 * clicks and the clear-all button are driven by calling the activity's own handlers. The footer
 * link is found by its text, or through its parent view, after a layout pass. Paging is driven by
 * onPullUpToRefresh with one reply queued per request, so a refused page is followed by a retry.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.app.zsha.R;
import com.app.zsha.bean.MomentsNewsDetailsBean;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 26: the likes and comments on my posts open the post; clearing removes them all; older ones open below. */
@RunWith(RobolectricTestRunner.class)
public class CommunicationMomentsNewsListActivityTest {
    /**
     * One notification on post 90 from member 1001; the same text is also parsed into a bean for
     * the click test.
     */
    private static final String NEWS = "{\"id\":\"5\",\"mid\":\"90\",\"mid_member_id\":\"1001\",\"nickname\":\"Li\","
            + "\"msg\":\"赞了你\",\"content\":\"周末爬山\"}";

    @Test
    public void aNotificationOpensThePostAndClearAllAsksToRemoveEverything() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MOMENTS_LIST_NEWS, Backend.ok("[" + NEWS + "]"));
        Backend.answer(HttpConstants.REMOVE_MOMENTS_LIST_NEWS, Backend.ok("[]"));
        CommunicationMomentsNewsListActivity activity =
                Robolectric.buildActivity(CommunicationMomentsNewsListActivity.class).setup().get();
        Backend.settle();
        // The first load asks with status 1.
        assertEquals("1", Backend.body(HttpConstants.GET_MOMENTS_LIST_NEWS).getString("status"));

        // The item click is called directly with the parsed bean, and the post's mid 90 must
        // become the id of the detail screen.
        activity.onItemClick(null, 0, new Gson().fromJson(NEWS, MomentsNewsDetailsBean.class));
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(KnowDetailActivity.class.getName(), post.getComponent().getClassName());
        assertEquals("90", post.getStringExtra(IntentConfig.ID));

        // onClick is reached with a new view carrying the popup_take_phone id, which is the id it
        // handles as clear all.
        View clearAll = new View(activity);
        clearAll.setId(R.id.popup_take_phone);
        activity.onClick(clearAll);
        Backend.settle();
        // A removal request with no id clears every notification instead of a single one.
        assertFalse(Backend.body(HttpConstants.REMOVE_MOMENTS_LIST_NEWS).has("id"));
    }

    @Test
    public void theLinkToOlderMessagesOpensThem() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MOMENTS_LIST_NEWS, Backend.ok("[" + NEWS + "]"));
        CommunicationMomentsNewsListActivity activity =
                Robolectric.buildActivity(CommunicationMomentsNewsListActivity.class).setup().get();
        Backend.settle();
        View screen = activity.findViewById(android.R.id.content);
        Screen.layOut(screen);
        ArrayList<View> links = new ArrayList<>();
        // Every view showing the link text is collected, and each one must open the older messages
        // page.
        screen.findViewsWithText(links, "查看更早的消息", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(links.size() > 0);
        for (View link : links) {
            link.performClick();
            Intent older = shadowOf(activity).getNextStartedActivity();
            assertEquals(CommunicationMomentsNewsMoreListActivity.class.getName(), older.getComponent().getClassName());
        }
    }

    @Test
    public void aLongPressOnTheLinkToOlderMessagesOffersNoDelete() {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MOMENTS_LIST_NEWS, Backend.ok("[" + NEWS + "]"));
        CommunicationMomentsNewsListActivity activity =
                Robolectric.buildActivity(CommunicationMomentsNewsListActivity.class).setup().get();
        Backend.settle();
        Screen.layOut(activity.findViewById(android.R.id.content));
        // The parent of empty_tv is the footer row, and the footer's parent is the list, so the
        // touch is sent to the list at the footer's centre.
        View footer = (View) activity.findViewById(R.id.empty_tv).getParent();
        View list = (View) footer.getParent();
        float x = footer.getX() + footer.getWidth() / 2f, y = footer.getY() + footer.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling the main looper past the long-press timeout lets the long press fire while the
        // finger is still down, and the cancel then ends the gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
        // before: 是否删除, whose 确定 read the footer's row as a message and crashed
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anOlderPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        StringBuilder page0 = new StringBuilder("[" + NEWS);
        for (int i = 1; i < 50; i++) page0.append(",").append(NEWS);
        // Three replies are queued in order: a full first page of 50 copies, a refusal with code
        // -1, and then a single item.
        Backend.answer(HttpConstants.GET_MOMENTS_LIST_NEWS, Backend.ok(page0 + "]"), Backend.fail(-1, "服务器忙"),
                Backend.ok("[" + NEWS + "]"));
        CommunicationMomentsNewsMoreListActivity older =
                Robolectric.buildActivity(CommunicationMomentsNewsMoreListActivity.class).setup().get();
        Backend.settle();
        // Each pull-up asks for the next page; the first one is refused, so the second pull must
        // ask for page 1 again.
        older.onPullUpToRefresh(older.findViewById(R.id.moment_new_rv));
        Backend.settle();
        older.onPullUpToRefresh(older.findViewById(R.id.moment_new_rv));
        Backend.settle();
        // before: page 2 asked, and the refused page 1 never listed
        assertEquals(1, Backend.body(HttpConstants.GET_MOMENTS_LIST_NEWS).getInt("page"));
    }
}
