/*
 * Runs the vote screens under Robolectric with canned OA replies: the vote list, the audit
 * (manage) screen with its pending and audited tabs, the audit details and the release form. The
 * fragment list of the manage screen is read by index, 0 for pending and 1 for audited. Replies
 * are registered before the screen that loads them, and some are registered again in the middle of
 * a test to change what the next load sees. Other tests check layout, option pictures, release
 * checks and how a refused next page is shown.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.oa.fragment.OAVoteCheckFragment;
import com.app.zsha.oa.fragment.OAVoteUnCheckFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OAVoteTest {

    @Test
    public void managerApprovesAPendingVote() throws Exception {
        Session.logIn();
        // An empty vote list lets the vote screen open; "extra:permission" true is passed with it.
        Backend.answerOA(HttpConstants.OA_VOTE_LIST, Backend.ok("{\"count\":\"0\",\"data\":[]}"));
        Backend.answerOA(HttpConstants.OA_VOTE_MANAGE_LIST, Backend.ok("[{\"id\":\"9\",\"subject\":\"Lunch\",\"status\":\"0\",\"check\":\"0\"}]"));
        Backend.answerOA(HttpConstants.OA_VOTE_DETAILS, Backend.ok("{\"id\":\"9\",\"options\":[{\"option\":\"Rice\",\"count\":2}]}"));
        Backend.answerOA(HttpConstants.OA_VOTE_AUDIO, Backend.ok("[]"));
        OAVoteActivity votes = Robolectric.buildActivity(OAVoteActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        // vote_history_rl starts the manage screen, which is then built from that intent.
        votes.findViewById(R.id.vote_history_rl).performClick();
        OAVoteManageActivity manage = Robolectric.buildActivity(OAVoteManageActivity.class,
                shadowOf(votes).getNextStartedActivity()).setup().get();
        Backend.settle();
        OAVoteUnCheckFragment pending = (OAVoteUnCheckFragment) manage.getSupportFragmentManager().getFragments().get(0);
        ListView list = ((PullToRefreshListView) pending.getView().findViewById(R.id.list)).getRefreshableView();
        // Clicks position 1 rather than 0, the first vote past the header row of the
        // pull-to-refresh list.
        list.performItemClick(null, 1, 1);

        OAVoteManageDetailsActivity details = Robolectric.buildActivity(OAVoteManageDetailsActivity.class,
                shadowOf(manage).getNextStartedActivity()).setup().get();
        // Settles after building so the details reply for vote 9 has loaded before the pass button
        // is used.
        Backend.settle();
        details.findViewById(R.id.vote_btn_pass).performClick();
        Backend.settle();
        // A pass sends check "1" to the audit call, and the details screen then finishes.
        assertEquals("1", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_VOTE_AUDIO).getString("check"));
        assertTrue(details.isFinishing());
    }

    @Test
    public void anAuditedVoteLeavesThePendingList() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_VOTE_MANAGE_LIST, Backend.ok("[{\"id\":\"9\",\"subject\":\"Lunch\",\"status\":\"0\",\"check\":\"0\"}]"));
        OAVoteManageActivity manage = Robolectric.buildActivity(OAVoteManageActivity.class).setup().get();
        Backend.settle();
        OAVoteUnCheckFragment pending = (OAVoteUnCheckFragment) manage.getSupportFragmentManager().getFragments().get(0);
        ListView list = ((PullToRefreshListView) pending.getView().findViewById(R.id.list)).getRefreshableView();
        list.performItemClick(null, 1, 1);
        // The empty list is registered before the result comes back, so the reload that follows
        // finds no votes.
        Backend.answerOA(HttpConstants.OA_VOTE_MANAGE_LIST, Backend.ok("[]"));
        // Returns RESULT_OK with no data to the details intent the click started.
        shadowOf(manage).receiveResult(shadowOf(manage).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        Backend.settle();
        // Counts only vote rows: the adapter total minus header and footer views, which should
        // leave 0.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aVoteNeedsTwoOptionsWithText() {
        Session.logIn();
        VoteReleaseActivity release = Robolectric.buildActivity(VoteReleaseActivity.class).setup().get();
        ((EditText) release.findViewById(R.id.vote_et_theme)).setText("Lunch");
        // right_tv publishes; a theme with no options gets the two-option toast.
        release.findViewById(R.id.right_tv).performClick();
        assertEquals("投票项不能少于两项", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOptionsPictureOpensLargeAndItsDeleteTakesItOff() {
        Session.logIn();
        // The upload reply gives the picture id 7301 and its image URL.
        Backend.answer("Oa/OaPhoto/uploadPhotos", Backend.ok("[{\"id\":\"7301\",\"img\":\"http://127.0.0.1/7301.jpg\"}]"));
        VoteReleaseActivity release = Robolectric.buildActivity(VoteReleaseActivity.class).setup().get();
        // The option row lives in a list, so the page must be laid out before option_iv can be
        // found and clicked.
        com.app.zsha.testing.Screen.layOut(release.findViewById(android.R.id.content));
        release.findViewById(R.id.option_iv).performClick();
        // Hands the photo listener an 8 by 8 bitmap as the cropped picture; its upload is answered
        // by the reply above.
        release.mPhotoListener.onPictureSelected(null, android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)); // the crop's picture
        Backend.settle();
        // Lays out again so the row shows its picture; the next click then opens the large view
        // instead of the picker.
        com.app.zsha.testing.Screen.layOut(release.findViewById(android.R.id.content));
        release.findViewById(R.id.option_iv).performClick();
        Intent large = shadowOf(release).getNextStartedActivity();
        OALargeImageActivity image = Robolectric.buildActivity(OALargeImageActivity.class, large).setup().get();
        // right_tv in the large view is the delete action; its result intent is handed back to the
        // release screen.
        image.findViewById(R.id.right_tv).performClick();
        shadowOf(release).receiveResult(large, android.app.Activity.RESULT_OK, shadowOf(image).getResultIntent());
        ListView options = release.findViewById(R.id.list);
        // The list wraps the options adapter in a HeaderViewListAdapter; once deleted, option 0
        // has no image.
        assertEquals(null, ((com.app.zsha.oa.adapter.OAVoteOptionsAdapter) ((android.widget.HeaderViewListAdapter) options.getAdapter()).getWrappedAdapter()).getItem(0).image);
    }

    @Test
    public void theReleaseButtonAndParticipantsStayOnAPhonesScreen() {
        Session.logIn();
        VoteReleaseActivity release = Robolectric.buildActivity(VoteReleaseActivity.class).setup().get();
        android.view.View page = release.findViewById(android.R.id.content);
        com.app.zsha.testing.Screen.layOut(page);
        // After layout, both the release button and the participant container must have a height
        // greater than zero.
        assertTrue(release.findViewById(R.id.right_tv).getHeight() > 0 && release.findViewById(R.id.vote_container).getHeight() > 0);
    }

    @Test
    public void manyVotesKeepTheToolsInReachAndTheSubmitLineStartsAVote() {
        Session.logIn();
        StringBuilder votes = new StringBuilder("{\"count\":\"0\",\"data\":[");
        // Eight votes, each with start and end timestamps, so the list is long.
        for (int i = 0; i < 8; i++) {
            votes.append(i > 0 ? "," : "").append("{\"id\":\"").append(i).append("\",\"subject\":\"Lunch\",\"time_start\":\"1765800000\",\"time_end\":\"1767000000\"}");
        }
        Backend.answerOA(HttpConstants.OA_VOTE_LIST, Backend.ok(votes + "]}"));
        OAVoteActivity list = Robolectric.buildActivity(OAVoteActivity.class).setup().get();
        Backend.settle();
        com.app.zsha.testing.Screen.layOut(list.findViewById(android.R.id.content));
        // With the list laid out, the send and history areas must still have a height.
        assertTrue(list.findViewById(R.id.vote_send_rl).getHeight() > 0 && list.findViewById(R.id.vote_history_rl).getHeight() > 0);
        // The submit line opens VoteReleaseActivity.
        list.findViewById(R.id.vote_submit_tv).performClick();
        assertEquals(VoteReleaseActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAuditedListEmptiesWhenItReloadsWithNone() {
        Session.logIn();
        // Vote 31 has check "1", so it appears in the audited tab.
        Backend.answerOA(HttpConstants.OA_VOTE_MANAGE_LIST, Backend.ok("[{\"id\":\"31\",\"subject\":\"Lunch\",\"status\":\"0\",\"check\":\"1\"}]"));
        OAVoteManageActivity manage = Robolectric.buildActivity(OAVoteManageActivity.class).setup().get();
        Backend.settle();
        Backend.answerOA(HttpConstants.OA_VOTE_MANAGE_LIST, Backend.ok("[]"));
        // Calls onRefresh directly, as returning from an audit does, so both tabs reload with the
        // empty reply.
        manage.onRefresh(); // as an audit's return reloads both tabs
        Backend.settle();
        // Index 1 is the audited tab, which must now have no vote rows.
        OAVoteCheckFragment audited = (OAVoteCheckFragment) manage.getSupportFragmentManager().getFragments().get(1);
        ListView list = ((PullToRefreshListView) audited.getView().findViewById(R.id.list)).getRefreshableView();
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    @Test
    public void aRefusedNextPageLeavesTheVotesListedWithoutTheErrorView() {
        Session.logIn();
        StringBuilder votes = new StringBuilder("{\"count\":\"0\",\"data\":[");
        for (int i = 0; i < 20; i++) {
            votes.append(i > 0 ? "," : "").append("{\"id\":\"").append(i).append("\",\"subject\":\"Lunch\"}");
        }
        // The list path gets two replies in turn: twenty votes first, then a 105 refusal for the
        // next page.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.OA_VOTE_LIST, Backend.ok(votes + "]}"), Backend.fail(105, "投票加载过于频繁"));
        OAVoteActivity list = Robolectric.buildActivity(OAVoteActivity.class).setup().get();
        Backend.settle();
        // Scrolling to the end asks for the next page, which gets the refusal.
        list.onLastItemVisible();
        Backend.settle();
        assertEquals("投票加载过于频繁", ShadowToast.getTextOfLatestToast());
        // The refusal is shown by toast only; with votes already listed, the empty view stays
        // GONE.
        assertEquals(android.view.View.GONE, list.findViewById(R.id.oa_empty_view).getVisibility());
    }

    @Test
    public void aRefusedNextPageLeavesTheVotesToAuditListedWithoutTheErrorView() {
        Session.logIn();
        StringBuilder votes = new StringBuilder("[");
        for (int i = 0; i < 20; i++) {
            votes.append(i > 0 ? "," : "").append("{\"id\":\"").append(i).append("\",\"subject\":\"Lunch\",\"status\":\"0\",\"check\":\"0\"}");
        }
        // Twenty pending votes fill the first load of both tabs.
        Backend.answerOA(HttpConstants.OA_VOTE_MANAGE_LIST, Backend.ok(votes + "]"));
        OAVoteManageActivity manage = Robolectric.buildActivity(OAVoteManageActivity.class).setup().get();
        Backend.settle();
        // The refusal is registered only after the first load, so only the next-page calls from
        // both tabs get it.
        Backend.answerOA(HttpConstants.OA_VOTE_MANAGE_LIST, Backend.fail(105, "投票加载过于频繁"));
        OAVoteUnCheckFragment pending = (OAVoteUnCheckFragment) manage.getSupportFragmentManager().getFragments().get(0);
        OAVoteCheckFragment audited = (OAVoteCheckFragment) manage.getSupportFragmentManager().getFragments().get(1);
        pending.onLastItemVisible();
        audited.onLastItemVisible();
        Backend.settle();
        assertEquals("投票加载过于频繁", ShadowToast.getTextOfLatestToast());
        // Neither tab shows its empty view, because each already has votes listed.
        assertEquals(android.view.View.GONE, pending.getView().findViewById(R.id.oa_empty_view).getVisibility());
        assertEquals(android.view.View.GONE, audited.getView().findViewById(R.id.oa_empty_view).getVisibility());
    }
}
