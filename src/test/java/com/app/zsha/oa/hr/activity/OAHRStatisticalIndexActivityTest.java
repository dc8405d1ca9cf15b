/*
 * Tests the HR side of recruitment under Robolectric. OAHRStatisticalIndexActivity is started with
 * extra:permission true, its tabs are switched and its lists clicked, and the Intents it launches
 * are followed into the resume detail, invitation, comment-track and add-job screens. Paging is
 * triggered with a simulated pull-up drag on a measured list. Server refusals are stubbed with
 * Backend.fail, and the tests check that their messages are toasted and that already listed rows
 * survive. Assertions read request bodies, adapter counts, toasts and started Intents.
 */
package com.app.zsha.oa.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.hr.ui.HRResumeDetailActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Recruitment (job 127): a received resume is opened from the HR home and its applicant invited
 * to an interview.
 */
@RunWith(RobolectricTestRunner.class)
public class OAHRStatisticalIndexActivityTest {

    @Test
    public void aReceivedResumeGetsAnInterviewInvitation() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_RESUME_DETAIL_TO_COMPANY_LIST, Backend.ok("{\"id\":\"61\",\"send_status\":\"1\","
                + "\"resume_info\":{\"name\":\"王五\",\"marital_status\":\"0\"}}"));
        // The sent-resume list is answered by its literal endpoint path rather than by a constant.
        Backend.answer("Api/Resume/getSendResumeList", Backend.ok("{\"data\":[{\"id\":\"61\",\"name\":\"王五\",\"job_name\":\"Java\","
                + "\"send_status\":\"1\"}]}"));
        Backend.answer(HttpConstants.MODIFY_RESUME_STATUS_FOR_COMPANY, Backend.ok("\"\""));
        Activity index = Robolectric.buildActivity(OAHRStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        // This tab shows the received resumes; settling fills its list before a row is clicked.
        index.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        ListView received = ((PullToRefreshListView) index.findViewById(R.id.receiver_pull_lv)).getRefreshableView();
        // Position 1 is the first real row, because position 0 of the pull-to-refresh list is its
        // header.
        received.performItemClick(null, 1, 1);
        Intent open = shadowOf(index).getNextStartedActivity();
        assertEquals(HRResumeDetailActivity.class.getName(), open.getComponent().getClassName());

        Activity resume = Robolectric.buildActivity(HRResumeDetailActivity.class, open).setup().get();
        Backend.settle();
        resume.findViewById(R.id.send_invite_rl).performClick();
        Activity invite = Robolectric.buildActivity(OAHRSendInviteActivity.class, shadowOf(resume).getNextStartedActivity()).setup().get();
        // Confirming the time picker as it opens accepts its preset time, so the invitation has a
        // time without scrolling the wheels.
        invite.findViewById(R.id.recruitment_time_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        ((EditText) invite.findViewById(R.id.edit)).setText("周一上午十点面试");
        invite.findViewById(R.id.submittv).performClick();
        // Submitting asks for confirmation, and the request goes out only after the dialog's
        // positive button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();

        JSONObject sent = Backend.body(HttpConstants.MODIFY_RESUME_STATUS_FOR_COMPANY);
        assertEquals("61", sent.getString("id"));
        // An interview invitation moves the resume to send_status 2; a refusal uses 4.
        assertEquals(2, sent.getInt("send_status"));
        assertEquals("周一上午十点面试", sent.getString("content"));
    }

    @Test
    public void aResumeWithManyCommentsKeepsItsReplyOnAPhonesScreen() throws Exception {
        Session.logIn();
        // Twelve identical comments fill the list well past one screen, which would push the reply
        // bar down if the list were not bounded.
        Backend.answer(HttpConstants.GET_RESUME_COMMENT_TRACK_LIST, Backend.ok("[" + String.join(",", Collections.nCopies(12,
                "{\"id\":\"1\",\"member_id\":\"1001\",\"member_name\":\"张三\",\"content\":\"基础扎实\",\"add_time\":\"1765500000\"}")) + "]"));
        OAHRResumeDetailTrackListActivity track = Robolectric.buildActivity(OAHRResumeDetailTrackListActivity.class, new Intent()
                .putExtra("extra:id", "71")).setup().get();
        Backend.settle();
        Screen.layOut(track.findViewById(android.R.id.content));
        View reply = track.findViewById(R.id.group_discuss);
        // The reply bar must have a height and end within 470 of the top; the failure message
        // shows its height.
        assertTrue(reply.getHeight() + "dp", reply.getHeight() > 0 && reply.getBottom() <= 470);
    }

    @Test
    public void aResumesOnlyCommentLeavesItsTrackOnceDeleted() throws Exception {
        Session.logIn();
        // The two answers are used in turn: the first load returns one comment by the logged-in
        // member, and the reload after deleting returns none.
        Backend.answer(HttpConstants.GET_RESUME_COMMENT_TRACK_LIST, Backend.ok("[{\"id\":\"5\",\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"member_name\":\"张三\",\"content\":\"基础扎实\",\"add_time\":\"1765500000\"}]"), Backend.ok("[]"));
        Backend.answer(HttpConstants.DELETE_RESUME_COMMENT_TRACK_LIST, Backend.ok("\"\""));
        OAHRResumeDetailTrackListActivity track = Robolectric.buildActivity(OAHRResumeDetailTrackListActivity.class, new Intent()
                .putExtra("extra:id", "62")).setup().get();
        Backend.settle();
        // Calling the listener directly at position 0 picks the member's own comment, which offers
        // deletion in a confirmation dialog.
        track.onItemClick(null, 0, null); // my own comment: 是否删除
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();

        assertEquals("5", Backend.body(HttpConstants.DELETE_RESUME_COMMENT_TRACK_LIST).getString("id"));
        // The reloaded empty answer must leave the track list with no rows.
        assertEquals(0, ((PullToRefreshRecyclerView) track.findViewById(R.id.approve_track_list_rv)).getRefreshableView().getAdapter().getItemCount());
    }

    @Test
    public void aNewJobsSalaryIsPickedFromTheSalaryRanges() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_HR_JOB_RECRUITMENT_TYPE, Backend.ok("[{\"id\":\"11\",\"name\":\"5k-8k\"}]"));
        Activity index = Robolectric.buildActivity(OAHRStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        index.findViewById(R.id.send_job_tv).performClick();
        Activity job = Robolectric.buildActivity(OAHRAddJobActivity.class, shadowOf(index).getNextStartedActivity()).setup().get();
        job.findViewById(R.id.job_salary_tv).performClick();
        Backend.settle();

        assertEquals(1, Backend.body(HttpConstants.GET_HR_JOB_RECRUITMENT_TYPE).getInt("type")); // 1 salary, 2 experience, 3 education
    }

    @Test
    public void theJobListsNextPageIsAddedBelowTheFirst() throws Exception {
        Session.logIn();
        // The two answers come in turn: the first page has two jobs and the pulled page adds one.
        Backend.answer(HttpConstants.GET_HR_JOB_LIST, Backend.ok("{\"data\":[{\"id\":\"31\",\"name\":\"Java\"},{\"id\":\"32\",\"name\":\"PM\"}]}"),
                Backend.ok("{\"data\":[{\"id\":\"33\",\"name\":\"QA\"}]}"));
        Activity index = Robolectric.buildActivity(OAHRStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        index.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        index.findViewById(R.id.job_tv).performClick();
        Backend.settle();
        PullToRefreshListView jobs = index.findViewById(R.id.job_list);
        // At 320 by 900 every row fits, so the list is already at its end and an upward drag
        // counts as a pull for more.
        jobs.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        jobs.layout(0, 0, 320, 900); // all its rows in sight, so it pulls up
        // Each step is an action and a y position at x 10: press at 500, then move and release at
        // -500, a 1000-pixel upward drag.
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, -500}, {MotionEvent.ACTION_UP, -500}}) {
            jobs.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0)); // pulled up for more
        }
        Backend.settle();

        assertEquals(1, Backend.body(HttpConstants.GET_HR_JOB_LIST).getInt("page"));
        // Two rows from the first page plus one appended makes three once the header is
        // subtracted.
        assertEquals(3, jobs.getRefreshableView().getAdapter().getCount() - 1); // less its header
    }

    @Test
    public void anArrivalTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_RESUME_DETAIL_TO_COMPANY_LIST, Backend.ok("{\"id\":\"61\",\"send_status\":\"5\",\"is_edit\":1,"
                + "\"resume_info\":{\"name\":\"王五\",\"marital_status\":\"0\"}}"));
        // The arrival endpoint refuses with status 400 and a message the screen must toast.
        Backend.answer(HttpConstants.ARRIVEPOSITION, Backend.fail(400, "录用已撤回"));
        Activity resume = Robolectric.buildActivity(HRResumeDetailActivity.class, new Intent().putExtra("extra:id", "61")).setup().get();
        Backend.settle();
        // With send_status 5 and is_edit 1 in the stubbed detail, this row confirms arrival; the
        // request carries type 1.
        resume.findViewById(R.id.success_rl).performClick(); // 确认到岗 of a resume sent its hiring notice
        Backend.settle();
        assertEquals(1, Backend.body(HttpConstants.ARRIVEPOSITION).getInt("type"));
        assertTrue(ShadowToast.showedToast("录用已撤回"));
    }

    @Test
    public void aRefusedNextPageOfResumesLeavesThemListedWithoutTheErrorView() throws Exception {
        Session.logIn();
        String page = Backend.ok("{\"data\":[{\"id\":\"61\",\"name\":\"王五\",\"job_name\":\"Java\",\"send_status\":\"1\"}]}");
        // The answers are used in turn; the third, a refusal, is the one that answers the pulled
        // page 2.
        Backend.answer(HttpConstants.GET_RESUME_TO_COMPANY_LIST, page, page, Backend.fail(400, "简历加载过于频繁"));
        Activity index = Robolectric.buildActivity(OAHRStatisticalIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        index.findViewById(R.id.customerTab).performClick();
        Backend.settle();
        PullToRefreshListView received = index.findViewById(R.id.receiver_pull_lv);
        received.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        received.layout(0, 0, 320, 900); // its row in sight, so it pulls up
        for (int[] move : new int[][]{{MotionEvent.ACTION_DOWN, 500}, {MotionEvent.ACTION_MOVE, -500}, {MotionEvent.ACTION_UP, -500}}) {
            received.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], 10, move[1], 0)); // pulled up for page 2, refused
        }
        Backend.settle();

        assertEquals(2, Backend.body(HttpConstants.GET_RESUME_TO_COMPANY_LIST).getInt("page"));
        assertTrue(ShadowToast.showedToast("简历加载过于频繁"));
        // The refused page must leave the one row already listed.
        assertEquals(1, received.getRefreshableView().getAdapter().getCount() - 1); // less its header
        // The empty view sits beside the list under its parent, and it must stay hidden because
        // rows remain.
        assertEquals(View.GONE, ((View) received.getParent()).findViewById(R.id.oa_empty_view).getVisibility());
    }

    @Test
    public void aResumeThatFailsToLoadOpensNothingFromItsApplicantsPicture() throws Exception {
        Session.logIn();
        // The detail request is refused, so the screen never has a resume or applicant to open.
        Backend.answer(HttpConstants.GET_RESUME_DETAIL_TO_COMPANY_LIST, Backend.fail(400, "简历已删除"));
        Activity resume = Robolectric.buildActivity(HRResumeDetailActivity.class, new Intent().putExtra("extra:id", "61")).setup().get();
        Backend.settle();
        // Tapping the applicant's picture must start nothing once the load failed; the refusal
        // message is toasted instead.
        resume.findViewById(R.id.resume_user_head_div).performClick();
        assertTrue(ShadowToast.showedToast("简历已删除"));
        assertNull(shadowOf(resume).getNextStartedActivity());
    }
}
