/*
 * Drives the announcement detail screen under Robolectric against a scripted backend. Each test
 * logs a session in and queues replies for the OA endpoints. It then builds the activity with id
 * and company id extras and settles the pending requests before reading views. The announcement's
 * content field is itself a JSON string, so the tests build the inner object and quote it into the
 * outer reply. The tests cover the month's figures and top entry, which ranking tiles open a
 * member, and whether the comment counter follows the list after a delete.
 */
package com.app.zsha.oa.performance.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Monthly performance announcement (job 111): the month's figures and the top three are shown; its comments are counted. */
@RunWith(RobolectricTestRunner.class)
public class PerformanceAnnouncementTest {

    @Test
    public void theMonthsFiguresAndTopThreeAreShown() throws Exception {
        Session.logIn();
        // The inner object carries the company's work-order count, its average score and the
        // ranking lists; lastThree and departmentlist are empty, so only the first top tile has an
        // entry behind it.
        String content = "{\"companyOverNum\":\"12\",\"companyAverage\":\"88\",\"topThree\":[{\"name\":\"Li\","
                + "\"countScore\":\"98\",\"overNum\":\"5\",\"departmentName\":\"Sales\"}],\"lastThree\":[],\"departmentlist\":[]}";
        // JSONObject.quote escapes the inner JSON so it travels as one string value of content,
        // which the screen has to parse a second time to reach the figures.
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_DETAILS, Backend.ok("{\"title\":\"11月绩效\",\"company_name\":\"Acme\","
                + "\"author\":\"HR\",\"time\":\"1764547200\",\"content\":" + org.json.JSONObject.quote(content) + "}"));
        // An empty comment list is queued so the screen's comment request also has an answer when
        // the backend settles.
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_COMMENT_LIST, Backend.ok("[]"));
        Intent intent = new Intent().putExtra("extra:id", "55").putExtra("extra:company_id", Session.COMPANY_ID);
        PerformanceAnnouncementDetailActivity screen = Robolectric.buildActivity(PerformanceAnnouncementDetailActivity.class, intent)
                .setup().get();
        // Settling delivers the queued replies to the screen; without it the views would still
        // hold their layout defaults when read.
        Backend.settle();

        // The details request body must carry the id extra, 55, so the screen asks for the
        // announcement it was opened with.
        assertEquals("55", Backend.body(com.app.zsha.constants.AppConfig.OA_PATH + HttpConstants.OA_ANNOUNCEMENT_DETAILS).getString("id"));
        assertEquals("11月绩效", text(screen, R.id.per_title));
        // The sentence is built from companyOverNum 12 and companyAverage 88 placed into fixed
        // Chinese text.
        assertEquals("本月共完成12个工单，平均绩效得分为88分。", text(screen, R.id.company_over_average));
        assertEquals("Li", text(screen, R.id.top_one_user_name));
        // The score gets the 分 suffix, so countScore 98 shows as 98分.
        assertEquals("98分", text(screen, R.id.top_one_user_score));
    }

    @Test
    public void anOperatorTappingAnEmptyRankingTileStaysOnTheAnnouncement() throws Exception {
        Session.logIn();
        // Marks the logged-in session as a super manager in shared preferences before the screen
        // is built, so the taps below run as an operator.
        com.app.zsha.db.SPUtils.put(com.app.zsha.app.App.getInstance(), "superManager", true);
        // Only one top entry exists, carrying memberId 7; the second top tile and every last tile
        // have no entry behind them.
        String content = "{\"companyOverNum\":\"12\",\"companyAverage\":\"88\",\"topThree\":[{\"name\":\"Li\",\"memberId\":\"7\"}],"
                + "\"lastThree\":[],\"departmentlist\":[]}";
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_DETAILS, Backend.ok("{\"title\":\"11月绩效\",\"time\":\"1764547200\",\"content\":"
                + org.json.JSONObject.quote(content) + "}"));
        PerformanceAnnouncementDetailActivity screen = Robolectric.buildActivity(PerformanceAnnouncementDetailActivity.class,
                new Intent().putExtra("extra:id", "55").putExtra("extra:company_id", Session.COMPANY_ID)).setup().get();
        Backend.settle();

        screen.findViewById(R.id.top_two_layout).performClick();
        screen.findViewById(R.id.last_one_layout).performClick();
        // Taps on tiles without an entry must start nothing, so no intent is queued for the next
        // started activity.
        assertEquals(null, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.top_one_layout).performClick();
        // The filled tile starts a screen and passes its entry's memberId, 7, as extra:member_id.
        assertEquals("7", org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getStringExtra("extra:member_id"));
    }

    /**
     * Casts the found view to TextView, so the id passed must name a TextView or the cast throws.
     */
    private static String text(PerformanceAnnouncementDetailActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theLastCommentDeletedCountsNoComments() throws Exception {
        Session.logIn();
        // One comment owned by the logged-in member, so the counter starts at 1 and the comment
        // counts as the user's own.
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_COMMENT_LIST, Backend.ok("[{\"id\":\"9\",\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"member_name\":\"Me\",\"content\":\"Hi\",\"time\":\"1765800000\"}]"));
        PerformanceAnnouncementDetailActivity screen = Robolectric.buildActivity(PerformanceAnnouncementDetailActivity.class,
                new Intent().putExtra("extra:id", "55").putExtra("extra:company_id", Session.COMPANY_ID)).setup().get();
        Backend.settle();
        assertEquals("留言(1)", text(screen, R.id.announcement_tv_comment));
        // The delete reply and the reload reply are queued before the tap; the reload's empty list
        // is what drives the counter down to 0.
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_COMMENT_DELETE, Backend.ok("\"\""));
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_COMMENT_LIST, Backend.ok("[]"));
        // A bean with only id and member_id set is what the click handler receives; the matching
        // member_id makes it the user's own comment.
        com.app.zsha.oa.bean.OACommentListBean mine = new com.app.zsha.oa.bean.OACommentListBean();
        mine.id = "9";
        mine.member_id = Session.MEMBER_ID;
        screen.onCommentClick(mine); // my own comment: 是否删除 → 确定
        // Confirms the latest dialog through its positive button; the settle after it runs the
        // delete and then the list reload.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("留言(0)", text(screen, R.id.announcement_tv_comment));
    }
}
