/*
 * Robolectric tests that open approval forms as activities and fill them by clicking views, typing
 * text, and answering dialogs and activity results by hand. They then check the request body
 * recorded for the submit call, the result code, the latest toast or what the screen shows. Nearly
 * every test starts from leaderIsLi, which logs in and registers the leader and submit replies,
 * and from form, which builds the opening intent; a test that needs another flow kind changes the
 * model's flow set type before building the activity. After each step that sends a request the
 * test calls Backend.settle before reading anything back. Screens that another screen starts are
 * built from the intent the first one recorded, and their result is handed back through
 * receiveResult.
 */
package com.app.zsha.oa.approve.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.oa.approve.HttpUrlConstants;
import com.app.zsha.oa.approve.dialog.ApproveSelectedTimeDayDialog;
import com.app.zsha.oa.approve.dialog.ChooseApproverDialog;
import com.app.zsha.oa.approve.dialog.ApproveSelectedTimeDialog;
import com.app.zsha.oa.approve.model.FlowTypeListModel;
import com.app.zsha.oa.approve.ui.record.bean.ApproveAttendanceRecheckBean;
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLostSignSelectActivity;
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftItemBean;
import com.app.zsha.shop.activity.MyShopManageSelectMemberActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

/**
 * Submitting approvals through the system flow, where the department leader approves: a leave
 * (job 93), a general approval (also one resubmitted from the recycle bin), an overtime (job 94),
 * a missed clock-in (job 80) and a shift swap (job 95).
 */
@RunWith(RobolectricTestRunner.class)
public class ApproveSubmitTest {

    /**
     * Builds the intent each form here opens with: the given id, a FlowTypeListModelItem carrying
     * the type id and name, and an extra:type_id of 3. The model is set to flow set type 2 with
     * the text 系统流程, the system flow of the class comment. Tests that need another kind read the
     * model back and call setFlowSetType with 1 or 3.
     */
    private static Intent form(String id, String typeId, String name) {
        FlowTypeListModel.FlowTypeListModelItem model = new FlowTypeListModel.FlowTypeListModelItem();
        model.setTypeId(typeId);
        model.setName(name);
        model.setFlowSetType(2);
        model.setFlowSetTypeText("系统流程");
        model.setFlowTypeLevel("3");
        // The model goes in as a Parcelable extra, which is why tests read it back with
        // getParcelableExtra.
        return new Intent().putExtra("id", id).putExtra("model", model).putExtra("extra:type_id", 3);
    }

