/*
 * Covers the post detail screen and the feed fragment. Detail tests open a post by member id and
 * post id, then check the action labels' layout, the like count stepping on taps, a like after a
 * failed load, the comment count after a sent comment, and the message for a refused comment. Feed
 * tests host KnowMainFragment in a bare FragmentActivity, where the constructor number picks the
 * list it loads. They check the blogger row, paging on pull-up, refused pull-downs and pull-ups,
 * recreation, and logging out while the feed is open.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.fragment.KnowMainFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 28: a post's detail keeps its collect, delete and comment actions within reach, its like count follows a tap; the feed's hot bloggers sit side by side and it takes a pull-up for its next page, of the same kind. */
@RunWith(RobolectricTestRunner.class)
public class KnowDetailActivityTest {

    @Test
    public void aPostsActionsAreLaidOutOnAPhonesScreen() {
        Session.logIn();
        Intent start = new Intent(App.getInstance(), KnowDetailActivity.class)
                .putExtra(IntentConfig.MEMBER_ID, "2002").putExtra(IntentConfig.ID, "90");
        KnowDetailActivity post = Robolectric.buildActivity(KnowDetailActivity.class, start).setup().get();
        // No detail answer is queued, so the action labels are expected to be laid out whatever
        // the post load returns.
        Backend.settle();
        View screen = post.findViewById(android.R.id.content);
        Screen.layOut(screen);
        assertTrue(post.findViewById(R.id.callCollTv).getHeight() > 0);
        assertTrue(post.findViewById(R.id.callCommentMessageTv).getHeight() > 0);
    }

    @Test
    public void unlikingALikedPostTakesItsLikeOffTheCount() {
        Session.logIn();
        // liked 1 with likeCount 4 means the first tap unlikes and shows 3 and the second likes
        // again and shows 4. Nothing is settled between the taps, so the label changes without
        // waiting for any reply.
        Backend.answer(HttpConstants.MOMENTDETAIL_NEW, Backend.ok("{\"mid\":\"90\",\"memberId\":\"2002\",\"likeCount\":4,\"liked\":1}"));
        Intent start = new Intent(App.getInstance(), KnowDetailActivity.class)
                .putExtra(IntentConfig.MEMBER_ID, "2002").putExtra(IntentConfig.ID, "90");
        KnowDetailActivity post = Robolectric.buildActivity(KnowDetailActivity.class, start).setup().get();
        Backend.settle();
        post.findViewById(R.id.callLikeTv).performClick();
        assertEquals("点赞 3", ((TextView) post.findViewById(R.id.zanNumberTv)).getText().toString());
        post.findViewById(R.id.callLikeTv).performClick();
        assertEquals("点赞 4", ((TextView) post.findViewById(R.id.zanNumberTv)).getText().toString());
    }

    @Test
    public void aLikeTappedWhenThePostDidNotLoadLeavesTheScreenOpen() {
        Session.logIn();
        // A 400 for the detail leaves the screen without post data when the like label is tapped.
        Backend.answer(HttpConstants.MOMENTDETAIL_NEW, Backend.fail(400, "服务器忙"));
        Intent start = new Intent(App.getInstance(), KnowDetailActivity.class)
                .putExtra(IntentConfig.MEMBER_ID, "2002").putExtra(IntentConfig.ID, "90");
        KnowDetailActivity post = Robolectric.buildActivity(KnowDetailActivity.class, start).setup().get();
        Backend.settle();
        post.findViewById(R.id.callLikeTv).performClick(); // before: a NullPointerException closed the app
        assertTrue(!post.isFinishing());
    }

    @Test
    public void aCommentSentOnAPostAddsOneToItsCommentCount() {
        Session.logIn();
        // replyCount 2 with two replies; after the send and its answer 803, the label shows 3, one
        // more than the server's count.
        Backend.answer(HttpConstants.MOMENTDETAIL_NEW, Backend.ok("{\"mid\":\"90\",\"memberId\":\"2002\",\"replyCount\":2,"
                + "\"reply\":[{\"id\":\"801\",\"msg\":\"一\"},{\"id\":\"802\",\"msg\":\"二\"}]}"));
        Backend.answer(HttpConstants.ADD_MOMENT_REPLY, Backend.ok("\"803\""));
        Intent start = new Intent(App.getInstance(), KnowDetailActivity.class)
                .putExtra(IntentConfig.MEMBER_ID, "2002").putExtra(IntentConfig.ID, "90");
        KnowDetailActivity post = Robolectric.buildActivity(KnowDetailActivity.class, start).setup().get();
        Backend.settle();
        ((TextView) post.findViewById(R.id.commitEdt)).setText("三");
        post.findViewById(R.id.sendButton).performClick();
        Backend.settle();
        assertEquals("留言 3", ((TextView) post.findViewById(R.id.mCommentNumberTv)).getText().toString());
    }

