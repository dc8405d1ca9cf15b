/*
 * Robolectric tests for finding a social organisation and asking to link it as the upper
 * department, plus a check that the organisation home passes its own id to the new-applicants
 * list. The first test types a keyword, searches, and clicks the result. It then checks the link
 * request's fields and expects the screen to finish. The second opens the main screen on an
 * organisation reply and taps its entry. It builds the started activity from that exact intent and
 * checks the company_id that activity requests.
 */
package com.app.zsha.group.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 64: find a social organisation and ask to link it as the upper department. */
@RunWith(RobolectricTestRunner.class)
public class GroupStructureAddActivityTest {

    @Test
    public void aFoundOrganisationIsAskedToBecomeTheUpperDepartment() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.GROUP_ENTRY_ADD_SEARCH_LIST, Backend.ok("[{\"id\":\"51\",\"orgnize_name\":\"商会\"}]"));
        Backend.answer(HttpConstants.GROUP_ENTRY_ADD_MANAGERMENT, Backend.ok("[]"));
        // The id given as the orgnize_id extra is the one the link request must carry back.
        Intent start = new Intent(App.getInstance(), GroupStructureAddActivity.class).putExtra("orgnize_id", "50");
        GroupStructureAddActivity activity = Robolectric.buildActivity(GroupStructureAddActivity.class, start).setup().get();

        ((EditText) activity.findViewById(R.id.txtfind)).setText("商");
        activity.findViewById(R.id.iv_search).performClick();
        Backend.settle();
        assertEquals("商", Backend.body(HttpConstants.GROUP_ENTRY_ADD_SEARCH_LIST).getString("keyword"));

        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.sear_lv)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // The last adapter position is clicked rather than 0, so any header rows the
        // pull-to-refresh list puts ahead of the single result don't shift it.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        Backend.settle();

        JSONObject sent = Backend.body(HttpConstants.GROUP_ENTRY_ADD_MANAGERMENT);
        assertEquals("商会", sent.getString("orgnize_name"));
        assertEquals("50", sent.getString("orgnize_id"));
        // The request also carries type 2, and the screen finishes once the request has been sent.
        assertEquals(2, sent.getInt("type"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theOrganisationHomesNewMembersAreAskedForThatOrganisation() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MASTER_INDEX_INFO, Backend.ok("{\"id\":\"4001\",\"type\":4,\"companyId\":\"4001\","
                + "\"name\":\"公益联盟\",\"join_type\":\"1\",\"status\":1,\"memberId\":\"1001\"}"));
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Backend.settle();
        main.findViewById(R.id.entry1_tv).performClick();
        // Building the next activity from the intent main actually started, not a hand-made one,
        // is what makes this test the hand-over: the id 4001 from the index reply must reach the
        // list request as company_id.
        Robolectric.buildActivity(GroupNewPeopleListActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Backend.settle();
        assertEquals("4001", Backend.body(HttpConstants.Group_NEW_PEOPLE_LIST).getString("company_id"));
    }
}
