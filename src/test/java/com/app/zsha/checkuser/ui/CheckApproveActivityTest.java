/*
 * Tests the approver picker CheckApproveActivity and its department drill-down
 * OAApproveChildDepartmentActivity. The picker loads often-used checkers and the roster's members
 * and departments from Backend, and its rows are laid out by hand or through Screen.layOut so that
 * view holders exist before they are clicked. A valid pick returns a result Intent whose "bean"
 * extra is a NewRosterPeopleSortModel. A refusal instead shows a custom toast, read from
 * toast_msg_tv, and leaves the picker open. Department screens are built directly from a
 * DepartmentBean extra, and extra:approve_opinion selects the kind of form they serve.
 */
package com.app.zsha.checkuser.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import java.util.Collections;

import com.app.zsha.R;
import com.app.zsha.oa.activity.OAApproveChildDepartmentActivity;
import com.app.zsha.oa.approve.HttpUrlConstants;
import com.app.zsha.oa.bean.NewRosterPeopleSortModel;
import com.app.zsha.oa.salary.bean.DepartmentBean;
import com.app.zsha.oa.salary.bean.MemberBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Picking an approver among the often-used ones (job 101): the user cannot pick themselves.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckApproveActivityTest {

    @Test
    public void anOftenUsedApproverIsHandedBackButNotMyself() {
        Session.logIn();
        // The first often-used entry is the logged-in member and the second is 1002, so one click
        // is refused and the other is accepted.
        Backend.answer(HttpUrlConstants.GET_OFTEN_CHECKER, Backend.ok("{\"data\":[{\"member_id\":" + Session.MEMBER_ID + ",\"name\":\"Test User\",\"sup_name\":\"\"},"
                + "{\"member_id\":1002,\"name\":\"Li\",\"sup_name\":\"\"}]}"));
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"member_list\":[],\"department\":[]}"));
        Activity picker = Robolectric.buildActivity(CheckApproveActivity.class, new Intent().putExtra("type", 1)).setup().get();
        Backend.settle();
        RecyclerView often = picker.findViewById(R.id.approve_menmber_list);
        // A fixed 1080x1920 layout makes the RecyclerView bind its rows so that holders can be
        // fetched by position.
        often.measure(0, 0);
        often.layout(0, 0, 1080, 1920);
        // The roster is empty, so both rows are often-used entries, including the user's own,
        // which is listed but refused when clicked.
        assertEquals(2, often.getAdapter().getItemCount());

        often.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(picker.getString(R.string.myselftoapprove),
                ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_tv)).getText().toString());
        assertFalse(picker.isFinishing());
        often.findViewHolderForAdapterPosition(1).itemView.performClick();
        NewRosterPeopleSortModel chosen = shadowOf(picker).getResultIntent().getParcelableExtra("bean");
        // The picked member's "1002" from the answer comes back as the int id 1002.
        assertEquals(1002, chosen.id);
    }

    @Test
    public void thePickerShowsSeveralMembersOnOneScreen() {
        Session.logIn();
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":[],\"member_list\":[{\"id\":\"1101\",\"name\":\"Li\",\"levels\":\"2\"},"
                + "{\"id\":\"1102\",\"name\":\"Wang\",\"levels\":\"2\"},{\"id\":\"1103\",\"name\":\"Wu\",\"levels\":\"2\"}]}"));
        Activity picker = Robolectric.buildActivity(CheckApproveActivity.class, new Intent().putExtra("type", 1)).setup().get();
        Backend.settle();
        View screen = picker.getWindow().getDecorView();
        Screen.layOut(screen);
        RecyclerView members = picker.findViewById(R.id.approve_menmber_list);
        assertEquals(3, members.getChildCount());
        // All three rows are laid out and the third ends above 470 pixels, so several members fit
        // in the top part of one screen.
        assertTrue(members.getChildAt(2).getBottom() < 470);
    }

    @Test
    public void anApproverAlreadyChosenIsRefused() {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_OFTEN_CHECKER, Backend.ok("{\"data\":[{\"member_id\":1002,\"name\":\"Li\",\"sup_name\":\"\"}]}"));
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"member_list\":[],\"department\":[]}"));
        Activity picker = Robolectric.buildActivity(CheckApproveActivity.class,
                new Intent().putExtra("memberIds", "").putExtra("ids", "1002").putExtra("type", 1)).setup().get();
        Backend.settle();
        RecyclerView often = picker.findViewById(R.id.approve_menmber_list);
        often.measure(0, 0);
        often.layout(0, 0, 1080, 1920);
        often.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(picker.getString(R.string.check_approve_repeat),
                ((android.widget.TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_tv)).getText().toString());
        assertFalse(picker.isFinishing());
    }

    @Test
    public void aDepartmentOpensItsMembers() {
        Session.logIn();
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"member_list\":[],\"department\":[{\"id\":\"11\",\"title\":\"技术部\","
                + "\"members\":[{\"id\":\"1003\",\"name\":\"Wang\"}]}]}"));
        // With activity checks on, starting a screen the manifest does not declare fails, so the
        // click below also proves the department screen is declared.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a phone starts only the screens its manifest names
        Activity picker = Robolectric.buildActivity(CheckApproveActivity.class, new Intent().putExtra("type", 1)).setup().get();
        Backend.settle();
        RecyclerView rows = picker.findViewById(R.id.approve_menmber_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // The roster has no members, so row 0 is the department, and it opens the department
        // screen for a result.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent department = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(OAApproveChildDepartmentActivity.class.getName(), department.getComponent().getClassName());
    }

    @Test
    public void aDepartmentsMemberIsPickedForTheGeneralForm() {
        Session.logIn();
        MemberBean wang = new MemberBean();
        wang.setId("1003");
        wang.setName("Wang");
        DepartmentBean tech = new DepartmentBean();
        tech.setTitle("技术部");
        tech.setMembers(Collections.singletonList(wang));
        Activity department = Robolectric.buildActivity(OAApproveChildDepartmentActivity.class, new Intent()
                .putExtra("departmentbean", tech).putExtra("extra:approve_opinion", 0)).setup().get();
        RecyclerView people = department.findViewById(R.id.people_list_view);
        people.measure(0, 0);
        people.layout(0, 0, 1080, 1920);
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1003, ((NewRosterPeopleSortModel) shadowOf(department).getResultIntent().getParcelableExtra("bean")).id);
    }

    @Test
    public void aTransferPickedTwoDepartmentsDownClosesTheDepartmentAbove() {
        Session.logIn();
        DepartmentBean group = new DepartmentBean();
        group.setTitle("销售一组");
        group.setCount("1");
        group.setMembers(Collections.emptyList());
        DepartmentBean sales = new DepartmentBean();
        sales.setTitle("销售部");
        sales.setMembers(Collections.emptyList());
        // The sales department has one sub-department and no direct members, so row 0 of
        // top_department_list opens that group.
        sales.setSub(Collections.singletonList(group));
        Activity department = Robolectric.buildActivity(OAApproveChildDepartmentActivity.class, new Intent()
                .putExtra("departmentbean", sales).putExtra("extra:approve_opinion", 3)).setup().get();
        ((ListView) department.findViewById(R.id.top_department_list)).performItemClick(null, 0, 0); // 销售一组
        Intent child = shadowOf(department).getNextStartedActivity();
        // Handing the child's own Intent back with RESULT_OK acts as the member picked two levels
        // down; for approve_opinion 3 the parent must then finish and pass RESULT_OK upward.
        shadowOf(department).receiveResult(child, Activity.RESULT_OK, child); // 销售一组 handed its member to 转交理由
        assertTrue(department.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(department).getResultCode());
    }

    @Test
    public void aLetterOfTheIndexScrollsToItsMembers() {
        Session.logIn();
        // One member named 王五 and fifteen named 李四 sort into two index groups, with the 王 group
        // after fifteen rows of 李.
        StringBuilder members = new StringBuilder("{\"id\":\"1200\",\"name\":\"王五\"}");
        for (int i = 1; i <= 15; i++) {
            members.append(",{\"id\":\"").append(1200 + i).append("\",\"name\":\"李四\"}");
        }
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":[],\"member_list\":[" + members + "]}"));
        Activity picker = Robolectric.buildActivity(CheckApproveActivity.class, new Intent().putExtra("type", 1)).setup().get();
        Backend.settle();
        Screen.layOut(picker.getWindow().getDecorView());
        android.view.ViewGroup letters = picker.findViewById(R.id.letter_view);
        letters.getChildAt(letters.getChildCount() - 1).performClick(); // W, after L
        // Tapping the last letter must scroll past the 李 rows, so the scroll offset becomes
        // positive.
        assertTrue(picker.findViewById(R.id.scrollView).getScrollY() > 0);
    }
}
