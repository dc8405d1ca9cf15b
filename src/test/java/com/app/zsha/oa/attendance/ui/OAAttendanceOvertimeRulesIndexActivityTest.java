/*
 * Tests the overtime and rest rule screens under Robolectric. The list screen is opened fresh
 * before every test with two scripted rules, 31 and 32, and laid out so its rows have view
 * holders. Tests pick a rule, delete one or both with a confirm dialog, and save an edited rule.
 * The remaining tests open OAAttendanceAddOvertimeRulesActivity, its date picker and
 * OAAttendanceAddBreakTheRulesActivity with Gson-built beans, and check layout, the sent fields or
 * a class's detail dialog.
 */
package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.attendance.bean.ClassInfo;
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.google.gson.Gson;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Job 86: the overtime rules, picked for a class, edited or deleted. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceOvertimeRulesIndexActivityTest {
    /**
     * Endpoint that loads the rule list on open.
     */
    private static final String LIST = "Api/AttendanceNew/setSignRestSalaryList";
    private OAAttendanceOvertimeRulesIndexActivity screen;
    private RecyclerView rows;

    /**
     * Runs before each test, so each starts with rows 0 and 1 holding rules 31 and 32.
     */
    @Before
    public void open() {
        Session.logIn();
        Backend.answer(LIST, Backend.ok("[{\"id\":\"31\",\"title\":\"Weekend x2\",\"type\":\"1\",\"overtime_multiple\":\"2\"},"
                + "{\"id\":\"32\",\"title\":\"Holiday x3\",\"type\":\"1\"}]"));
        screen = Robolectric.buildActivity(OAAttendanceOvertimeRulesIndexActivity.class).setup().get();
        Backend.settle();
        rows = screen.findViewById(R.id.rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 2000);
    }

    @Test
    public void aTappedRuleIsHandedBackToTheClass() throws Exception {
        // The list load must ask for type 1.
        assertEquals("1", Backend.body(LIST).getString("type"));
        // Row 1 is rule 32. Tapping it returns that rule as the result's data extra and closes the
        // screen.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        RestSignSalaryBean picked = (RestSignSalaryBean) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        assertEquals("32", picked.getId());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aConfirmedDeleteRemovesTheRule() throws Exception {
        Backend.answer("Api/AttendanceNew/delRestType", Backend.ok("\"ok\""));
        // Row 0's delete button, for rule 31, opens a confirm dialog. The request is checked only
        // after that dialog's tv_sure is pressed.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteClassBtn).performClick();
        Backend.settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        Backend.settle();
        assertEquals("31", Backend.body("Api/AttendanceNew/delRestType").getString("id"));
        // Only rule 32 remains in the adapter.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void deletingTheLastRuleSaysThereAreNone() throws Exception {
        Backend.answer("Api/AttendanceNew/delRestType", Backend.ok("\"ok\""));
        // Each pass deletes row 0, and after a delete the next rule becomes row 0. Laying the list
        // out again at the start of each pass gives that new row a holder.
        for (int left = 2; left > 0; left--) {
            Screen.layOut(rows);
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.deleteClassBtn).performClick();
            Backend.settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
            Backend.settle();
        }
        assertEquals(0, rows.getAdapter().getItemCount());
        // With no rules left, error_view must be visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.error_view).getVisibility());
    }

    @Test
    public void anEditedRuleIsSavedUnderItsIdWithItsClasses() throws Exception {
        Backend.answer("Api/AttendanceNew/setSignRestSalaryType", Backend.ok("\"ok\""));
        // The rule links one class, id 4, which must be sent as set_ids.
        RestSignSalaryBean rule = new Gson().fromJson("{\"id\":\"31\",\"title\":\"Weekend x2\",\"overtime_multiple\":\"2\","
                + "\"holiday_rule\":\"\",\"custom_rule\":\"\",\"set_list\":[{\"id\":\"4\",\"name\":\"Early\"}]}", RestSignSalaryBean.class);
        OAAttendanceAddOvertimeRulesActivity editor = Robolectric.buildActivity(OAAttendanceAddOvertimeRulesActivity.class,
                new Intent().putExtra("extra:bean", rule)).setup().get();
        editor.findViewById(R.id.btn_shift_today_class).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Api/AttendanceNew/setSignRestSalaryType");
        // Sending id 31 makes the save apply to the existing rule.
        assertEquals("31", sent.getString("id"));
        assertEquals("Weekend x2", sent.getString("title"));
        assertEquals("2", sent.getString("overtime_multiple"));
        assertEquals("4", sent.getString("set_ids"));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theHolidayDatePickersConfirmIsWithinReach() {
        OAAttendanceAddOvertimeRulesActivity editor = Robolectric.buildActivity(OAAttendanceAddOvertimeRulesActivity.class).setup().get();
        // Opens the holiday date picker. The test then builds the picker from the intent the
        // editor started.
        editor.findViewById(R.id.selectedDateBtn01).performClick();
        OAAttendanceAddOvertimeRulesSelectedDateActivity dates = Robolectric.buildActivity(OAAttendanceAddOvertimeRulesSelectedDateActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        View page = dates.findViewById(android.R.id.content);
        Screen.layOut(page);
        // 确定 hands the picked dates back; the month grid above it must not take it off the screen
        assertTrue(dates.findViewById(R.id.btn_shift_today_class).getHeight() > 0);
    }

    @Test
    public void aRestRuleKeepsItsClassesAndSaveOnAPhonesScreen() {
        // rest_info and custom_rule are JSON strings nested in the bean's JSON. Two classes, 12
        // and 13, are linked to the rule.
        RestSignSalaryBean rule = new Gson().fromJson("{\"id\":\"33\",\"title\":\"Big small week\",\"rest_mode\":\"3\","
                + "\"rest_info\":\"{\\\"oneRest\\\":\\\"6\\\",\\\"doubleRest\\\":\\\"5,6\\\"}\",\"holiday_rule\":\"\","
                + "\"custom_rule\":\"[{\\\"year\\\":\\\"2026\\\",\\\"month\\\":\\\"12\\\",\\\"day\\\":\\\"25\\\"}]\","
                + "\"set_list\":[{\"id\":\"12\",\"name\":\"Early\"},{\"id\":\"13\",\"name\":\"Late\"}]}", RestSignSalaryBean.class);
        OAAttendanceAddBreakTheRulesActivity editor = Robolectric.buildActivity(OAAttendanceAddBreakTheRulesActivity.class,
                new Intent().putExtra("extra:bean", rule)).setup().get();
        Screen.layOut(editor.findViewById(android.R.id.content));
        // the rule's linked classes and 保存 are laid out, not squeezed off a 320x470 screen
        assertEquals(2, ((RecyclerView) editor.findViewById(R.id.rv)).getChildCount());
        // The save button must also keep a height after layout.
        assertTrue(editor.findViewById(R.id.btn_shift_today_class).getHeight() > 0);
    }

    @Test
    public void aPickedClassShowsItsOwnTypeInItsDetails() {
        OAAttendanceAddOvertimeRulesActivity editor = Robolectric.buildActivity(OAAttendanceAddOvertimeRulesActivity.class).setup().get();
        // addBtn starts the class picker. Its result is supplied as one class of ban_type 1.
        editor.findViewById(R.id.addBtn).performClick();
        ClassInfo fixed = new Gson().fromJson("{\"id\":\"5\",\"name\":\"Early\",\"ban_type\":\"1\"}", ClassInfo.class);
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("data", fixed));
        RecyclerView classes = editor.findViewById(R.id.rv);
        Screen.layOut(classes);
        classes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name).performClick();
        // Idling lets the details dialog show before its class-type text is read.
        ShadowLooper.idleMainLooper();
        assertEquals("固定班次", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_class_type)).getText().toString());
    }
}
