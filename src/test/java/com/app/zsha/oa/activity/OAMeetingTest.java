/*
 * Robolectric tests for meetings: signing in from a reminder, the hall's title bar, the reload
 * after a new meeting, and the detail screen's layout, status text and comment time. They also
 * cover the hall list's empty, long and failed-next-page cases. Each test logs in, queues replies
 * with Backend.answerOA, builds the screen and calls Backend.settle before reading views or sent
 * bodies. Hall tests click customerTab to reach the meeting-list fragment. Detail tests hand the
 * screen an OAMeetingListBean built by hand in place of one taken from a list.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.oa.bean.OAMeetingListBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAMeetingTest {

    @Test
    public void participantSignsInToAMeetingFromItsReminder() throws Exception {
        Session.logIn();
        // The reminder list holds meeting 12 with status "0". The detail and comment replies serve
        // the details screen opened next, and the sign-in reply accepts the request.
        Backend.answerOA(HttpConstants.OA_MEETING_NEW_MESSAGE_LIST, Backend.ok("[{\"id\":12,\"title\":\"Weekly\",\"type\":2,\"status\":\"0\"}]"));
        Backend.answerOA(HttpConstants.OA_MEETING_DETAILS, Backend.ok("{\"content\":\"Plans\",\"status\":\"0\",\"member_status\":\"0\","
                + "\"comment_count\":\"0\",\"members\":[{\"name\":\"Li\"}],\"attach\":[]}"));
        Backend.answerOA(HttpConstants.OA_MEETING_COMMENT_LIST, Backend.ok("[]"));
        Backend.answerOA(HttpConstants.OA_MEETING_SIGN_IN, Backend.ok("[]"));
        OANewMessageListActivity messages = Robolectric.buildActivity(OANewMessageListActivity.class,
                new Intent().putExtra("extra:from_where", OANewMessageListActivity.FROM_MEETING)).setup().get();
        Backend.settle();
        ListView list = ((PullToRefreshListView) messages.findViewById(R.id.message_lv)).getRefreshableView();
        // Clicks the inner list at position 1 to open the first reminder.
        list.performItemClick(null, 1, 1);

        OAMeetingDetailsActivity details = Robolectric.buildActivity(OAMeetingDetailsActivity.class,
                shadowOf(messages).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("Plans", ((TextView) details.findViewById(R.id.meeting_tv_content)).getText().toString());
        // With member_status "0" the right-hand button signs in. Its request must carry status "1"
        // and the meeting's id.
        details.findViewById(R.id.meeting_btn_right).performClick();
        Backend.settle();
        assertEquals("1", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_MEETING_SIGN_IN).getString("status"));
        assertEquals("12", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_MEETING_SIGN_IN).getString("id"));
    }

    @Test
    public void theMeetingHallTitleBarStartsAMeetingAndGoesBack() {
        Session.logIn();
        // With extra:permission true the hall's title bar offers starting a meeting.
        OAMeetingStatisticalIndexActivity hall = Robolectric.buildActivity(OAMeetingStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        hall.findViewById(R.id.customerTab).performClick();
        // tv_right must start OAMeetingReleaseActivity, and left_iv must then finish the hall.
        hall.findViewById(R.id.tv_right).performClick();
        assertEquals(OAMeetingReleaseActivity.class.getName(),
                shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
        hall.findViewById(R.id.left_iv).performClick();
        assertTrue(hall.isFinishing());
    }

    @Test
    public void aMeetingStartedFromTheHallIsListedOnReturn() {
        Session.logIn();
        // The first list reply holds meeting 41 alone.
        Backend.answerOA(HttpConstants.OA_MEETING_LIST, Backend.ok("{\"count\":\"0\",\"data\":[{\"id\":\"41\",\"title\":\"Weekly\",\"status\":\"1\"}]}"));
        OAMeetingStatisticalIndexActivity hall = Robolectric.buildActivity(OAMeetingStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        hall.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        hall.findViewById(R.id.tv_right).performClick();
        // The reply is replaced before the result arrives, so the reload triggered by it lists
        // meeting 42 ahead of 41.
        Backend.answerOA(HttpConstants.OA_MEETING_LIST, Backend.ok("{\"count\":\"0\",\"data\":[{\"id\":\"42\",\"title\":\"Launch\",\"status\":\"1\"},"
                + "{\"id\":\"41\",\"title\":\"Weekly\",\"status\":\"1\"}]}"));
        // Returns RESULT_OK for the release screen's intent, as if a meeting were saved. The hall
        // must reload its list in response.
        shadowOf(hall).receiveResult(shadowOf(hall).getNextStartedActivity(), android.app.Activity.RESULT_OK, null);
        Backend.settle();
        ListView list = ((PullToRefreshListView) hall.findViewById(R.id.list)).getRefreshableView();
        // The new meeting must lead the reloaded list, at position 1 of the inner list.
        assertEquals("Launch", ((OAMeetingListBean) list.getItemAtPosition(1)).title);
    }

    @Test
    public void aMeetingWithFiveParticipantsKeepsItsSignInOnAPhonesScreen() {
        Session.logIn();
        // Five members in the detail reply. The check below requires the sign-in button to stay
        // laid out within 470 pixels of the window's top.
        Backend.answerOA(HttpConstants.OA_MEETING_DETAILS, Backend.ok("{\"content\":\"Plans\",\"status\":\"0\",\"member_status\":\"0\",\"comment_count\":\"0\","
                + "\"members\":[{\"name\":\"Li\"},{\"name\":\"Wang\"},{\"name\":\"Zhao\"},{\"name\":\"Qian\"},{\"name\":\"Sun\"}],\"attach\":[]}"));
        Backend.answerOA(HttpConstants.OA_MEETING_COMMENT_LIST, Backend.ok("[]"));
        // Hand-built bean with id 12, type 2 and status "0", sent as extra:bean together with
        // extra:type_id 3.
        OAMeetingListBean meeting = new OAMeetingListBean();
        meeting.id = "12";
        meeting.type = 2;
        meeting.status = "0";
        OAMeetingDetailsActivity details = Robolectric.buildActivity(OAMeetingDetailsActivity.class,
                new Intent().putExtra("extra:bean", meeting).putExtra("extra:type_id", 3)).setup().get();
        Backend.settle();
        Screen.layOut(details.getWindow().getDecorView());
        View signIn = details.findViewById(R.id.meeting_btn_right);
        int[] at = new int[2];
        signIn.getLocationInWindow(at);
        // getLocationInWindow gives the button's top edge, and adding the height gives its bottom,
        // which must not pass 470. A zero height fails the check too.
        assertTrue(signIn.getHeight() > 0 && at[1] + signIn.getHeight() <= 470);
    }

    @Test
    public void aMeetingPushOpenedInProgressShowsItsStage() {
        Session.logIn();
        // The bean below says status "0" while this reply says "1". The status text must follow
        // the reply and show the in-progress label.
        Backend.answerOA(HttpConstants.OA_MEETING_DETAILS, Backend.ok("{\"content\":\"Plans\",\"status\":\"1\",\"member_status\":\"1\",\"comment_count\":\"0\",\"members\":[],\"attach\":[]}"));
        Backend.answerOA(HttpConstants.OA_MEETING_COMMENT_LIST, Backend.ok("[]"));
        OAMeetingListBean meeting = new OAMeetingListBean(); // as NotificationClickReceiver builds it for a push 406
        meeting.id = "42";
        meeting.type = 2;
        meeting.status = "0";
        OAMeetingDetailsActivity details = Robolectric.buildActivity(OAMeetingDetailsActivity.class,
                new Intent().putExtra("extra:bean", meeting).putExtra("extra:type_id", 3)).setup().get();
        Backend.settle();
        assertEquals("会议进行中", ((TextView) details.findViewById(R.id.meeting_tv_status)).getText().toString());
    }

    @Test
    public void aCommentShowsItsTimeAsADate() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_MEETING_DETAILS, Backend.ok("{\"content\":\"Plans\",\"status\":\"0\",\"member_status\":\"0\",\"comment_count\":\"1\",\"members\":[],\"attach\":[]}"));
        // One comment whose time field is the same string the assertion formats.
        Backend.answerOA(HttpConstants.OA_MEETING_COMMENT_LIST, Backend.ok("[{\"id\":\"5\",\"member_name\":\"Li\",\"content\":\"OK\",\"time\":\"1764547200\"}]"));
        OAMeetingListBean meeting = new OAMeetingListBean();
        meeting.id = "12";
        meeting.status = "0";
        OAMeetingDetailsActivity details = Robolectric.buildActivity(OAMeetingDetailsActivity.class,
                new Intent().putExtra("extra:bean", meeting).putExtra("extra:type_id", 3)).setup().get();
        Backend.settle();
        Screen.layOut(details.getWindow().getDecorView());
        // The expected text comes from OATimeUtils.getTime with the same pattern, so the check
        // holds in whatever time zone the test runs.
        assertEquals(com.app.zsha.oa.util.OATimeUtils.getTime("1764547200", "yyyy-MM-dd HH:mm"),
                ((android.widget.TextView) details.findViewById(R.id.item_time)).getText().toString());
    }

    @Test
    public void withNoMeetingsTheListSaysSoWithinItsPage() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_MEETING_LIST, Backend.ok("{\"count\":\"0\",\"data\":[]}"));
        OAMeetingStatisticalIndexActivity hall = Robolectric.buildActivity(OAMeetingStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        hall.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        // Searches the hall's fragments for the meeting list and checks its own empty text.
        // Falling out of the loop means no list fragment exists, which fails the test.
        for (android.support.v4.app.Fragment page : hall.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.app.zsha.oa.fragment.OAMeetingListFragment) {
                assertEquals("暂无会议~", ((TextView) page.getView().findViewById(R.id.first_empty_text)).getText().toString());
                return;
            }
        }
        throw new AssertionError("no meeting list");
    }

    @Test
    public void theMeetingHallKeepsItsTabsBelowManyMeetings() {
        Session.logIn();
        StringBuilder meetings = new StringBuilder("{\"count\":\"0\",\"data\":[");
        // Twelve meetings with ids 0 to 11, comma-separated after the first.
        for (int i = 0; i < 12; i++) {
            meetings.append(i > 0 ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"Weekly\",\"status\":\"1\",\"time\":\"1765900000\"}");
        }
        Backend.answerOA(HttpConstants.OA_MEETING_LIST, Backend.ok(meetings + "]}"));
        OAMeetingStatisticalIndexActivity hall = Robolectric.buildActivity(OAMeetingStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        hall.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        // Lays out the content view so heights are real. Both tabs must still have height beneath
        // a long list.
        Screen.layOut(hall.findViewById(android.R.id.content));
        assertTrue(hall.findViewById(R.id.customerTab).getHeight() > 0 && hall.findViewById(R.id.totalTab).getHeight() > 0);
    }

    @Test
    public void theHallsTotalCountsItsMeetingsNotItsNewMessages() {
        Session.logIn();
        // count "1" with three data rows: the new-message tip must use count, while the total must
        // count the rows.
        Backend.answerOA(HttpConstants.OA_MEETING_LIST, Backend.ok("{\"count\":\"1\",\"data\":[{\"id\":\"41\"},{\"id\":\"42\"},{\"id\":\"43\"}]}"));
        OAMeetingStatisticalIndexActivity hall = Robolectric.buildActivity(OAMeetingStatisticalIndexActivity.class).setup().get();
        Backend.settle();
        assertEquals("您有1条新消息", ((TextView) hall.findViewById(R.id.announcement_new_tips_tv)).getText().toString());
        assertEquals("会议总数：3", ((TextView) hall.findViewById(R.id.statistical_total_tv)).getText().toString());
    }

    @Test
    public void aRefusedNextPageLeavesTheMeetingsListedWithoutTheErrorView() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_MEETING_LIST, Backend.ok("{\"count\":\"0\",\"data\":[{\"id\":\"41\",\"title\":\"Weekly\",\"status\":\"1\"}]}"));
        OAMeetingStatisticalIndexActivity hall = Robolectric.buildActivity(OAMeetingStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        hall.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        // Replaced after the first page loaded, so only the next-page request meets this failure.
        Backend.answerOA(HttpConstants.OA_MEETING_LIST, Backend.fail(105, "会议加载过于频繁"));
        for (android.support.v4.app.Fragment page : hall.getSupportFragmentManager().getFragments()) {
            if (page instanceof com.app.zsha.oa.fragment.OAMeetingListFragment) {
                ((com.app.zsha.oa.fragment.OAMeetingListFragment) page).onLastItemVisible();
                Backend.settle();
                assertEquals("会议加载过于频繁", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
                // Meetings are already listed, so the failure shows as a toast and the empty view
                // stays gone.
                assertEquals(View.GONE, page.getView().findViewById(R.id.oa_empty_view).getVisibility());
                return;
            }
        }
        throw new AssertionError("no meeting list");
    }
}
