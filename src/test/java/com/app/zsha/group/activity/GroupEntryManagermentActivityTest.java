/*
 * Robolectric tests for GroupEntryManagermentActivity, opened with an organisation id extra. One
 * test refuses a link request through the row button and the confirm dialog, and checks the status
 * sent. The other checks that a refused next page shows the server's message as a toast and leaves
 * the list without the error view.
 */
package com.app.zsha.group.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.library.widget.pulltorefresh.PullToRefreshRecyclerView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 59 and 64: an organisation answers the requests of others to link with it. */
@RunWith(RobolectricTestRunner.class)
public class GroupEntryManagermentActivityTest {

    @Test
    public void aRefusedLinkIsSentAsARefusal() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GROUP_ENTRY_MANAGERMENT_INDEX, Backend.ok("[{\"id\":\"81\",\"name\":\"青年志愿者协会\",\"apply_type\":\"2\"}]"));
        Backend.answer(HttpConstants.GROUP_ENTRY_ADD_STATUS, Backend.ok("{}"));
        GroupEntryManagermentActivity activity = Robolectric.buildActivity(GroupEntryManagermentActivity.class,
                new Intent().putExtra("orgnize_id", "4001")).setup().get();
        Backend.settle();

        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.group_entry_new_rv)).getRefreshableView();
        list.measure(0, 0);
        // A full-size layout binds row 0 so that its refuse button can be clicked.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.group_unagree_tv).performClick();
        // Refusing asks for confirmation, and nothing is sent until the dialog's positive button
        // is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();

        assertEquals("81", Backend.body(HttpConstants.GROUP_ENTRY_ADD_STATUS).getString("id"));
        // optInt gives 0 when status is missing, so -1 shows that the refusal was sent explicitly.
        assertEquals(-1, Backend.body(HttpConstants.GROUP_ENTRY_ADD_STATUS).optInt("status"));
    }

    @Test
    public void aRefusedNextPageLeavesTheLinkRequestsListedWithoutTheErrorView() {
        Session.logIn();
        Backend.answer(HttpConstants.GROUP_ENTRY_MANAGERMENT_INDEX, Backend.ok("[{\"id\":\"81\",\"name\":\"青年志愿者协会\",\"apply_type\":\"2\"}]"),
                Backend.fail(105, "申请加载过于频繁"));
        GroupEntryManagermentActivity activity = Robolectric.buildActivity(GroupEntryManagermentActivity.class,
                new Intent().putExtra("orgnize_id", "4001")).setup().get();
        Backend.settle();
        // The pull-up callback is called directly with no view, which asks for the next page.
        activity.onPullUpToRefresh(null);
        Backend.settle();
        assertEquals("申请加载过于频繁", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The error view stays hidden because rows from the first page are still listed.
        assertEquals(android.view.View.GONE, activity.findViewById(R.id.oa_empty_view).getVisibility());
    }
}
