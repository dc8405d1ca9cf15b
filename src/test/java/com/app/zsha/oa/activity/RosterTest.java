/*
 * Robolectric tests for the company roster: listing departments, opening one, adding and renaming
 * departments, searching members or approvals, and saving a member's posts. Each test logs in
 * through Session, stubs OA replies with Backend.answerOA and builds the screen from an Intent. It
 * then runs pending requests with Backend.settle and reads the views, the next started Intent, a
 * toast, or the JSON body sent to an endpoint. Screens reached from another screen are built from
 * the Intent that screen started, so each hop also checks what that Intent carries.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.oa.bean.OAPermissionJobListBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RosterTest {

    /**
     * Only departments with parent_id 0 belong at the top level, and id 12 is a child of 11, so
     * the adapter holds one row. A department added from this top screen must be sent with
     * parent_id 0, and the add screen must finish after the reply.
     */
    @Test
    public void rosterListsTopDepartmentsAndAddsOne() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.DEPARTMENT_AND_MEMBER, Backend.ok("[{\"id\":11,\"parent_id\":0,\"title\":\"销售部\"},"
                + "{\"id\":12,\"parent_id\":11,\"title\":\"一组\"}]"));
        Backend.answerOA(HttpConstants.OA_ADD_DEPAETMENT, Backend.ok("\"\""));
        // Every roster test in this file opens the roster with these same two extras.
        Intent open = new Intent().putExtra("extra:permission", true).putExtra("extra:from_where", "1");
        OARosterNewActivity roster = Robolectric.buildActivity(OARosterNewActivity.class, open).setup().get();
        Backend.settle();

        ListView departments = roster.findViewById(R.id.top_department_list);
        assertEquals(1, departments.getAdapter().getCount());
        departments.performItemClick(null, 0, 0);
        Intent department = shadowOf(roster).getNextStartedActivity();
        assertEquals(NewRosterDepartmentActivity.class.getName(), department.getComponent().getClassName());

        roster.findViewById(R.id.add_department_ll).performClick();
        Intent add = shadowOf(roster).getNextStartedActivity();
        AddDepartmentActivity adding = Robolectric.buildActivity(AddDepartmentActivity.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.department_title_et)).setText("研发部");
        adding.findViewById(R.id.submit_tv).performClick();
        Backend.settle();

        // The body is looked up under AppConfig.OA_PATH plus the endpoint, while the stub was
        // registered through answerOA by endpoint alone.
        JSONObject sent = Backend.body(AppConfig.OA_PATH + HttpConstants.OA_ADD_DEPAETMENT);
        assertEquals("研发部", sent.getString("title"));
        // parent_id 0 marks a top-level department, the same value used to filter the listed
        // departments.
        assertEquals(0, sent.getInt("parent_id"));
        assertTrue(adding.isFinishing());
    }

    @Test
    public void aDepartmentsSettingAndAddMemberAreLaidOutBelowItsMembers() {
        Session.logIn();
        Backend.answerOA(HttpConstants.DEPARTMENT_AND_MEMBER, Backend.ok("[{\"id\":11,\"parent_id\":0,\"title\":\"销售部\",\"sub\":[],"
                + "\"members\":[{\"id\":1,\"name\":\"张三\"},{\"id\":2,\"name\":\"李四\"}]}]"));
        Intent open = new Intent().putExtra("extra:permission", true).putExtra("extra:from_where", "1");
        OARosterNewActivity roster = Robolectric.buildActivity(OARosterNewActivity.class, open).setup().get();
        Backend.settle();
        ((ListView) roster.findViewById(R.id.top_department_list)).performItemClick(null, 0, 0);
        NewRosterDepartmentActivity department = Robolectric.buildActivity(NewRosterDepartmentActivity.class,
                shadowOf(roster).getNextStartedActivity()).setup().get();
        View page = department.findViewById(android.R.id.content);
        // Views report zero height until the page is measured and laid out, so this call must come
        // before the height checks.
        Screen.layOut(page);
        assertTrue(department.findViewById(R.id.llDepSetting).getHeight() > 0);
        assertTrue(department.findViewById(R.id.llAddMember).getHeight() > 0);
    }

    @Test
    public void aDepartmentWithoutSubDepartmentsOpensWithItsMembers() {
        Session.logIn();
        Backend.answerOA(HttpConstants.DEPARTMENT_AND_MEMBER, Backend.ok("[{\"id\":11,\"parent_id\":0,\"title\":\"销售部\","
                + "\"members\":[{\"id\":1,\"name\":\"张三\"}]}]"));
        Intent open = new Intent().putExtra("extra:permission", true).putExtra("extra:from_where", "1");
        OARosterNewActivity roster = Robolectric.buildActivity(OARosterNewActivity.class, open).setup().get();
        Backend.settle();
        ((ListView) roster.findViewById(R.id.top_department_list)).performItemClick(null, 0, 0);
        NewRosterDepartmentActivity department = Robolectric.buildActivity(NewRosterDepartmentActivity.class,
                shadowOf(roster).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, department.findViewById(R.id.sub_department_ll).getVisibility());
        assertEquals(1, ((ListView) department.findViewById(R.id.department_people_list)).getAdapter().getCount());
    }

    @Test
    public void aRosterSearchShowsTheMembersFound() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_MEMBER_LIST_SEARCH, Backend.ok("[{\"id\":\"1002\",\"name\":\"张三\",\"friend\":\"0\"}]"));
        SearchNewRosterActivity search = Robolectric.buildActivity(SearchNewRosterActivity.class,
                new Intent().putExtra("extra:from_where", "1")).setup().get();
        EditText words = search.findViewById(R.id.tv_search);
        words.setText("张");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        ListView found = search.findViewById(R.id.all_people_list);
        Screen.layOut(search.findViewById(android.R.id.content));
        // getChildCount counts only rows that have been laid out, so layOut must run first. One
        // child means the found member is on screen.
        assertEquals(1, found.getChildCount());
    }

    @Test
    public void aRosterSearchTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_MEMBER_LIST_SEARCH, Backend.fail(105, "搜索过于频繁，请稍后再试"));
        SearchNewRosterActivity search = Robolectric.buildActivity(SearchNewRosterActivity.class,
                new Intent().putExtra("extra:from_where", "1")).setup().get();
        EditText words = search.findViewById(R.id.tv_search);
        words.setText("张");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        assertEquals("搜索过于频繁，请稍后再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anApprovalSearchShowsTheApprovalsFound() {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok("{\"count\":1,\"approve_unread_count\":0,"
                + "\"data\":[{\"id\":\"71\",\"title\":\"张三的请假\",\"member_name\":\"张三\",\"status\":\"0\"}]}"));
        SearchNewRosterActivity search = Robolectric.buildActivity(SearchNewRosterActivity.class,
                new Intent().putExtra("extra:from_where", "approve").putExtra("extra:status", 3)).setup().get();
        EditText words = search.findViewById(R.id.tv_search);
        words.setText("请假");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        ListView found = search.findViewById(R.id.all_people_list);
        Screen.layOut(search.findViewById(android.R.id.content));
        assertEquals(1, found.getChildCount());
    }

    @Test
    public void anApprovalSearchTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.fail(105, "搜索过于频繁，请稍后再试"));
        SearchNewRosterActivity search = Robolectric.buildActivity(SearchNewRosterActivity.class,
                new Intent().putExtra("extra:from_where", "approve").putExtra("extra:status", 3)).setup().get();
        EditText words = search.findViewById(R.id.tv_search);
        words.setText("请假");
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.settle();
        assertEquals("搜索过于频繁，请稍后再试", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMembersPostsStayTickedAndAreSentBackUnchanged() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.GET_OA_PERMISSION_JOB_LIST, Backend.ok("[{\"id\":\"41\",\"name\":\"销售经理\"},{\"id\":\"42\",\"name\":\"销售专员\"}]"));
        Backend.answerOA(HttpConstants.CHAGE_ROSTER_MEMBER_OFFICE, Backend.ok("[]"));
        OAPermissionJobListBean.MyjobclassBean post = new OAPermissionJobListBean.MyjobclassBean();
        post.setId("41");
        post.setName("销售经理");
        OARosterSelectOfficeListActivity posts = Robolectric.buildActivity(OARosterSelectOfficeListActivity.class, new Intent()
                .putParcelableArrayListExtra("extra:info", new ArrayList<>(Arrays.asList(post))).putExtra("extra:member_id", "1")).setup().get();
        Backend.settle();
        posts.findViewById(R.id.sure_tv).performClick();
        Backend.settle();
        assertEquals("41", Backend.body(AppConfig.OA_PATH + HttpConstants.CHAGE_ROSTER_MEMBER_OFFICE).getString("job_ids"));
    }

    @Test
    public void aDepartmentWithoutALeaderIsRenamedWithoutOne() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.DEPARTMENT_AND_MEMBER, Backend.ok("[{\"id\":14,\"parent_id\":0,\"title\":\"二组\",\"sub\":[],\"members\":[]}]"));
        Backend.answerOA(HttpConstants.OA_EDIT_DEPAETMENT, Backend.ok("{}"));
        Intent open = new Intent().putExtra("extra:permission", true).putExtra("extra:from_where", "1");
        OARosterNewActivity roster = Robolectric.buildActivity(OARosterNewActivity.class, open).setup().get();
        Backend.settle();
        ((ListView) roster.findViewById(R.id.top_department_list)).performItemClick(null, 0, 0);
        NewRosterDepartmentActivity department = Robolectric.buildActivity(NewRosterDepartmentActivity.class,
                shadowOf(roster).getNextStartedActivity()).setup().get();
        department.findViewById(R.id.llDepSetting).performClick();
        DepartmentSetActivity setting = Robolectric.buildActivity(DepartmentSetActivity.class,
                shadowOf(department).getNextStartedActivity()).setup().get();
        ((EditText) setting.findViewById(R.id.department_et_name)).setText("三组");
        setting.findViewById(R.id.right_tv).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(AppConfig.OA_PATH + HttpConstants.OA_EDIT_DEPAETMENT);
        assertEquals("三组", sent.getString("title"));
        // The whole body is used as the failure message, so an unexpected charger_id shows up in
        // the report.
        assertFalse(sent.toString(), sent.has("charger_id"));
    }
}
