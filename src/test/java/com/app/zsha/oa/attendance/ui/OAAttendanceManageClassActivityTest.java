/*
 * Tests the company shift screens. The list comes from getSignTime, and a shift is deleted through
 * delSignTime only after the dialog is confirmed. A result from the add screen makes the list load
 * again. On OAAttendanceAddClassActivity the tests check where Save sits and how it validates, the
 * pay method sent by default, and how a department tag is removed from an existing shift.
 */
package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.attendance.bean.ClassInfo;
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 84: the company's shifts are listed, one is deleted once the admin confirms, and a new one is saved. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceManageClassActivityTest {
    /**
     * Endpoint paths shared by the list and delete tests.
     */
    private static final String LIST = "Api/AttendanceNew/getSignTime";
    private static final String DELETE = "Api/AttendanceNew/delSignTime";

    @Test
    public void aConfirmedShiftIsDeletedAndLeavesTheList() throws Exception {
        Session.logIn();
        // The third shift has only an id and a name, so rows must build without times or a
        // ban_type.
        Backend.answer(LIST, Backend.ok("{\"sign_rule\":[{\"id\":\"s1\",\"name\":\"早班\",\"ban_type\":\"1\",\"stime\":\"09:00\","
                + "\"etime\":\"18:00\"},{\"id\":\"s2\",\"name\":\"晚班\",\"ban_type\":\"2\",\"stime\":\"18:00\",\"etime\":\"23:00\"},{\"id\":\"s3\",\"name\":\"夜班\"}]}"));
        Backend.answer(DELETE, Backend.ok("\"ok\""));
        OAAttendanceManageClassActivity shifts = Robolectric.buildActivity(OAAttendanceManageClassActivity.class).setup().get();
        Backend.settle();
        // The list request carries is_pid "1".
        assertEquals("1", Backend.body(LIST).getString("is_pid"));
        RecyclerView list = (RecyclerView) shifts.findViewById(R.id.rv);
        assertEquals(3, list.getAdapter().getItemCount());

        Screen.layOut(list);
        // the third shift shows below the first two on a phone's screen
        assertEquals("夜班", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.item_manage_class_title_name)).getText().toString());
        // Deletes the second shift, s2, so the id sent shows which row's button was used.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.deleteClassBtn).performClick();
        // Running the main looper shows the dialog that the click posted, before getLatestDialog
        // is called.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(DELETE);
        assertEquals("s2", sent.getString("set_id"));
        // The delete is sent with del_type "1" along with the shift's id.
        assertEquals("1", sent.getString("del_type"));
        // The deleted row leaves the list, going from 3 to 2 rows, and 删除成功 is shown.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReloadWithNoShiftsLeftEmptiesTheList() throws Exception {
        Session.logIn();
        // Two answers in order: the first load sees one shift and the reload after the add screen
        // sees none.
        Backend.answer(LIST, Backend.ok("{\"sign_rule\":[{\"id\":\"s1\",\"name\":\"早班\"}]}"), Backend.ok("{\"sign_rule\":[]}"));
        OAAttendanceManageClassActivity shifts = Robolectric.buildActivity(OAAttendanceManageClassActivity.class).setup().get();
        Backend.settle();
        RecyclerView list = (RecyclerView) shifts.findViewById(R.id.rv);
        assertEquals(1, list.getAdapter().getItemCount());
        // a shift screen comes back saved, and the list is read again
        shifts.findViewById(R.id.btnAddFixedClass).performClick();
        // Handing RESULT_OK back for the started add screen makes the manage screen ask for the
        // list again. The empty answer must then clear the old row.
        shadowOf(shifts).receiveResult(shadowOf(shifts).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        Backend.settle();
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void aNewShiftsSaveIsWithinTheScreen() throws Exception {
        Session.logIn();
        // No answers are registered. The test only opens the add screen and presses Save.
        OAAttendanceManageClassActivity shifts = Robolectric.buildActivity(OAAttendanceManageClassActivity.class).setup().get();
        shifts.findViewById(R.id.btnAddFixedClass).performClick();
        // The add screen is built from the intent that the manage screen started for a result.
        OAAttendanceAddClassActivity shift = Robolectric.buildActivity(OAAttendanceAddClassActivity.class,
                shadowOf(shifts).getNextStartedActivityForResult().intent).setup().get();
        Backend.settle();
        View content = shift.findViewById(android.R.id.content);
        Screen.layOut(content);
        // Adding the parent's top to the button's bottom gives the button's bottom edge in the
        // content's coordinates.
        View save = shift.findViewById(R.id.addClassSaveDataBtn);
        // 保存 lies on a phone's screen, below the fields that scroll
        assertTrue(save.getHeight() > 0 && ((View) save.getParent()).getTop() + save.getBottom() <= 470);
        save.performClick();
        // With no name entered, Save stops at the name check and shows 请输入班次名称.
        assertEquals("请输入班次名称", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNewShiftLeftOnSystemPayIsSavedAsMonthlyPay() throws Exception {
        Session.logIn();
        // setSignTime answers with the new shift's id as a bare string.
        Backend.answer("Api/AttendanceNew/setSignTime", Backend.ok("\"15\""));
        OAAttendanceAddClassActivity shift = Robolectric.buildActivity(OAAttendanceAddClassActivity.class).setup().get();
        Backend.settle();
        ((EditText) shift.findViewById(R.id.addClassName)).setText("行政班");
        ((TextView) shift.findViewById(R.id.signInTime)).setText("09:00");
        ((TextView) shift.findViewById(R.id.signOutTime)).setText("18:00");
        // The rest-rule button starts a picker for a result, and the test hands back a rule as
        // that picker's reply.
        shift.findViewById(R.id.selectedRestModelBtn).performClick(); // 休息规则 → 周末双休
        RestSignSalaryBean rest = new Gson().fromJson("{\"id\":\"31\",\"title\":\"周末双休\"}", RestSignSalaryBean.class);
        // The rule comes back as the "data" extra of the result intent.
        shadowOf(shift).receiveResult(shadowOf(shift).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putExtra("data", rest));
        shift.findViewById(R.id.addClassSaveDataBtn).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Api/AttendanceNew/setSignTime");
        assertEquals("31", sent.getString("rest_id"));
        // The pay method was never chosen, yet the request carries calculation_method "1" next to
        // the picked rest_id 31.
        assertEquals("1", sent.getString("calculation_method"));
    }

    @Test
    public void aShiftsSecondDepartmentIsRemovedByItsDeleteOnceConfirmed() {
        Session.logIn();
        // The department template takes an id and a title. Each department is top-level with no
        // members.
        String dep = "{\"id\":\"%s\",\"title\":\"%s\",\"parent_id\":\"0\",\"department_level\":\"1\",\"member_list\":[]}";
        ClassInfo info = new Gson().fromJson("{\"id\":\"5\",\"name\":\"早班\",\"ban_type\":\"1\",\"sign_mode\":[],\"department_list\":["
                + String.format(dep, "21", "研发部") + "," + String.format(dep, "22", "市场部") + "]}", ClassInfo.class);
        // addType 1 together with a bean opens the screen on an existing shift that has two
        // departments.
        OAAttendanceAddClassActivity shift = Robolectric.buildActivity(OAAttendanceAddClassActivity.class,
                new Intent().putExtra("extra:bean", info).putExtra("addType", 1)).setup().get();
        RecyclerView levels = (RecyclerView) shift.findViewById(R.id.rvAboutDep);
        Screen.layOut(levels);
        // Position 0 holds the level's flow layout, with one tag per department in list order, so
        // child 1 is 市场部.
        ViewGroup tags = (ViewGroup) levels.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.flow_layout_add_department);
        tags.getChildAt(1).findViewById(R.id.tv_add_department_name).performClick(); // 市场部 (0人)
        // The looper is idled after each click so that the next dialog is showing before
        // getLatestDialog reads it.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // The first dialog offers the delete, and tv_sure in the second dialog confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.delDepartmentBtn).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The change is made in the screen's own department list with no request, leaving only
        // 研发部.
        assertEquals(1, shift.getDepartmentList().get(0).getDepartments().size());
        assertEquals("研发部", shift.getDepartmentList().get(0).getDepartments().get(0).getDepartmentName());
    }
}
