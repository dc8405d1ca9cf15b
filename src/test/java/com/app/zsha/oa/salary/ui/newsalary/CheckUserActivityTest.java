/*
 * Tests the housing-fund member picker and its search screen against a scripted backend. The
 * picker is opened with a base id and extra:allFundMember listing a member outside the roster. Its
 * search entry starts the search screen, which the tests build from the started intent so the same
 * extras reach it. A search sets text in edit_search and sends IME_ACTION_SEARCH, then the
 * Oa/Api/1025 reply is settled and the result rows are counted. The last test sends a base's
 * members through the picker and back into the base editor to check the names shown.
 */
package com.app.zsha.oa.salary.ui.newsalary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.app.zsha.R;
import com.app.zsha.oa.workorder.bean.AcFundBeanList;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The member picker of a housing-fund base (job 117): its search, and the members it hands back to a base. */
@RunWith(RobolectricTestRunner.class)
public class CheckUserActivityTest {

    @Test
    public void theMemberPickerOfANewBaseOpensItsSearch() {
        Session.logIn();
        // The roster reply holds only member 1002; 1007, named in extra:allFundMember, is not
        // among them.
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"member_list\":[{\"id\":\"1002\",\"name\":\"李四\",\"tag\":\"L\"}]}"));
        CheckUserActivity picker = Robolectric.buildActivity(CheckUserActivity.class,
                new Intent().putExtra("extra:id", "9").putExtra("extra:allFundMember", "1007")).setup().get();
        Backend.settle();
        picker.findViewById(R.id.tv_search_member).performClick();
        Intent search = shadowOf(picker).getNextStartedActivity();
        // The search entry starts CheckUserSearchActivity rather than filtering in place.
        assertEquals(CheckUserSearchActivity.class.getName(), search.getComponent().getClassName());
    }

    @Test
    public void theSearchLeavesOutTheMembersOfOtherBases() {
        Session.logIn();
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"member_list\":[{\"id\":\"1002\",\"name\":\"李四\",\"tag\":\"L\"}]}"));
        CheckUserActivity picker = Robolectric.buildActivity(CheckUserActivity.class,
                new Intent().putExtra("extra:id", "9").putExtra("extra:allFundMember", "1007")).setup().get();
        Backend.settle();
        picker.findViewById(R.id.tv_search_member).performClick();
        // Built from the picker's started intent, so extra:allFundMember 1007 reaches the search.
        CheckUserSearchActivity search = Robolectric.buildActivity(CheckUserSearchActivity.class,
                shadowOf(picker).getNextStartedActivity()).setup().get();
        // The search reply returns 1002 and 1007; 1007 belongs to another base, so only 1002 may
        // stay.
        Backend.answer("Oa/Api/1025", Backend.ok("[{\"id\":\"1002\",\"name\":\"李四\",\"levels\":\"0\",\"sup_name\":\"\"},"
                + "{\"id\":\"1007\",\"name\":\"李七\",\"levels\":\"0\",\"sup_name\":\"\"}]"));
        android.widget.TextView box = search.findViewById(R.id.edit_search);
        box.setText("李");
        // onEditorAction with IME_ACTION_SEARCH runs the search as the keyboard's search key
        // would.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        android.support.v7.widget.RecyclerView rows = search.findViewById(R.id.memberList);
        // Two hits minus the excluded 1007 leave one row.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aSearchMatchingOnlyMembersOfOtherBasesListsNone() {
        Session.logIn();
        // The search is opened directly with 1007 excluded, without going through the picker.
        CheckUserSearchActivity search = Robolectric.buildActivity(CheckUserSearchActivity.class,
                new Intent().putExtra("extra:allFundMember", "1007")).setup().get();
        Backend.answer("Oa/Api/1025", Backend.ok("[{\"id\":\"1007\",\"name\":\"李七\",\"levels\":\"0\",\"sup_name\":\"\"}]"));
        android.widget.TextView box = search.findViewById(R.id.edit_search);
        box.setText("七");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        android.support.v7.widget.RecyclerView rows = search.findViewById(R.id.memberList);
        // The only hit is excluded, so the list must be empty rather than show unfiltered hits.
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void aSearchFindingNoOneListsNoneOfTheSearchBefore() {
        Session.logIn();
        CheckUserSearchActivity search = Robolectric.buildActivity(CheckUserSearchActivity.class,
                new Intent().putExtra("memberType", 1)).setup().get(); // 金库 → 安全管理's first keeper's search
        // The first search gets one member and the second gets an empty array, in the order the
        // two searches are sent.
        Backend.answer("Oa/Api/1025", Backend.ok("[{\"id\":\"1002\",\"name\":\"李四\",\"levels\":\"0\",\"sup_name\":\"\"}]"), Backend.ok("[]"));
        android.widget.TextView box = search.findViewById(R.id.edit_search);
        box.setText("李");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        // A second search with no hits must clear the first search's row rather than leave it on
        // the list.
        box.setText("张");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        android.support.v7.widget.RecyclerView rows = search.findViewById(R.id.memberList);
        assertEquals(0, rows.getAdapter().getItemCount()); // before, 李四, whom a tap made the keeper
    }

    @Test
    public void aSearchTheServerRefusesSaysWhy() {
        Session.logIn();
        CheckUserSearchActivity search = Robolectric.buildActivity(CheckUserSearchActivity.class,
                new Intent().putExtra("memberType", 1)).setup().get(); // 金库 → 安全管理's first keeper's search
        // Backend.fail makes the endpoint refuse with status 400 and the given message.
        Backend.answer("Oa/Api/1025", Backend.fail(400, "无权搜索员工"));
        android.widget.TextView box = search.findViewById(R.id.edit_search);
        box.setText("李");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        // The server's message must reach the user as a toast.
        org.junit.Assert.assertTrue(ShadowToast.showedToast("无权搜索员工"));
    }

    @Test
    public void aMemberKnownByNicknameIsStillNamedAfterTheBasesMembersArePicked() {
        Session.logIn();
        // A base whose only member, 1002, has an empty name and only a nickname set.
        AcFundBeanList.AcFundBean base = new Gson().fromJson("{\"id\":\"9\",\"base_fund\":\"5000\",\"member_fund\":\"400\","
                + "\"company_fund\":\"400\",\"member_list\":[{\"id\":\"1002\",\"name\":\"\",\"nickname\":\"小王\"}]}", AcFundBeanList.AcFundBean.class);
        OAJobSalaryEditAddPersonalBasisSetActivity edit = Robolectric.buildActivity(OAJobSalaryEditAddPersonalBasisSetActivity.class,
                new Intent().putExtra("extra:bean", base).putExtra("extra:ids", "")).setup().get(); // as 公积金's base row launches it
        edit.findViewById(R.id.add_members).performClick();
        // The add_members tap starts the picker for a result; its intent is reused to build the
        // picker.
        ShadowActivity.IntentForResult forMembers = shadowOf(edit).getNextStartedActivityForResult();
        // The roster repeats member 1002 with an empty name and a nickname.
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"member_list\":[{\"id\":\"1002\",\"name\":\"\",\"nickname\":\"小王\",\"tag\":\"X\"}]}"));
        CheckUserActivity picker = Robolectric.buildActivity(CheckUserActivity.class, forMembers.intent).setup().get();
        Backend.settle();
        picker.findViewById(R.id.submit_tv).performClick(); // 1002 comes ticked, as a member of the base
        // Feeding the picker's result code and intent back runs the editor's result handling,
        // which refills its members list.
        shadowOf(edit).receiveResult(forMembers.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Laying out the decor view binds the RecyclerView's rows so position 0 has a holder.
        Screen.layOut(edit.getWindow().getDecorView());
        android.support.v7.widget.RecyclerView rows = edit.findViewById(R.id.membersRecycle);
        android.widget.TextView name = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_user_name);
        // The row must show the nickname when the name is empty.
        assertEquals("小王", name.getText().toString()); // before, an empty name
    }
}
