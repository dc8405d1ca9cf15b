/*
 * Walks from a member's month-by-month history into one month's detail, checking that the member
 * id given to the list screen is sent with both requests and that the detail builds its counts
 * line from the reply. The month row's click starts the detail, and that same intent is used to
 * build the detail screen, so the test sees what the list hands over.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 109: a member's history by month, and a month's detail with its completed orders counted by level.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskHistoryDataTest {

    @Test
    public void aMonthOpensItsDetailWithCountsByLevel() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.USER_ACHIEVEMENTS_HISTORY_LIST,
                Backend.ok("[{\"year\":\"2026\",\"mouth\":\"11\",\"mouthTotal\":\"80\",\"taskIntegral\":\"12\"}]"));
        OATaskHistoryDataActivity list = Robolectric.buildActivity(OATaskHistoryDataActivity.class,
                new Intent().putExtra("extra:member_id", "7")).setup().get();
        Backend.settle();
        assertEquals("7", Backend.body(HttpConstants.USER_ACHIEVEMENTS_HISTORY_LIST).getString("member_id"));
        RecyclerView rows = (RecyclerView) list.findViewById(R.id.mXRecyclerView);
        // A RecyclerView creates no rows until it is measured and laid out; measure(0, 0) passes
        // unspecified specs, and layout then fixes a 480 by 800 box so getChildAt(0) exists.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        rows.getChildAt(0).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The tapped row's month, "11", is handed on under the extra mouth, the spelling the reply
        // uses.
        assertEquals("11", opened.getStringExtra("mouth"));

        // The detail reply is set only now because the detail screen is built after the list's
        // intent has been read.
        Backend.answer(HttpConstants.USER_ACHIEVEMENTS_HISTORY_DETAIL, Backend.ok("{\"mouthTotal\":\"80\",\"taskIntegral\":\"12\","
                + "\"sNum\":2,\"cNum\":1,\"completeList\":[{\"id\":\"3\",\"title\":\"修灯\",\"taskLevel\":1}]}"));
        OATaskHistoryDataDetailActivity detail = Robolectric.buildActivity(OATaskHistoryDataDetailActivity.class, opened).setup().get();
        Backend.settle();
        // The member id still reaches the detail request, so the list must pass it along in the
        // intent it starts.
        assertEquals("7", Backend.body(HttpConstants.USER_ACHIEVEMENTS_HISTORY_DETAIL).getString("member_id"));
        // The line takes its counts from sNum 2 and cNum 1, not from counting completeList, whose
        // one order has taskLevel 1.
        assertEquals("共完成工单：S级工单2个C级工单1个", ((TextView) detail.findViewById(R.id.finishTaskTv)).getText().toString());
    }
}