    @Test
    public void aCommentTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answer(HttpConstants.MOMENTDETAIL_NEW, Backend.ok("{\"mid\":\"90\",\"memberId\":\"2002\",\"replyCount\":0}"));
        // The failure carries its own message, which the screen is expected to show as the latest
        // toast.
        Backend.answer(HttpConstants.ADD_MOMENT_REPLY, Backend.fail(-1, "评论含有敏感词"));
        Intent start = new Intent(App.getInstance(), KnowDetailActivity.class)
                .putExtra(IntentConfig.MEMBER_ID, "2002").putExtra(IntentConfig.ID, "90");
        KnowDetailActivity post = Robolectric.buildActivity(KnowDetailActivity.class, start).setup().get();
        Backend.settle();
        ((TextView) post.findViewById(R.id.commitEdt)).setText("三");
        post.findViewById(R.id.sendButton).performClick();
        Backend.settle();
        // before: no message, the typed comment gone and nothing said why
        assertEquals("评论含有敏感词", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHotBloggersLieSideBySideOnAPhonesScreen() {
        Session.logIn();
        Backend.answer(HttpConstants.HDHOT_BOZHU, Backend.ok("[{\"member_id\":\"2002\",\"nickname\":\"阿明\"},"
                + "{\"member_id\":\"2003\",\"nickname\":\"小红\"}]"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its first list request is already on
        // its way when settle runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KnowMainFragment(0)).commitNow();
        Backend.settle();
        Screen.layOut(host.findViewById(android.R.id.content));
        RecyclerView bloggers = host.findViewById(R.id.mHRecyclerView);
        // Layout gives the list its children and their edges: both bloggers must be present, with
        // the second ending at or before x = 320 beside the first.
        assertTrue(bloggers.getChildCount() == 2 && bloggers.getChildAt(1).getRight() <= 320);
    }

    @Test
    public void theFeedTakesAPullUpForItsNextPage() {
        Session.logIn();
        // Argument 0 makes the fragment load DZ_BOWEN, and the single post gives the list
        // something to load more after.
        Backend.answer(HttpConstants.DZ_BOWEN, Backend.ok("{\"delContorl\":0,\"data\":[{\"mid\":\"1\",\"content\":\"话题\"}]}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KnowMainFragment(0)).commitNow();
        Backend.settle();
        // autoLoadMore reports whether the layout started a load-more, which it does not do when
        // load-more is disabled.
        assertTrue(((SmartRefreshLayout) host.findViewById(R.id.mSmartRefreshLayout)).autoLoadMore());
    }

    @Test
    public void theNextPageOfFunnyPostsIsOfFunnyPosts() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.HDHOT_BOWEN, Backend.ok("{\"delContorl\":0,\"data\":[{\"mid\":\"1\",\"content\":\"趣文\"}]}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Argument 2 loads HDHOT_BOWEN; the first page is page 0, so the pull-up is expected to
        // ask for page 1 with the same category 2.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KnowMainFragment(2)).commitNow();
        Backend.settle();
        Screen.pullUp(host.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.HDHOT_BOWEN).getInt("page"));
        assertEquals(2, Backend.body(HttpConstants.HDHOT_BOWEN).optInt("category"));
    }

    @Test
    public void aPullDownOfTheFeedThatIsRefusedLeavesItToBePulledDownAgain() {
        Session.logIn();
        // The first answer fills the feed, and the second, a 400, answers the pull-down.
        Backend.answer(HttpConstants.DZ_BOWEN, Backend.ok("{\"delContorl\":0,\"data\":[{\"mid\":\"1\",\"content\":\"话题\"}]}"),
                Backend.fail(400, "服务器忙"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KnowMainFragment(0)).commitNow();
        Backend.settle();
        // The whole window is laid out so the nested scroll view has a size for the pull gesture
        // to act on.
        Screen.layOut(host.getWindow().getDecorView());
        Screen.pullDown(host.findViewById(R.id.mNestedScrollView)); // pulled down, and the server refuses
        // After the refused refresh the layout must be back at RefreshState.None, the only state
        // in which a new pull-down can start.
        assertEquals(RefreshState.None, ((SmartRefreshLayout) host.findViewById(R.id.mSmartRefreshLayout)).getState());
    }

    @Test
    public void aNextPageOfTheFeedThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        // Answers in order are the first page, a 400 for the first pull-up, then an empty page for
        // the retry.
        Backend.answer(HttpConstants.DZ_BOWEN, Backend.ok("{\"delContorl\":0,\"data\":[{\"mid\":\"1\",\"content\":\"话题\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"delContorl\":0,\"data\":[]}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KnowMainFragment(0)).commitNow();
        Backend.settle();
        Screen.pullUp(host.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(host.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The retry must ask for page 1 again, not page 2, so a refused page does not move the
        // page number forward.
        assertEquals(1, Backend.body(HttpConstants.DZ_BOWEN).getInt("page"));
    }

    @Test
    public void aFeedTheSystemRecreatesAsksForItsOwnKind() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.HDHOT_BOWEN, Backend.ok("{\"delContorl\":0,\"data\":[]}"));
        org.robolectric.android.controller.ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Argument 4 is expected to ask HDHOT_BOWEN with category 3.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KnowMainFragment(4)).commitNow();
        Backend.settle();
        // After reset the answer is queued again, so the body read below can only come from the
        // rebuilt fragment's request.
        Backend.reset();
        Backend.answer(HttpConstants.HDHOT_BOWEN, Backend.ok("{\"delContorl\":0,\"data\":[]}"));
        // The fragment manager restores the fragment without calling the constructor that took 4,
        // so its kind must survive the rebuild some other way.
        host.recreate();
        Backend.settle();
        assertEquals(3, Backend.body(HttpConstants.HDHOT_BOWEN).optInt("category"));
    }

    @Test
    public void aFeedOpenedLoggedInTakesAPullUpOnceLoggedOut() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.DZ_BOWEN, Backend.ok("{\"delContorl\":0,\"data\":[{\"mid\":\"1\",\"content\":\"话题\"}]}"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new KnowMainFragment(0)).commitNow();
        Backend.settle();
        // The feed was loaded logged in, so page 0 is done; the pull-up after logout must still
        // ask for page 1, from the logged-out endpoint.
        App.getInstance().loginOut();
        Screen.pullUp(host.findViewById(R.id.mSmartRefreshLayout)); // before: a NullPointerException
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.HDHOT_BOWEN_UNLOGIN).getInt("page"));
    }
}
