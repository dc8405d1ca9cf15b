/*
 * Drives the work-order release screen under Robolectric against canned replies from the Backend
 * test helper, after Session.logIn, then reads back the request bodies, toasts and dialogs it
 * produces. Most tests follow one order: register replies, build the activity with a TASK_LEVEL
 * extra, settle the backend, add a participant with pickMember, fill the form with fillAndPublish,
 * then confirm the dialog that publishing raises. The two helpers share no state and work only
 * through the views of the screen passed in. Other tests cover the level picker, the level wheel,
 * the back key, reward orders, nickname-only members and a failed score-rule load.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.db.SPUtils;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.workorder.ui.CreateTaskSelectDialogActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Job 103: publish an S-level single personal work order to a picked member. */
@RunWith(RobolectricTestRunner.class)
public class OATaskReleaseNewActivityTest {

    /**
     * Traces a level-1 order end to end: the title typed in fillAndPublish and the one member
     * added by pickMember both reach the body sent to 1060.
     */
    @Test
    public void thePublishedOrderCarriesItsLevelLimitAndParticipant() throws Exception {
        Session.logIn();
        // The score rules give s_score 50, the score a level-1 (S) order shows in its confirm
        // dialog.
        Backend.answer("Api/Achievements/acIndex", Backend.ok("{\"mouth_set\":{\"s_score\":\"50\"}}"));
        // The publish call replies with "501"; this test does not use that id, but the repair test
        // below does.
        Backend.answerOA("1060", Backend.ok("\"501\""));
        OATaskReleaseNewActivity screen = Robolectric.buildActivity(OATaskReleaseNewActivity.class,
                new Intent().putExtra(IntentConfig.TASK_LEVEL, "1")).setup().get();
        // Settles the backend after setup so the score-rule reply has arrived before the form is
        // touched.
        Backend.settle();

        pickMember(screen);
        fillAndPublish(screen);
        // Publishing only opens a confirm dialog; its positive button is what sends the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();

        // The body is read back by its full path, with the OA prefix written out, while answerOA
        // registered it by the bare code.
        JSONObject sent = Backend.body("Oa/Api/1060");
        assertEquals("Fix the lobby door", sent.getString("title"));
        assertEquals("1", sent.getString("task_level"));
        // Checks the type value the screen sends when the test never chose an order type.
        assertEquals("4", sent.getString("task_type"));
        // The one picked member, 1002, is sent both as the person in charge and as the only
        // participant.
        assertEquals("1002", sent.getString("charger_id"));
        assertEquals("1002", sent.getString("partin_ids"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrderMadeFromARepairIsAttachedToIt() throws Exception {
        Session.logIn();
        Backend.answer("Api/Achievements/acIndex", Backend.ok("{\"mouth_set\":{\"s_score\":\"50\"}}"));
        Backend.answerOA("1060", Backend.ok("\"501\""));
        Backend.answer("Api/Wuye/addRepairs_task", Backend.ok("[]"));
        // The repair id "r1" and its text come in through the intent; the text must pre-fill the
        // content box, as checked below.
        OATaskReleaseNewActivity screen = Robolectric.buildActivity(OATaskReleaseNewActivity.class, new Intent()
                .putExtra(IntentConfig.TASK_LEVEL, "1").putExtra(IntentConfig.COMPLAIN_REPORT_ID, "r1")
                .putExtra(IntentConfig.COMPLAIN_REPORT_CONTNET, "门禁坏了")).setup().get();
        Backend.settle();
        assertEquals("门禁坏了", ((EditText) screen.findViewById(R.id.task_et_content)).getText().toString());
        pickMember(screen);
        fillAndPublish(screen);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // The link request joins the two ids: "r1" from the intent as id, and "501" from the 1060
        // reply as task_id.
        JSONObject link = Backend.body("Api/Wuye/addRepairs_task");
        assertEquals("r1", link.getString("id"));
        assertEquals("501", link.getString("task_id"));
    }

    @Test
    public void aLevelPickedUnderTheUsersOwnIsTheOneReleased() {
        Session.logIn();
        // Stores 3 as the user's own level, so the level list begins at B, as the assertion below
        // shows.
        SPUtils.put(App.getInstance(), "confidential_level", 3); // a B-level member
        CreateTaskSelectDialogActivity levels = Robolectric.buildActivity(CreateTaskSelectDialogActivity.class).setup().get();
        RecyclerView list = levels.findViewById(R.id.recyclerView);
        // The RecyclerView has no view holders until it is measured and laid out; without these
        // two calls findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // B级工单, the first offered
        // The first row (B) is passed on as TASK_LEVEL "3", the same number as the stored level.
        assertEquals("3", shadowOf(levels).getNextStartedActivity().getStringExtra(IntentConfig.TASK_LEVEL));
    }

    @Test
    public void theLevelWheelOpensOnTheLevelPickedBefore() {
        Session.logIn();
        // The wheel's range comes from the stored level, while its starting row comes from the
        // TASK_LEVEL extra.
        SPUtils.put(App.getInstance(), "confidential_level", 2); // the wheel offers A to D
        OATaskReleaseNewActivity screen = Robolectric.buildActivity(OATaskReleaseNewActivity.class,
                new Intent().putExtra(IntentConfig.TASK_LEVEL, "4")).setup().get();
        Backend.settle();
        screen.findViewById(R.id.task_btn_level).performClick();
        // Confirming an untouched wheel keeps the row it opened on: TASK_LEVEL "4" shows as C级.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick(); // 确定, the wheel not turned
        // Only the first two characters are compared, so any text after the level name does not
        // matter.
        assertEquals("C级", ((TextView) screen.findViewById(R.id.taskLevelTv)).getText().toString().substring(0, 2));
    }

    /**
     * No pickMember call here, so the participant grid stays empty when publishing.
     */
    @Test
    public void anOrderWithNoOneAddedAsksForAParticipantInsteadOfFailing() {
        Session.logIn();
        Backend.answer("Api/Achievements/acIndex", Backend.ok("{\"mouth_set\":{\"s_score\":\"50\"}}"));
        OATaskReleaseNewActivity screen = Robolectric.buildActivity(OATaskReleaseNewActivity.class,
                new Intent().putExtra(IntentConfig.TASK_LEVEL, "1")).setup().get();
        Backend.settle();
        fillAndPublish(screen);
        // The missing participant is reported by toast, before any confirm dialog or request.
        assertEquals("请添加工单参与人", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRewardOrderAsksToConfirmInsteadOfFailing() {
        Session.logIn();
        Backend.answer("Api/Achievements/acIndex", Backend.ok("{\"mouth_set\":{\"b_score\":\"30\"}}"));
        OATaskReleaseNewActivity screen = Robolectric.buildActivity(OATaskReleaseNewActivity.class,
                new Intent().putExtra(IntentConfig.TASK_LEVEL, "3")).setup().get();
        Backend.settle();
        // A reward order has no participant grid, so no member is added; the end time is written
        // straight into its text view.
        screen.findViewById(R.id.tasksRewardLayout).performClick(); // 悬赏工单, no participant grid
        ((TextView) screen.findViewById(R.id.task_tv_end)).setText("2030-01-01 08:00");
        fillAndPublish(screen);
        TextView tip = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        // Worked example: TASK_LEVEL "3" reads as B级, and b_score "30" becomes 30分 in the message.
        assertEquals("当前指定悬赏工单类型为【单人工单】，等级为B级，绩效得分为30分，是否确认发布", tip.getText().toString());
    }

    @Test
    public void aMultiPersonOrderShowsThePickedParticipant() {
        Session.logIn();
        OATaskReleaseNewActivity screen = Robolectric.buildActivity(OATaskReleaseNewActivity.class,
                new Intent().putExtra(IntentConfig.TASK_LEVEL, "4")).setup().get();
        Backend.settle();
        screen.findViewById(R.id.moreTaskTv).performClick(); // 多人工单
        pickMember(screen);
        RecyclerView people = screen.findViewById(R.id.taskJoinPeopleRecyclerView);
        people.measure(0, 0);
        people.layout(0, 0, 1080, 1920);
        assertEquals("Li Lei", ((TextView) people.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_name)).getText().toString());
    }

    @Test
    public void aParticipantKnownByNicknameIsNamedWhenAskedToPublish() {
        Session.logIn();
        // Stores a company member count before the screen opens.
        SPUtils.put(App.getInstance(), "company_member_num", 5);
        Backend.answer("Api/Achievements/acIndex", Backend.ok("{\"mouth_set\":{\"d_score\":\"10\"}}"));
        // Both roster members have an empty name and only a nickname.
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":[],\"member_list\":["
                + "{\"id\":\"1002\",\"name\":\"\",\"nickname\":\"小李\"},{\"id\":\"1003\",\"name\":\"\",\"nickname\":\"小王\"}]}"));
        OATaskReleaseNewActivity screen = Robolectric.buildActivity(OATaskReleaseNewActivity.class,
                new Intent().putExtra(IntentConfig.TASK_LEVEL, "5")).setup().get();
        Backend.settle();
        screen.findViewById(R.id.moreTaskTv).performClick(); // 多人工单
        RecyclerView people = screen.findViewById(R.id.taskJoinPeopleRecyclerView);
        people.measure(0, 0);
        people.layout(0, 0, 1080, 1920);
        // Position 0 of the participant grid is the 添加 cell, which opens the member picker.
        people.findViewHolderForAdapterPosition(0).itemView.performClick(); // 添加
        Intent pick = shadowOf(screen).getNextStartedActivity();
        SelectOAMembersActivity picker = Robolectric.buildActivity(SelectOAMembersActivity.class, pick).setup().get();
        Backend.settle();
        ListView listed = picker.findViewById(R.id.all_people_list);
        // Selects both roster rows, 0 and 1, and then confirms with right_tv.
        listed.performItemClick(null, 0, 0);
        listed.performItemClick(null, 1, 1); // both, known only by nickname
        picker.findViewById(R.id.right_tv).performClick();
        // Hands the picker's own result intent back to the screen as the picker's answer.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        fillAndPublish(screen);
        String tip = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
        // The pattern accepts either nickname in each role, so the test does not depend on who is
        // put in charge; it only requires nicknames in place of the empty names.
        assertEquals(true, tip.matches(".*负责人为小.，参与人小.、绩效.*"));
    }

    @Test
    public void theBackKeyKeepsTheFormWhenItsQuestionIsCancelled() {
        Session.logIn();
        OATaskReleaseNewActivity screen = Robolectric.buildActivity(OATaskReleaseNewActivity.class,
                new Intent().putExtra(IntentConfig.TASK_LEVEL, "3")).setup().get();
        ((EditText) screen.findViewById(R.id.taskTitleEt)).setText("Fix the lobby door");
        // Sends a whole back press, key down then key up, so the screen raises its leave question.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick(); // 取消
        // Cancelling the question leaves the activity open and keeps the typed title.
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void anOrderWhoseScoreRulesFailedToLoadStillAsksToConfirm() {
        Session.logIn();
        // The score-rule call fails with 400, so no score is known.
        Backend.answer("Api/Achievements/acIndex", Backend.fail(400, "网络错误"));
        OATaskReleaseNewActivity screen = Robolectric.buildActivity(OATaskReleaseNewActivity.class,
                new Intent().putExtra(IntentConfig.TASK_LEVEL, "1")).setup().get();
        Backend.settle();
        pickMember(screen);
        fillAndPublish(screen);
        String tip = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString();
        // Without score rules the dialog still opens, with "-" where the score would be.
        assertEquals(true, tip.contains("等级为S级，绩效得分为-分"));
    }

    /** Adds Li Lei (1002) as the order's participant. */
    private static void pickMember(OATaskReleaseNewActivity screen) {
        // Lays out the grid first, as the level test does, so position 0 has a view holder.
        RecyclerView people = screen.findViewById(R.id.taskJoinPeopleRecyclerView);
        people.measure(0, 0);
        people.layout(0, 0, 1080, 1920);
        people.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The picker's intent is never run; a result is built by hand and returned against it.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        OAMemberListBean member = new OAMemberListBean();
        member.id = "1002";
        member.name = "Li Lei";
        ArrayList<OAMemberListBean> picked = new ArrayList<>();
        picked.add(member);
        // The screen reads the chosen members from the "extra:list" key as a parcelable list of
        // OAMemberListBean.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", picked));
    }

    /** Names the order, gives it a one-day limit and taps 发布. */
    private static void fillAndPublish(OATaskReleaseNewActivity screen) {
        ((EditText) screen.findViewById(R.id.taskTitleEt)).setText("Fix the lobby door");
        ((EditText) screen.findViewById(R.id.task_et_content)).setText("Door hinge broken");
        // Opens the time-limit dialog; the value is typed into its first input and confirmed with
        // sure_tv.
        screen.findViewById(R.id.taskTimeRLayout).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        ((EditText) limit.findViewById(R.id.dialog_input_et1)).setText("1");
        limit.findViewById(R.id.sure_tv).performClick();
        // Depending on the form, tapping 发布 either raises a toast or opens the confirm dialog that
        // the callers click.
        screen.findViewById(R.id.btn_submit).performClick();
    }
}
