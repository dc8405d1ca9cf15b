/*
 * Robolectric tests for picking an approver through SearchNewApproveActivity. The search helper
 * stubs a member search that returns the logged-in user at position 0 and member 1002 at position
 * 1. It then types a query, fires the search action and lays out the RecyclerView so its view
 * holders exist. Picking 1002 must return it as the "bean" result. Picking oneself must show the
 * myselftoapprove text and keep the screen open. A member listed with a blank name must be shown
 * by nickname.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Searching a colleague by name as an approver (job 101), from 指定审批人's 搜索. */
@RunWith(RobolectricTestRunner.class)
public class SearchNewApproveActivityTest {

    /**
     * Returns the search screen with its results laid out on a 1080 by 1920 area. ids is passed
     * through as extra:ids, and type is always 1.
     */
    private static Activity search(String ids) {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_MEMBER_LIST_SEARCH, Backend.ok("[{\"id\":\"" + Session.MEMBER_ID
                + "\",\"name\":\"Test User\",\"levels\":\"1\"},{\"id\":\"1002\",\"name\":\"李四\",\"levels\":\"2\"}]"));
        Activity search = Robolectric.buildActivity(SearchNewApproveActivity.class,
                new Intent().putExtra("extra:ids", ids).putExtra("type", 1)).setup().get();
        TextView field = search.findViewById(R.id.edit_search);
        field.setText("李");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        RecyclerView found = search.findViewById(R.id.memberList);
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        return search;
    }

    @Test
    public void aColleagueFoundIsListedAndHandedBack() {
        Activity search = search("");
        ((RecyclerView) search.findViewById(R.id.memberList)).findViewHolderForAdapterPosition(1).itemView.performClick();
        NewRosterPeopleSortModel picked = shadowOf(search).getResultIntent().getParcelableExtra("bean");
        // The returned bean holds id as the number 1002, although the reply sent it as a string.
        assertEquals(1002, picked.id);
    }

    @Test
    public void theUserFoundIsRefusedAsTheirOwnApprover() {
        // Position 0 is the logged-in user, because the stubbed reply lists Session.MEMBER_ID
        // first.
        Activity search = search("");
        ((RecyclerView) search.findViewById(R.id.memberList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(search.getString(R.string.myselftoapprove), ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
    }

    @Test
    public void aColleagueKnownByNicknameIsListedByIt() {
        Session.logIn();
        // The reply gives a blank name alongside a nickname, so the row must show the nickname.
        Backend.answerOA(HttpConstants.OA_MEMBER_LIST_SEARCH, Backend.ok("[{\"id\":\"1002\",\"name\":\"\",\"nickname\":\"小王\",\"levels\":\"2\"}]"));
        Activity search = Robolectric.buildActivity(SearchNewApproveActivity.class,
                new Intent().putExtra("extra:ids", "").putExtra("type", 1)).setup().get();
        TextView field = search.findViewById(R.id.edit_search);
        field.setText("小");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        RecyclerView found = search.findViewById(R.id.memberList);
        found.measure(0, 0);
        found.layout(0, 0, 1080, 1920);
        TextView name = found.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_approve_name);
        assertEquals("小王", name.getText().toString()); // before, an empty name
    }
}
