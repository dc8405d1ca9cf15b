/*
 * Robolectric tests for the screen where an organisation's creator answers join applications. Each
 * test drives the screen against canned server replies. Each test logs a session in, registers
 * replies for the endpoints the screen may call, and builds the activity with the permission extra
 * set. It then calls Backend.settle before checking what was sent or shown. One test refuses an
 * applicant and checks both the refusal status and that no member-add request went out; one agrees
 * and expects the group-chat add failure's message as a toast; one makes a second page load fail
 * and checks that the listed applicant keeps the error view hidden.
 */
package com.app.zsha.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 59: an organisation's creator answers the applications to join it. */
@RunWith(RobolectricTestRunner.class)
public class GroupNewPeopleListActivityTest {

    @Test
    public void aRefusedApplicantIsNotAddedAsAMember() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.Group_NEW_PEOPLE_LIST, Backend.ok("[{\"member_id\":\"1005\",\"company_id\":\"4001\","
                + "\"name\":\"王五\",\"phone\":\"13900000005\",\"status\":\"0\"}]"));
        Backend.answer(HttpConstants.Group_agree_OR_refuse, Backend.ok("{}"));
        // The member-add endpoint is answered with success anyway, so its absence from the sent
        // requests shows the refusal path never calls it, rather than the call simply going
        // unanswered.
        Backend.answerOA(HttpConstants.OA_ADD_MEMBER, Backend.ok("{}"));
        GroupNewPeopleListActivity activity = Robolectric.buildActivity(GroupNewPeopleListActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();

        // A RecyclerView only creates view holders once it is laid out, so measuring it and laying
        // it out at full-screen size is needed before findViewHolderForAdapterPosition can return
        // the first applicant's row instead of null.
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.group_new_people_list_rv)).getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.people_refuse_tv).performClick();
        Backend.settle();

        // Refusing sends status 2 in the answer request's body.
        assertEquals(2, Backend.body(HttpConstants.Group_agree_OR_refuse).getInt("status"));
        // The OA endpoint is looked up under its full path, with AppConfig.OA_PATH in front.
        assertNull(Backend.sent(AppConfig.OA_PATH + HttpConstants.OA_ADD_MEMBER));
    }

    @Test
    public void aGroupChatAddTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answer(HttpConstants.Group_NEW_PEOPLE_LIST, Backend.ok("[{\"member_id\":\"1006\",\"company_id\":\"4001\","
                + "\"name\":\"赵六\",\"phone\":\"13900000006\",\"status\":\"0\"}]"));
        Backend.answer(HttpConstants.Group_agree_OR_refuse, Backend.ok("{}"));
        Backend.answerOA(HttpConstants.OA_ADD_MEMBER, Backend.ok("{}"));
        // Only the group-chat add fails here, with code 105; the toast must carry the server's
        // message text unchanged.
        Backend.answer(HttpConstants.ADD_GROUP_MEMBER, Backend.fail(105, "群成员已满"));
        GroupNewPeopleListActivity activity = Robolectric.buildActivity(GroupNewPeopleListActivity.class, new Intent()
                .putExtra("extra:permission", true).putExtra("extra:group_id", "4001")).setup().get();
        Backend.settle();

        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.group_new_people_list_rv)).getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.people_agree_tv).performClick();
        Backend.settle();

        assertEquals("群成员已满", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedNextPageLeavesTheApplicantsListedWithoutTheErrorView() {
        Session.logIn();
        // The list endpoint gets two replies; the test relies on the first serving the opening
        // load and the second, a failure, serving the pull-up for the next page.
        Backend.answer(HttpConstants.Group_NEW_PEOPLE_LIST, Backend.ok("[{\"member_id\":\"1005\",\"company_id\":\"4001\","
                + "\"name\":\"王五\",\"phone\":\"13900000005\",\"status\":\"0\"}]"), Backend.fail(105, "申请加载过于频繁"));
        GroupNewPeopleListActivity activity = Robolectric.buildActivity(GroupNewPeopleListActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        Backend.settle();
        // Called directly with a null view rather than through a gesture, so the test depends on
        // the method not reading its argument.
        activity.onPullUpToRefresh(null);
        Backend.settle();
        assertEquals("申请加载过于频繁", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Because an applicant is already listed, the failed page must only toast and leave the
        // empty/error view GONE.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.oa_empty_view).getVisibility());
    }
}
