/*
 * Tests MineResumeDetailActivity opened for member 601 through IntentConfig.MEMBER_ID. One test
 * checks that switching tabs replaces the shared RecyclerView adapter's rows instead of keeping
 * the last tab's. Another checks that background threads nested in the activity end once it is
 * destroyed. The last taps share with no resume loaded and expects no Intent to start.
 */
package com.app.zsha.oa.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A member's resume (job 128): each tab shows its own list.
 */
@RunWith(RobolectricTestRunner.class)
public class MineResumeDetailActivityTest {

    @Test
    public void anEmptyTabNoLongerShowsTheRowsOfTheTabBefore() throws Exception {
        Session.logIn();
        // Only the intention list has an entry, so the first tab shows one row and every other tab
        // is empty.
        Backend.answer(HttpConstants.GET_MINE_RESUME_DETAIL, Backend.ok("{\"id\":\"77\",\"member_id\":\"601\","
                + "\"name\":\"求职者1\",\"marital_status\":\"1\",\"intention_list\":[{\"id\":\"41\",\"job_name\":\"Java\"}],"
                + "\"experience_list\":[],\"program_list\":[],\"education_list\":[]}"));
        MineResumeDetailActivity screen = Robolectric.buildActivity(MineResumeDetailActivity.class,
                new Intent().putExtra(IntentConfig.MEMBER_ID, "601")).setup().get();
        Backend.settle();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        assertEquals(1, list.getAdapter().getItemCount());

        // The experience tab has no entries, so it must show the empty view and drop the intention
        // row.
        screen.findViewById(R.id.resume_experience_title_tv).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aResumeLeftBeforeItsFragmentsShowStopsWaitingForThem() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GET_MINE_RESUME_DETAIL, Backend.ok("{\"id\":\"77\",\"member_id\":\"601\",\"marital_status\":\"1\"}"));
        // The lifecycle stops at resume, skipping the visible step that setup would add, so the
        // fragments are never attached to a window.
        ActivityController<MineResumeDetailActivity> screen = Robolectric.buildActivity(MineResumeDetailActivity.class,
                new Intent().putExtra(IntentConfig.MEMBER_ID, "601")).create().start().resume();
        Backend.settle(); // the resume is shown while its fragments are not yet on the window
        screen.pause().stop().destroy();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Threads whose class name starts with the activity's name are classes nested inside
            // it; each gets up to two seconds to end after destroy.
            if (thread.getClass().getName().startsWith(MineResumeDetailActivity.class.getName())) {
                thread.join(2000);
                assertFalse(thread.isAlive()); // before: it polled the fragments for ever
            }
        }
    }

    @Test
    public void shareTappedBeforeAResumeIsThereSharesNothing() {
        Session.logIn();
        // No resume detail is stubbed, so the screen has no resume when share is tapped.
        MineResumeDetailActivity screen = Robolectric.buildActivity(MineResumeDetailActivity.class).setup().get();
        screen.findViewById(R.id.iv_right).performClick(); // before: a NullPointerException
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