    /**
     * Common setup: the leader lookup answers with member 1002 named Li, so a form that routes to
     * the department leader sends checker_ids "1002". The OA submit call answers an empty success,
     * which lets a form finish with RESULT_OK.
     */
    private static void leaderIsLi() {
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_CURRENT_LEADER, Backend.ok("{\"data\":{\"member_id\":\"1002\",\"name\":\"Li\"}}"));
        Backend.answerOA(HttpConstants.APPROVE_SUBMIT, Backend.ok("{}"));
    }

    /**
     * Clicks a row in the latest dialog's list and runs the main looper both before and after. The
     * first idle makes sure the dialog opened by the previous click is shown before it is looked
     * up; the second runs whatever the row click posted before the test goes on.
     */
    private static void pick(int row) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_dialog);
        // Without a measure and a layout the RecyclerView has bound no view holders, and
        // findViewHolderForAdapterPosition returns null; a 1080 by 1920 layout gives the tapped
        // rows room to be bound.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A form's 提交 lies within a phone's 320x470 screen, below the fields it scrolls. */
    private static void submitShows(Activity form, int id) {
        // Lays out the whole content view, then finds the button's top relative to content by
        // summing getTop of the button and of each parent below content. Example: a button at top
        // 40 inside a footer at top 400 gives 440; with height 30 its bottom is 470, which passes,
        // and one pixel lower fails.
        View content = form.findViewById(android.R.id.content);
        Screen.layOut(content);
        View submit = form.findViewById(id);
        int top = 0;
        // The walk stops only at content, so the button must lie inside android.R.id.content, or
        // the cast would reach a parent that is not a View.
        for (View v = submit; v != content; v = (View) v.getParent()) {
            top += v.getTop();
        }
        // A zero height, from a button that is gone or was never laid out, fails as well as one
        // that lies below the screen.
        assertTrue(submit.getHeight() > 0 && top + submit.getHeight() <= 470);
    }

    /**
     * Returns the first object in the submitted data array that has the given key, and the caller
     * then reads the value under that same key. When no object has the key, the test fails with
     * the whole array in the message.
     */
    private static JSONObject field(JSONArray data, String key) throws Exception {
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).has(key)) {
                return data.getJSONObject(i);
            }
        }
        throw new AssertionError("no field " + key + " in " + data);
    }

    @Test
    public void aLeaveGoesToTheLeader() throws Exception {
        leaderIsLi();
        Activity leave = Robolectric.buildActivity(LeaveApproveActivity.class, form("1", "12", "请假")).setup().get();
        Backend.settle();
        // The leave type dialog is confirmed without touching a row, so the type checked in the
        // body is the one it starts on, 事假.
        leave.findViewById(R.id.tv_leave_type_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        leave.findViewById(R.id.tvStartTimeValue).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        // A tap on tv_end and then tv_confirm accepts the times as the dialog offers them, without
        // turning any wheel.
        times.findViewById(R.id.tv_end).performClick();
        times.findViewById(R.id.tv_confirm).performClick();
        ((EditText) leave.findViewById(R.id.etContent)).setText("家里有事");
        // Checks that the submit button is on screen before it is tapped, because performClick
        // would also fire on a button lying outside the window.
        submitShows(leave, R.id.tv_submit);
        leave.findViewById(R.id.tv_submit).performClick();
        Backend.settle();

        // The body is read under the OA path prefix, matching the answerOA registration of the
        // submit reply.
        JSONObject sent = Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT);
        assertEquals("1002", sent.getString("checker_ids"));
        // Flow type 12 comes from the form intent and is read back as a number.
        assertEquals(12, sent.getInt("flow_type_id"));
        // Key 442 holds an array whose first entry is the leave type, while key 446 holds the
        // typed reason as a plain string.
        assertEquals("事假", field(sent.getJSONArray("data"), "442").getJSONArray("442").getString(0));
        assertEquals("家里有事", field(sent.getJSONArray("data"), "446").getString("446"));
        // RESULT_OK shows that the form set its result once the submit reply came back.
        assertEquals(Activity.RESULT_OK, shadowOf(leave).getResultCode());
    }

    /** Taps the approver grid's row (我, the approvers, then 添加) and lets what it opens settle. */
    private static void tapApprover(Activity form, int row) {
        // The grid is laid out so the row's view holder exists; settle afterwards lets a request
        // started by the tap finish.
        RecyclerView grid = form.findViewById(R.id.approve_check_grid);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(row).itemView.performClick();
        Backend.settle();
    }

    /** In the 添加 dialog, picks 发起人的部门负责人. */
    private static void addTheLeader() {
        // Row 1 is taken from the options dialog after the same layout step, and settle lets the
        // leader lookup that this option starts come back.
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 1920);
        options.findViewHolderForAdapterPosition(1).itemView.performClick();
        Backend.settle();
    }

    @Test
    public void theLeaderTakenOffALeaveCanBeAddedAgain() {
        leaderIsLi();
        Intent open = form("1", "12", "请假");
        FlowTypeListModel.FlowTypeListModelItem personal = open.getParcelableExtra("model");
        // The model is switched to flow set type 1 and put back before the activity is built,
        // giving the editable grid that tapApprover's comment describes.
        personal.setFlowSetType(1);
        Activity leave = Robolectric.buildActivity(LeaveApproveActivity.class, open.putExtra("model", personal)).setup().get();
        Backend.settle();
        tapApprover(leave, 1); // 添加
        addTheLeader();
        tapApprover(leave, 1); // Li, taken off
        tapApprover(leave, 1); // 添加
        addTheLeader();

        // Trace: the grid starts as 我 and 添加 (2 rows), adding the leader makes 3, taking Li off
        // makes 2, and adding again makes 3. A leftover or duplicated Li would give 4.
        assertEquals(3, ((RecyclerView) leave.findViewById(R.id.approve_check_grid)).getAdapter().getItemCount()); // 我, Li, 添加
    }

    @Test
    public void aLeaderTheServerRefusesToALeaveSaysWhy() {
        // Logs in without leaderIsLi, so the leader lookup answers failure 101 with a message, and
        // that message is expected as a toast once the leader option is picked.
        Session.logIn();
        Backend.answer(HttpUrlConstants.GET_CURRENT_LEADER, Backend.fail(101, "您尚未加入部门"));
        Intent open = form("1", "12", "请假");
        FlowTypeListModel.FlowTypeListModelItem personal = open.getParcelableExtra("model");
        personal.setFlowSetType(1);
        Activity leave = Robolectric.buildActivity(LeaveApproveActivity.class, open.putExtra("model", personal)).setup().get();
        Backend.settle();
        tapApprover(leave, 1); // 添加
        addTheLeader();

        // This toast is read through its custom view's toast_msg_tv rather than through
        // getTextOfLatestToast.
        assertEquals("您尚未加入部门", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_msg_tv)).getText().toString());
    }

    @Test
    public void aLeaveCanStartEarlyNextYear() throws Exception {
        leaderIsLi();
        Activity leave = Robolectric.buildActivity(LeaveApproveActivity.class, form("1", "12", "请假")).setup().get();
        Backend.settle();
        leave.findViewById(R.id.tv_leave_type_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        leave.findViewById(R.id.tvStartTimeValue).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        View dates = times.findViewById(R.id.date_wheel);
        // The target day lies in the next calendar year, so the wheel has to scroll across the
        // year's end.
        LocalDate day = LocalDate.of(LocalDate.now().getYear() + 1, 1, 2);
        // One wheel row is taken as twice 18sp in pixels; at a scale of 1 that is 36 pixels, so
        // the fifth move lands 180 pixels above the down point.
        float row = 2 * TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, dates.getResources().getDisplayMetrics());
        // The drag starts at x 10, y 0, and each move goes i rows above the start, one row further
        // than the move before, for as many steps as there are days from today to the target.
        dates.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        for (long i = 1; i <= ChronoUnit.DAYS.between(LocalDate.now(), day); i++) { // turned up a day a step
            dates.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, -row * i, 0));
        }
        dates.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 0, 0));
        times.findViewById(R.id.tv_confirm).performClick();
        // LocalDate.toString gives the ten-character yyyy-MM-dd form, so only the date part of the
        // shown start time is compared.
        assertEquals(day.toString(), ((TextView) leave.findViewById(R.id.tvStartTimeValue)).getText().toString().substring(0, 10));
    }

    @Test
    public void aLeaveLengthTypedWithoutItsUnitIsSentAsTyped() throws Exception {
        leaderIsLi();
        Activity leave = Robolectric.buildActivity(LeaveApproveActivity.class, form("1", "12", "请假")).setup().get();
        Backend.settle();
        leave.findViewById(R.id.tv_leave_type_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        leave.findViewById(R.id.tvStartTimeValue).performClick();
        Dialog times = ShadowDialog.getLatestDialog();
        times.findViewById(R.id.tv_end).performClick();
        times.findViewById(R.id.tv_confirm).performClick();
        ((EditText) leave.findViewById(R.id.etDayValue)).setText("3");
        ((EditText) leave.findViewById(R.id.etContent)).setText("家里有事");
        leave.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // The length is typed as "3" with no unit, and the body under key 441 must carry that same
        // "3" unchanged.
        assertEquals("3", field(Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT).getJSONArray("data"), "441").getString("441"));
    }

    @Test
    public void theLeaveTypeStillHighlightedOnReopeningIsTheOneConfirmed() {
        leaderIsLi();
        Activity leave = Robolectric.buildActivity(LeaveApproveActivity.class, form("1", "12", "请假")).setup().get();
        Backend.settle();
        leave.findViewById(R.id.tv_leave_type_btn).performClick();
        Dialog types = ShadowDialog.getLatestDialog();
        RecyclerView rows = types.findViewById(R.id.recycler_view);
        // Screen.layOut binds the type rows so that row 1, 病假, has a holder; the tap goes to the
        // row's parent view.
        Screen.layOut(rows);
        View sick = rows.findViewHolderForAdapterPosition(1).itemView; // 病假
        sick.findViewById(R.id.approve_ask_for_leave_item_parent).performClick();
        types.findViewById(R.id.tv_confirm).performClick();
        // The same dialog object, types, is confirmed again after reopening without any tap. The
        // button must then still read 病假 rather than the first type.
        leave.findViewById(R.id.tv_leave_type_btn).performClick(); // 病假 still highlighted
        types.findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("病假", ((TextView) leave.findViewById(R.id.tv_leave_type_btn)).getText().toString());
    }

    @Test
    public void aGeneralApprovalCarriesItsNameAndReason() throws Exception {
        leaderIsLi();
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "3", "通用审批")).setup().get();
        Backend.settle();
        ((EditText) common.findViewById(R.id.et_approve_name)).setText("采购电脑");
        ((EditText) common.findViewById(R.id.et_approve_reason)).setText("新人入职");
        // The level value opens a dialog that is confirmed as it stands before the submit.
        common.findViewById(R.id.tv_approve_level_value).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        submitShows(common, R.id.tv_normal_submit);
        common.findViewById(R.id.tv_normal_submit).performClick();
        Backend.settle();

        JSONObject sent = Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT);
        assertEquals("1002", sent.getString("checker_ids"));
        // Keys 693 and 694 carry the typed name and reason as plain strings.
        assertEquals("采购电脑", field(sent.getJSONArray("data"), "693").getString("693"));
        assertEquals("新人入职", field(sent.getJSONArray("data"), "694").getString("694"));
    }

    @Test
    public void anApprovalSubmittedFromTheCenterIsListedThereOnReturn() {
        leaderIsLi();
        ApproveActivity center = Robolectric.buildActivity(ApproveActivity.class).setup().get();
        Backend.settle();
        // The one-item list reply is registered only after the center has loaded, so the count of
        // 1 at the end reflects a list fetched after that point.
        Backend.answerOA(HttpConstants.APPROVE_LIST, Backend.ok("{\"count\":1,\"data\":[{\"id\":\"72\",\"title\":\"Tester的通用审批\","
                + "\"approve_type\":\"通用审批\",\"status\":\"0\",\"level_status\":1,\"update_time\":1700000000}]}"));
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "3", "通用审批")).setup().get();
        Backend.settle();
        ((EditText) common.findViewById(R.id.et_approve_name)).setText("采购电脑");
        ((EditText) common.findViewById(R.id.et_approve_reason)).setText("新人入职");
        common.findViewById(R.id.tv_approve_level_value).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        common.findViewById(R.id.tv_normal_submit).performClick();
        Backend.settle();

        // Page 1 of the center's view pager holds the list that is counted.
        RecyclerView mine = ((ViewPager) center.findViewById(R.id.view_pager)).getChildAt(1).findViewById(R.id.mRecyclerView);
        mine.measure(0, 0);
        mine.layout(0, 0, 1080, 1920);
        assertEquals(1, mine.getAdapter().getItemCount());
    }

    @Test
    public void theGeneralFormRefusesTheUserAsTheHeadOfTheirDepartment() {
        leaderIsLi();
        // The department list holds one department, 技术部, whose charger is member 1001, Tester.
        Backend.answerOA(HttpConstants.OA_DEPARTMENT_LIST, Backend.ok("[{\"id\":\"11\",\"parent_id\":\"0\",\"title\":\"技术部\","
                + "\"charger_id\":\"1001\",\"charger\":\"Tester\"}]"));
        ApproveCommonActivity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "3", "通用审批")).setup().get();
        // handleApprover is called directly with 2 and a fresh ChooseApproverDialog instead of
        // tapping through the grid; the department picker is then built from the intent the form
        // recorded.
        common.handleApprover(2, new ChooseApproverDialog(common, 0));
        Activity heads = Robolectric.buildActivity(SelDepartmentActivity.class, shadowOf(common).getNextStartedActivity()).setup().get();
        Backend.settle();
        ((ListView) heads.findViewById(R.id.list)).performItemClick(null, 0, 0);
        assertFalse(heads.isFinishing());
    }

    @Test
    public void departmentsTheServerRefusesToTheHeadPickerSayWhy() {
        leaderIsLi();
        // Here the department list fails with 101 and a message, which must reach the latest toast
        // once the picker loads.
        Backend.answerOA(HttpConstants.OA_DEPARTMENT_LIST, Backend.fail(101, "无权查看部门"));
        FlowTypeListModel.FlowTypeListModelItem personal = form("1", "12", "请假").getParcelableExtra("model");
        personal.setFlowSetType(1);
        Activity leave = Robolectric.buildActivity(LeaveApproveActivity.class, form("1", "12", "请假").putExtra("model", personal)).setup().get();
        Backend.settle();
        tapApprover(leave, 1); // 添加
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 1920);
        options.findViewHolderForAdapterPosition(2).itemView.performClick(); // 指定部门负责人
        // SelDepartmentActivity is built from the intent the leave form recorded after the option
        // tap, and only then does its department request run.
        Robolectric.buildActivity(SelDepartmentActivity.class, shadowOf(leave).getNextStartedActivity()).setup();
        Backend.settle();
        assertEquals("无权查看部门", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fixedPositionsTheServerRefusesToTheJobPickerSayWhy() {
        leaderIsLi();
        // The permission job list succeeds with an empty array so that only the fixed-position
        // request fails, and the toast checked carries that request's message.
        Backend.answerOA(HttpConstants.GET_OA_PERMISSION_JOB_LIST, Backend.ok("[]"));
        Backend.answer("member/approve/getFixPosition", Backend.fail(101, "无权查看职位成员"));
        FlowTypeListModel.FlowTypeListModelItem personal = form("1", "12", "请假").getParcelableExtra("model");
        personal.setFlowSetType(1);
        Activity leave = Robolectric.buildActivity(LeaveApproveActivity.class, form("1", "12", "请假").putExtra("model", personal)).setup().get();
        Backend.settle();
        tapApprover(leave, 1); // 添加
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        options.measure(0, 0);
        options.layout(0, 0, 1080, 1920);
        options.findViewHolderForAdapterPosition(3).itemView.performClick(); // 按职位选择审批人
        Robolectric.buildActivity(JobListActivity.class, shadowOf(leave).getNextStartedActivity()).setup();
        Backend.settle();
        assertEquals("无权查看职位成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aResubmittedApprovalClosesItsOldDetail() throws Exception {
        leaderIsLi();
        // The recycle-bin detail answers with status 6, the session's own member id,
        // recycle_approve_id 82 and one data item titled 审批名称.
        Backend.answer("member/approve/getFlowRecycleInfo", Backend.ok("{\"id\":\"82\",\"data_id\":\"82\",\"approve_id\":\"3\","
                + "\"member_id\":\"" + Session.MEMBER_ID + "\",\"status\":6,\"flow_type_id\":11,\"flow_set_type\":2,"
                + "\"flow_type_name\":\"通用审批\",\"level\":1,\"show_record\":\"2\",\"checker\":[],\"recycle_approve_id\":\"82\","
                + "\"data\":[{\"type\":1,\"title\":\"审批名称\",\"value\":\"采购办公椅\"}]}"));
        // The detail opens with id 82, a recycle-bin flag of 1 and type id 3, and the test then
        // taps tv_again_submit on it.
        Intent open = new Intent().putExtra("extra:id", "82").putExtra("extra:is_recycle_bin", 1).putExtra("extra:type_id", 3);
        Activity detail = Robolectric.buildActivity(ApproveDetailsNewActivity.class, open).setup().get();
        Backend.settle();
        detail.findViewById(R.id.tv_again_submit).performClick();
        // The detail starts the general form for a result, and the form is built from that intent,
        // so it opens with whatever the detail put in.
        ShadowActivity.IntentForResult again = shadowOf(detail).getNextStartedActivityForResult();
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, again.intent).setup().get();
        Backend.settle();
        ((EditText) common.findViewById(R.id.et_approve_reason)).setText("五把椅子");
        common.findViewById(R.id.tv_normal_submit).performClick();
        Backend.settle();
        // The resubmission must carry recycle_approve_id 82 from the recycle info.
        assertEquals("82", Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT).getString("recycle_approve_id"));

        // Hands the form's result code back to the detail with no data, and the detail must then
        // be finishing.
        shadowOf(detail).receiveResult(again.intent, shadowOf(common).getResultCode(), null);
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aMissedClockInIsPickedFromTheMonthAndSubmitted() throws Exception {
        leaderIsLi();
        // The fill-card count, a one-row late list and checkApprove are answered before the form
        // opens.
        Backend.answer(HttpConstants.OA_ATTENDANCE_GETFILLCARDNUM, Backend.ok("{\"all_count\":3,\"c_count\":1}"));
        Backend.answer(HttpConstants.OA_ATTENDANCE_GETLATELAIST, Backend.ok("{\"late_list\":[{\"name\":\"Test User\",\"year\":\"2026\","
                + "\"mouth\":\"12\",\"day\":\"14\",\"stime\":\"09:00\",\"etime\":\"18:00\",\"status\":\"1\"}]}"));
        Backend.answer("Api/AttendanceNew/checkApprove", Backend.ok("{}"));
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "31", "补卡申请")).setup().get();
        Backend.settle();
        // Tapping the card class starts the missed clock-in screen for a result, and the test
        // builds that screen from the recorded intent.
        common.findViewById(R.id.tvCardClassValue).performClick();
        ShadowActivity.IntentForResult select = shadowOf(common).getNextStartedActivityForResult();
        Activity missed = Robolectric.buildActivity(OAApproveLostSignSelectActivity.class, select.intent).setup().get();
        Backend.settle();
        RecyclerView rows = missed.findViewById(R.id.rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Row 0 is chosen and submitted. The selection is first sent to checkApprove, whose
        // search_content is built from the row's year, month, day and start time.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        missed.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        assertEquals("补卡班次为2026-12-14星期一，上班时间09:00", Backend.body("Api/AttendanceNew/checkApprove").getString("search_content"));

        // Both the result code and the result intent of the select screen go back to the form,
        // which fills its card field from them.
        shadowOf(common).receiveResult(select.intent, shadowOf(missed).getResultCode(), shadowOf(missed).getResultIntent());
        ((EditText) common.findViewById(R.id.et_approve_reason)).setText("忘记打卡");
        common.findViewById(R.id.tv_normal_submit).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT);
        // flow_type_id is read back here as a string.
        assertEquals("31", sent.getString("flow_type_id"));
        // Key 443 holds the chosen day and the shift's start time, joined by a space.
        assertEquals("2026-12-14 09:00", field(sent.getJSONArray("data"), "443").getString("443"));
        assertEquals(Activity.RESULT_OK, shadowOf(common).getResultCode());
    }

    @Test
    public void aMissedClockInTheServerRefusesToTakeSaysWhy() {
        // Only the attendance replies are registered, and checkApprove fails with 101 and a
        // message.
        Session.logIn();
        Backend.answer(HttpConstants.OA_ATTENDANCE_GETFILLCARDNUM, Backend.ok("{\"all_count\":3,\"c_count\":1}"));
        Backend.answer(HttpConstants.OA_ATTENDANCE_GETLATELAIST, Backend.ok("{\"late_list\":[{\"name\":\"Test User\",\"year\":\"2026\","
                + "\"mouth\":\"12\",\"day\":\"14\",\"stime\":\"09:00\",\"etime\":\"18:00\",\"status\":\"1\"}]}"));
        Backend.answer("Api/AttendanceNew/checkApprove", Backend.fail(101, "该班次已申请补卡"));
        // The select screen is opened directly with year, month, day, member id and boolean extras
        // rather than from a form.
        Intent open = new Intent().putExtra("extra:year", 2026).putExtra("extra:month", 12).putExtra("extra:day", -1)
                .putExtra("extra:member_id", Session.MEMBER_ID).putExtra("extra:boolean", true);
        Activity missed = Robolectric.buildActivity(OAApproveLostSignSelectActivity.class, open).setup().get();
        Backend.settle();
        RecyclerView rows = missed.findViewById(R.id.rv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        missed.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // The refusal message must be the latest toast.
        assertEquals("该班次已申请补卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissedClockInOfACompanyFlowGoesToItsApproversAlone() throws Exception {
        leaderIsLi();
        Backend.answer(HttpConstants.OA_ATTENDANCE_GETFILLCARDNUM, Backend.ok("{\"all_count\":3,\"c_count\":1}"));
        // The flow configuration answers two approvers, Li 1002 and Wang 1003.
        Backend.answer(HttpUrlConstants.SEL_FLOW_CONF, Backend.ok("{\"flow_confs\":[{\"member_id\":\"1002\",\"name\":\"Li\"},"
                + "{\"member_id\":\"1003\",\"name\":\"Wang\"}]}"));
        Intent open = form("3", "31", "补卡申请");
        ((FlowTypeListModel.FlowTypeListModelItem) open.getParcelableExtra("model")).setFlowSetType(3);
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, open).setup().get();
        Backend.settle();
        common.findViewById(R.id.tvCardClassValue).performClick();
        // The select screen is skipped: the form's started intent is answered at once with
        // RESULT_OK and a hand-built ApproveAttendanceRecheckBean under extra:bean.
        shadowOf(common).receiveResult(shadowOf(common).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra:bean", new ApproveAttendanceRecheckBean(1765674000000L, "1", "09:00", "18:00")));
        ((EditText) common.findViewById(R.id.et_approve_reason)).setText("忘记打卡");
        common.findViewById(R.id.tv_normal_submit).performClick();
        Backend.settle();
        // checker_ids must be just the two configured approvers, in their order and joined by a
        // comma, with Li appearing once.
        assertEquals("1002,1003", Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT).getString("checker_ids"));
    }

    @Test
    public void aMissedClockInDeletedFromTheFormIsNotSubmitted() throws Exception {
        leaderIsLi();
        Backend.answer(HttpConstants.OA_ATTENDANCE_GETFILLCARDNUM, Backend.ok("{\"all_count\":3,\"c_count\":1}"));
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "31", "补卡申请")).setup().get();
        Backend.settle();
        common.findViewById(R.id.tvCardClassValue).performClick();
        // The same shortcut as above fills one card without opening the select screen.
        shadowOf(common).receiveResult(shadowOf(common).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("extra:bean", new ApproveAttendanceRecheckBean(1765674000000L, "2", "09:00", "18:00")));
        RecyclerView cards = common.findViewById(R.id.rvCardView);
        cards.measure(0, 0);
        cards.layout(0, 0, 1080, 1920);
        // The delete icon on card row 0 removes the only card the form holds.
        cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.work_card_delete).performClick();
        ((EditText) common.findViewById(R.id.et_approve_reason)).setText("忘记打卡");
        common.findViewById(R.id.tv_normal_submit).performClick();
        Backend.settle();
        // The toast text ends in a space and is matched exactly, and no submit body may be
        // recorded.
        assertEquals("请先选择补卡班次! ", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT));
    }

    @Test
    public void anOvertimeTakesItsDayShiftAndHours() throws Exception {
        leaderIsLi();
        // The day sign list gives one shift, 晚班 from 20:00 to 23:00, whose member list holds the
        // current member.
        Backend.answer("Api/AttendanceNew/getDaySignList", Backend.ok("{\"sign_list\":[{\"id\":\"2\",\"name\":\"晚班\",\"stime\":\"20:00\","
                + "\"etime\":\"23:00\",\"department_list\":[{\"member_list\":[{\"member_id\":\"" + Session.MEMBER_ID + "\"}]}]}]}"));
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "24", "加班申请")).setup().get();
        Backend.settle();
        common.findViewById(R.id.tv_select_date_value).performClick();
        // The date dialog is confirmed as it opens, and the body is expected to carry today's
        // date.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.settle();
        // pick(0) takes the first shift the shift dialog offers.
        pick(0);
        common.findViewById(R.id.tvStartTimeValue).performClick();
        Dialog hours = ShadowDialog.getLatestDialog();
        // In the hours dialog, tv_start, then tv_end, then tv_confirm accept the times it offers.
        hours.findViewById(R.id.tv_start).performClick();
        hours.findViewById(R.id.tv_end).performClick();
        hours.findViewById(R.id.tv_confirm).performClick();
        ((EditText) common.findViewById(R.id.et_approve_reason)).setText("赶工期");
        common.findViewById(R.id.tv_normal_submit).performClick();
        Backend.settle();

        JSONArray data = Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT).getJSONArray("data");
        // Key 443 holds today's ISO date followed by " 00:00".
        assertEquals(LocalDate.now() + " 00:00", field(data, "443").getString("443"));
    }

    @Test
    public void anOvertimeOfItsOwnTypeClosesWithItsResult() throws Exception {
        leaderIsLi();
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "7", "加班申请")).setup().get();
        Backend.settle();
        ((TextView) common.findViewById(R.id.tv_select_date_value)).setText("2026-12-17");
        ((TextView) common.findViewById(R.id.tv_select_clz_value)).setText("晚班 (20:00~23:00)");
        ((TextView) common.findViewById(R.id.tvStartTimeValue)).setText("2026-12-17 20:00");
        ((TextView) common.findViewById(R.id.tvEndTimeValue)).setText("2026-12-17 23:00");
        ((EditText) common.findViewById(R.id.etDayValue)).setText("3小时");
        ((EditText) common.findViewById(R.id.et_approve_reason)).setText("赶工期");
        // Every field has been set directly as text, bypassing the dialogs, with the hours
        // carrying the 小时 suffix.
        common.findViewById(R.id.tv_normal_submit).performClick();
        Backend.settle();
        // Flow type 7 from the intent is sent as a number, and the form finishes with RESULT_OK.
        assertEquals(7, Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT).getInt("flow_type_id"));
        assertEquals(Activity.RESULT_OK, shadowOf(common).getResultCode());
    }

    @Test
    public void anOvertimeStartingAsTheShiftEndsIsTaken() throws Exception {
        leaderIsLi();
        Backend.answer("Api/AttendanceNew/getDaySignList", Backend.ok("{\"sign_list\":[{\"id\":\"2\",\"name\":\"晚班\",\"stime\":\"20:00\","
                + "\"etime\":\"23:00\",\"department_list\":[{\"member_list\":[{\"member_id\":\"" + Session.MEMBER_ID + "\"}]}]}]}"));
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "24", "加班申请")).setup().get();
        Backend.settle();
        common.findViewById(R.id.tv_select_date_value).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        Backend.settle();
        pick(0);
        common.findViewById(R.id.tvStartTimeValue).performClick();
        ApproveSelectedTimeDialog hours = (ApproveSelectedTimeDialog) ShadowDialog.getLatestDialog();
        // Sets the dialog's times directly, from 23:00, the shift's end, to 23:30.
        hours.setStartTimeAndEndTime("23:00", "23:30");
        hours.findViewById(R.id.tv_confirm).performClick();
        // The start field shows today's date with 23:00, so a start that falls exactly at the
        // shift's end is taken.
        assertEquals(LocalDate.now() + " 23:00", ((TextView) common.findViewById(R.id.tvStartTimeValue)).getText().toString());
    }

    @Test
    public void overtimeHoursTypedWithoutTheirUnitAreSentAsTyped() throws Exception {
        leaderIsLi();
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "7", "加班申请")).setup().get();
        Backend.settle();
        ((TextView) common.findViewById(R.id.tv_select_date_value)).setText("2026-12-17");
        ((TextView) common.findViewById(R.id.tv_select_clz_value)).setText("晚班 (20:00~23:00)");
        ((TextView) common.findViewById(R.id.tvStartTimeValue)).setText("2026-12-17 20:00");
        ((TextView) common.findViewById(R.id.tvEndTimeValue)).setText("2026-12-17 23:00");
        ((EditText) common.findViewById(R.id.etDayValue)).setText("3");
        ((EditText) common.findViewById(R.id.et_approve_reason)).setText("赶工期");
        common.findViewById(R.id.tv_normal_submit).performClick();
        Backend.settle();
        JSONArray data = Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT).getJSONArray("data");
        // Hours typed as "3", with no unit, arrive under key 707 unchanged.
        assertEquals("3", field(data, "707").getString("707"));
    }

    @Test
    public void anOvertimeWithoutItsTimesOpensTheTimePicker() {
        leaderIsLi();
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "7", "加班申请")).setup().get();
        Backend.settle();
        ((TextView) common.findViewById(R.id.tv_select_date_value)).setText("2026-12-17");
        ((TextView) common.findViewById(R.id.tv_select_clz_value)).setText("晚班 (20:00~23:00)");
        ((TextView) common.findViewById(R.id.tvStartTimeValue)).setText("");
        ((EditText) common.findViewById(R.id.et_approve_reason)).setText("赶工期");
        common.findViewById(R.id.tv_normal_submit).performClick();
        // Running the looper lets the dialog opened by the refused submit show before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先选择加班时间! ", ShadowToast.getTextOfLatestToast());
        // The refused submit both shows the toast and opens an ApproveSelectedTimeDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ApproveSelectedTimeDialog);
    }

    /** A shift swap of my 早班 tomorrow for the first other shift the day after, with Wang, who holds it. */
    private static Activity swapWithWang() throws Exception {
        leaderIsLi();
        // Three shifts: 早班 held by the current member, 晚班 held by 1003, and 夜班 with an empty
        // department list.
        Backend.answer("Api/AttendanceNew/getDaySignList", Backend.ok("{\"sign_list\":[{\"id\":\"1\",\"name\":\"早班\",\"stime\":\"09:00\","
                + "\"etime\":\"12:00\",\"department_list\":[{\"member_list\":[{\"member_id\":\"" + Session.MEMBER_ID + "\"}]}]},"
                + "{\"id\":\"2\",\"name\":\"晚班\",\"stime\":\"14:00\",\"etime\":\"18:00\",\"department_list\":[{\"member_list\":"
                + "[{\"member_id\":\"1003\"}]}]},{\"id\":\"3\",\"name\":\"夜班\",\"stime\":\"19:00\",\"etime\":\"22:00\",\"department_list\":[]}]}"));
        Activity swap = Robolectric.buildActivity(ApproveAttendanceActivity.class, form("3", "16", "调班申请")).setup().get();
        Backend.settle();
        swap.findViewById(R.id.tvMyStartDateValue).performClick();
        ((ApproveSelectedTimeDayDialog) ShadowDialog.getLatestDialog()).getSelectDayItem().invoke(LocalDate.now().plusDays(1).toString());
        Backend.settle();
        // pick(0) takes 早班 as the shift being given up.
        pick(0);
        swap.findViewById(R.id.tvSwitchedClassDateValue).performClick();
        ((ApproveSelectedTimeDayDialog) ShadowDialog.getLatestDialog()).getSelectDayItem().invoke(LocalDate.now().plusDays(2).toString());
        Backend.settle();
        swap.findViewById(R.id.tvSwitchedClassValue).performClick();
        // pick(0) in the swapped-shift dialog takes the shift that the swap test expects as id 2.
        pick(0);
        swap.findViewById(R.id.tvSwitchedPeoplesValue).performClick();
        ShadowActivity.IntentForResult people = shadowOf(swap).getNextStartedActivityForResult();
        OaAttendanceShiftItemBean partner = new OaAttendanceShiftItemBean();
        partner.setMember_id(1003);
        partner.setMemberName("Wang");
        // The partner picker is answered with a bean for member 1003, Wang, under "data"; the cast
        // selects the Parcelable overload of putExtra.
        shadowOf(swap).receiveResult(people.intent, Activity.RESULT_OK, new Intent().putExtra("data", (Parcelable) partner));
        ((EditText) swap.findViewById(R.id.etContent)).setText("家里有事");
        // Returns the form filled in but not yet submitted.
        return swap;
    }

    @Test
    public void approversPickedFromTheShopsMembersJoinAShopsLeaveCommonFormAndSwap() throws Exception {
        leaderIsLi();
        // The shop member list answers a single member, Wang 1003.
        Backend.answer(HttpConstants.GET_SHOP_MEMBER_LIST, Backend.ok("[{\"member_id\":\"1003\",\"name\":\"Wang\"}]"));
        // Each row pairs a form activity with its opening intent, and the loop runs the same steps
        // on each of the three.
        Object[][] forms = {{LeaveApproveActivity.class, form("1", "12", "请假")},
                {ApproveCommonActivity.class, form("3", "3", "通用审批")}, {ApproveAttendanceActivity.class, form("3", "16", "调班申请")}};
        for (Object[] each : forms) {
            Intent open = (Intent) each[1];
            FlowTypeListModel.FlowTypeListModelItem personal = open.getParcelableExtra("model");
            personal.setFlowSetType(1);
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) each[0], open.putExtra("model", personal)
                    .putExtra("extra:type_id", 2)).setup().get();
            Backend.settle();
            tapApprover(screen, 1); // 添加
            // Tapping 添加 here starts the shop member picker for a result.
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            Activity members = Robolectric.buildActivity(MyShopManageSelectMemberActivity.class, pick.intent).setup().get();
            Backend.settle();
            ListView rows = members.findViewById(R.id.all_people_list);
            ((CheckBox) rows.getAdapter().getView(0, null, rows).findViewById(R.id.check_cb)).setChecked(true);
            members.findViewById(R.id.tv_right).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
            // The picker's result code and intent are handed back to the form.
            shadowOf(screen).receiveResult(pick.intent, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());

            RecyclerView grid = screen.findViewById(R.id.approve_check_grid);
            grid.measure(0, 0);
            grid.layout(0, 0, 1080, 1920);
            // Grid position 1, after 我, must show Wang; the class name is the failure message, so
            // a failing form is named.
            assertEquals(each[0].toString(), "Wang",
                    ((TextView) grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_name)).getText().toString());
        }
    }

    @Test
    public void aShiftSwapNamesBothShiftsAndThePartner() throws Exception {
        Activity swap = swapWithWang();
        submitShows(swap, R.id.tv_submit);
        swap.findViewById(R.id.tv_submit).performClick();
        Backend.settle();

        JSONArray data = Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT).getJSONArray("data");
        // Keys 704, 705 and 706 hold objects whose ids are the given-up shift 1, the swapped shift
        // 2 and the partner 1003.
        assertEquals("1", field(data, "704").getJSONObject("704").getString("id"));
        assertEquals("2", field(data, "705").getJSONObject("705").getString("id"));
        assertEquals("1003", field(data, "706").getJSONObject("706").getString("id"));
    }

    @Test
    public void aPartnerPickedForAnotherShiftIsNotSent() throws Exception {
        Activity swap = swapWithWang();
        // Reopens the swapped-shift dialog and takes row 1, a different shift from the one Wang
        // was picked for, while Wang stays as the partner.
        swap.findViewById(R.id.tvSwitchedClassValue).performClick();
        pick(1);
        swap.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // No submit request may be recorded.
        assertNull(Backend.sent(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT));
    }

    @Test
    public void aPartnerReplacedAfterANewSwapDateIsNoLongerAnApprover() throws Exception {
        Activity swap = swapWithWang();
        swap.findViewById(R.id.tvSwitchedClassDateValue).performClick();
        ((ApproveSelectedTimeDayDialog) ShadowDialog.getLatestDialog()).getSelectDayItem().invoke(LocalDate.now().plusDays(3).toString());
        Backend.settle();
        swap.findViewById(R.id.tvSwitchedClassValue).performClick();
        pick(0);
        swap.findViewById(R.id.tvSwitchedPeoplesValue).performClick();
        ShadowActivity.IntentForResult people = shadowOf(swap).getNextStartedActivityForResult();
        OaAttendanceShiftItemBean partner = new OaAttendanceShiftItemBean();
        partner.setMember_id(1004);
        partner.setMemberName("Zhao");
        shadowOf(swap).receiveResult(people.intent, Activity.RESULT_OK, new Intent().putExtra("data", (Parcelable) partner));
        swap.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // checker_ids lists the new partner and then the leader, and Wang, picked earlier, must be
        // absent.
        assertEquals("1004,1002", Backend.body(AppConfig.OA_PATH + HttpConstants.APPROVE_SUBMIT).getString("checker_ids"));
    }

    @Test
    public void aSwapWithoutAReasonKeepsItsShiftAndPartner() throws Exception {
        Activity swap = swapWithWang();
        ((EditText) swap.findViewById(R.id.etContent)).setText("");
        swap.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先输入审批理由! ", ShadowToast.getTextOfLatestToast());
        // After the refusal no dialog is left showing, and the partner field still reads Wang.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Wang", ((TextView) swap.findViewById(R.id.tvSwitchedPeoplesValue)).getText().toString());
    }

    @Test
    public void aRestLongerThanTheOvertimeLeftIsRefused() throws Exception {
        leaderIsLi();
        Backend.answer("Api/AttendanceNew/getChangeRestTime", Backend.ok("{\"over_time\":3600,\"change_rest_time\":0}")); // an hour left, in seconds
        Activity common = Robolectric.buildActivity(ApproveCommonActivity.class, form("3", "8", "调休申请")).setup().get();
        Backend.settle();
        common.findViewById(R.id.tvStartTimeValue).performClick();
        ApproveSelectedTimeDialog hours = (ApproveSelectedTimeDialog) ShadowDialog.getLatestDialog();
        // An eight-hour span from 09:00 to 17:00 asks for far more than the single hour left.
        hours.setStartTimeAndEndTime("2026-12-20 09:00", "2026-12-20 17:00");
        hours.findViewById(R.id.tv_confirm).performClick();
        // The length field stays empty, showing the requested rest was not taken.
        assertEquals("", ((EditText) common.findViewById(R.id.etDayValue)).getText().toString());
    }
}
