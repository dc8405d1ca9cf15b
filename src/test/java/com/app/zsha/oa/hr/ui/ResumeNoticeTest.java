/*
 * Robolectric tests drive the resume-notice screen and the invitation detail screen against canned
 * server replies. Each test logs in through Session, registers replies per endpoint path with
 * Backend, builds the activity through setup, and calls Backend.settle before it checks requests,
 * views or toasts. Where one path gets several replies, the paging tests expect them to be used in
 * the order listed. Lists are reached by walking the support fragment manager for the interview or
 * apply-for fragment. Request bodies are checked through Backend.body, and the paging assertions
 * read it as the latest request to that path.
 */
package com.app.zsha.oa.hr.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.oa.hr.activity.MineResumeInviteDetailActivity;
import com.app.zsha.oa.hr.fragment.ResumeNoticeApplyForFragment;
import com.app.zsha.oa.hr.fragment.ResumeNoticeInterviewFragment;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Interview invitations and resume-view requests (job 129): the invitations list opens an invitation.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeNoticeTest {

    @Test
    public void anInvitationOpensItsDetail() throws Exception {
        Session.logIn();
        // The invitations reply holds one row flagged as new, and the resume-view list is answered
        // empty, so the apply-for list loads with no rows.
        Backend.answer("Api/Resume/getInvitedList", Backend.ok("{\"unread_total_count\":1,\"data\":[{\"id\":\"9\","
                + "\"company_name\":\"星河科技\",\"title\":\"Java工程师\",\"add_time\":\"1700000000\",\"is_new\":1}]}"));
        Backend.answer("api/resume/getViewResumeList", Backend.ok("{\"total_count\":0,\"undo_total_count\":0,\"data\":[]}"));
        ResumeNoticeActivity screen = Robolectric.buildActivity(ResumeNoticeActivity.class,
                new Intent().putExtra("extra:id", "430")).setup().get();
        // Settling lets the queued requests go out and their replies land; before it, neither
        // Backend.body nor the adapters reflect the load.
        Backend.settle();

        assertEquals(1, Backend.body("Api/Resume/getInvitedList").getInt("new"));
        // The loop keeps the recycler of the last interview fragment it finds, and list stays null
        // if none is attached.
        RecyclerView list = null;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof ResumeNoticeInterviewFragment) {
                list = page.getView().findViewById(R.id.mRecyclerView);
            }
        }
        // The recycler binds view holders only once it is measured and laid out, so without these
        // two calls findViewHolderForAdapterPosition(0) has nothing to return. measure(0, 0)
        // passes an unspecified spec, and the bounds are a 1080 by 1920 pixel phone screen.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // getNextStartedActivity pops the intent that the row click started, so the asserts below
        // check the detail screen's class and the row's id 9 as its extra.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(MineResumeInviteDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9", detail.getStringExtra("extra:id"));
    }

    @Test
    public void theTabsAreLaidOutOnAPhonesScreen() throws Exception {
        Session.logIn();
        // No replies are registered here, because the test checks only layout and not loaded rows.
        ResumeNoticeActivity screen = Robolectric.buildActivity(ResumeNoticeActivity.class).setup().get();
        Backend.settle();
        View content = screen.findViewById(android.R.id.content);
        // Views report height 0 until they are laid out, so Screen.layOut must run over the whole
        // content view before the tab height can be checked.
        Screen.layOut(content);
        assertTrue(screen.findViewById(R.id.mTabLayout).getHeight() > 0);
    }

    @Test
    public void aPullDownAfterAPullUpAsksForTheFirstPageAgain() throws Exception {
        Session.logIn();
        Backend.answer("Api/Resume/getInvitedList", Backend.ok("{\"unread_total_count\":1,\"data\":[{\"id\":\"9\",\"company_name\":\"星河科技\",\"title\":\"Java工程师\"}]}"));
        ResumeNoticeActivity screen = Robolectric.buildActivity(ResumeNoticeActivity.class).setup().get();
        Backend.settle();
        // The first load asks for page 1, and each pull-up is expected to step the page by one.
        assertEquals(1, Backend.body("Api/Resume/getInvitedList").getInt("page"));
        View layout = null;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof ResumeNoticeInterviewFragment) {
                layout = page.getView().findViewById(R.id.mSmartRefreshLayout);
            }
        }
        Screen.pullUp(layout);
        Backend.settle();
        assertEquals(2, Backend.body("Api/Resume/getInvitedList").getInt("page"));
        // SmartRefreshLayout keeps its refresh listener in the private mRefreshListener field.
        // Reading it by reflection and calling onRefresh stands in for a pull-down gesture, and
        // the request that follows must go back to page 1 rather than continue from page 2.
        Field refresh = SmartRefreshLayout.class.getDeclaredField("mRefreshListener");
        refresh.setAccessible(true);
        ((OnRefreshListener) refresh.get(layout)).onRefresh((SmartRefreshLayout) layout);
        Backend.settle();
        assertEquals(1, Backend.body("Api/Resume/getInvitedList").getInt("page"));
    }

    @Test
    public void comingBackAfterAPullUpReloadsTheFirstPage() throws Exception {
        Session.logIn();
        Backend.answer("Api/Resume/getInvitedList", Backend.ok("{\"unread_total_count\":1,\"data\":[{\"id\":\"9\",\"company_name\":\"星河科技\",\"title\":\"Java工程师\"}]}"));
        ActivityController<ResumeNoticeActivity> screen = Robolectric.buildActivity(ResumeNoticeActivity.class).setup();
        Backend.settle();
        for (Fragment page : screen.get().getSupportFragmentManager().getFragments()) {
            if (page instanceof ResumeNoticeInterviewFragment) {
                Screen.pullUp(page.getView().findViewById(R.id.mSmartRefreshLayout));
            }
        }
        Backend.settle();
        assertEquals(2, Backend.body("Api/Resume/getInvitedList").getInt("page"));
        // Pausing and resuming must reset paging, so the next list request asks for page 1 again
        // and not page 3.
        screen.pause().resume(); // an invitation opened and closed
        Backend.settle();
        assertEquals(1, Backend.body("Api/Resume/getInvitedList").getInt("page"));
    }

    @Test
    public void aNextPageTheServerRefusesIsAskedAgainByTheNextPullUp() throws Exception {
        Session.logIn();
        // Each path gets three replies in order: the first page, a refused second page, then an
        // empty page. Each fragment's two pull-ups therefore meet the refusal first and then the
        // retry.
        Backend.answer("Api/Resume/getInvitedList", Backend.ok("{\"unread_total_count\":1,\"data\":[{\"id\":\"9\",\"company_name\":\"星河科技\",\"title\":\"Java工程师\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"data\":[]}"));
        Backend.answer("api/resume/getViewResumeList", Backend.ok("{\"undo_total_count\":1,\"data\":[{\"id\":\"5\",\"name\":\"李四\",\"company_name\":\"星河科技\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"data\":[]}"));
        ResumeNoticeActivity screen = Robolectric.buildActivity(ResumeNoticeActivity.class).setup().get();
        Backend.settle();
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // Only the two list fragments are pulled, and any other fragment in the manager is
            // skipped.
            if (!(page instanceof ResumeNoticeInterviewFragment || page instanceof ResumeNoticeApplyForFragment)) {
                continue;
            }
            Screen.pullUp(page.getView().findViewById(R.id.mSmartRefreshLayout)); // the next page, refused
            Backend.settle();
            Screen.pullUp(page.getView().findViewById(R.id.mSmartRefreshLayout));
            Backend.settle();
        }
        // After a refused page 2, the invitations list must ask for page 2 again instead of moving
        // on to 3, while the apply-for list's retry is expected to go out as page 1.
        assertEquals(2, Backend.body("Api/Resume/getInvitedList").getInt("page"));
        assertEquals(1, Backend.body("api/resume/getViewResumeList").getInt("page"));
    }

    @Test
    public void theLastRequestAgreedToLeavesNoRequestListed() throws Exception {
        Session.logIn();
        // The second reply answers the reload after agreeing: the pending count drops to 0 and the
        // list comes back empty.
        Backend.answer("api/resume/getViewResumeList", Backend.ok("{\"undo_total_count\":1,\"data\":[{\"id\":\"5\",\"name\":\"李四\",\"company_name\":\"星河科技\"}]}"),
                Backend.ok("{\"undo_total_count\":0,\"data\":[]}"));
        Backend.answer("api/resume/viewResumeCheck", Backend.ok("1"));
        ResumeNoticeActivity screen = Robolectric.buildActivity(ResumeNoticeActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = null;
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof ResumeNoticeApplyForFragment) {
                list = page.getView().findViewById(R.id.mRecyclerView);
            }
        }
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The tap goes to the row's agreeLayout rather than the row itself, and the check request
        // must carry that row's id 5.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.agreeLayout).performClick();
        Backend.settle();
        assertEquals("5", Backend.body("api/resume/viewResumeCheck").getString("id"));
        // The adapter must follow the empty reload rather than keep the agreed row.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void anAcceptanceTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        // The invitation is served with is_accept "0", and accepting it is refused with a 400
        // whose message must reach the user as a toast.
        Backend.answer("Api/Resume/getInvitedInfo", Backend.ok("{\"id\":\"9\",\"company_name\":\"星河科技\",\"is_accept\":\"0\"}"));
        Backend.answer("Api/Resume/acceptInvited", Backend.fail(400, "面试已取消"));
        MineResumeInviteDetailActivity invitation = Robolectric.buildActivity(MineResumeInviteDetailActivity.class,
                new Intent().putExtra("extra:id", "9")).setup().get(); // as a tapped invitation or its push opens it
        Backend.settle();
        // Tapping the agree area sends acceptInvited with the id 9 that came in the intent extra.
        invitation.findViewById(R.id.invite_agree_ll).performClick();
        Backend.settle();
        assertEquals("9", Backend.body("Api/Resume/acceptInvited").getString("id"));
        assertTrue(ShadowToast.showedToast("面试已取消"));
    }

    @Test
    public void anInvitationThatFailsToLoadSaysWhy() throws Exception {
        Session.logIn();
        Backend.answer("Api/Resume/getInvitedInfo", Backend.fail(400, "邀请已失效"));
        MineResumeInviteDetailActivity invitation = Robolectric.buildActivity(MineResumeInviteDetailActivity.class,
                new Intent().putExtra("extra:id", "9")).setup().get();
        Backend.settle();
        assertTrue(ShadowToast.showedToast("邀请已失效"));
        // The invitation never loaded, so tapping the inviter's picture must start nothing and
        // getNextStartedActivity returns null.
        invitation.findViewById(R.id.invite_user_log_icon).performClick(); // the inviter's picture
        assertNull(shadowOf(invitation).getNextStartedActivity());
    }
}
