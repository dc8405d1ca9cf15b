/*
 * Exercises the task-library detail, the template edit screen and the my-orders screen against
 * canned OA replies: toggling a looping template's status, reloading after an edit, opening one's
 * own template for edit, keeping the edit open when its back-key question is cancelled, hiding
 * publish without the right, and recounting an emptied library on resume. Replies for OA endpoints
 * are set with answerOA, and the bodies of requests to them are read back under AppConfig.OA_PATH
 * plus the endpoint. Each step that sends a request is followed by Backend.settle before its
 * effect is checked.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 108: a looping template of the work-order library is stopped from its detail, and started again, and shows the
 * relations its edit added; a template of my own library opens for edit as its own type and stays open when its
 * back-key question is cancelled; 任务 counts an emptied library as 0.
 */
@RunWith(RobolectricTestRunner.class)
public class TaskLibraryDetailTest {

    @Test
    public void aLoopingTemplateIsStoppedAndRestarted() throws Exception {
        Session.logIn();
        // The template starts with loop_status 1, which the first stop tap below turns into 2.
        Backend.answerOA(HttpConstants.OA_TASK_LIBRARY, Backend.ok("{\"id\":\"5\",\"title\":\"月检\",\"loop_status\":1}"));
        OATaskDetailActivity screen = Robolectric.buildActivity(OATaskDetailActivity.class,
                new Intent().putExtra("ID", "5").putExtra("TYPE", 3).putExtra("SHOW", true)).setup().get();
        Backend.settle();
        // The loop-status endpoint answers with an empty JSON string; the screen only needs the
        // call to succeed.
        Backend.answerOA(HttpConstants.OA_TASK_LOOP_STATUS, Backend.ok("\"\""));
        // Request bodies are looked up by the full path the server saw, so the OA prefix is added
        // here.
        String path = AppConfig.OA_PATH + HttpConstants.OA_TASK_LOOP_STATUS;

        screen.findViewById(R.id.llStop).performClick();
        // The stop tap asks before sending; the positive button of the newest dialog confirms.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        JSONObject sent = Backend.body(path);
        assertEquals("5", sent.getString("id"));
        // From loop_status 1 the screen sends 2, and the button then offers 启动.
        assertEquals(2, sent.getInt("loop_status"));
        assertEquals("启动", ((TextView) screen.findViewById(R.id.tvStatus)).getText().toString());

        screen.findViewById(R.id.llStop).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // The second round sends 1 even though the loaded detail still says 1, so the screen keeps
        // the value it last sent rather than the one it loaded; Backend.body is expected to give
        // the latest request.
        assertEquals(1, Backend.body(path).getInt("loop_status"));
        assertEquals("停止", ((TextView) screen.findViewById(R.id.tvStatus)).getText().toString());
    }

    @Test
    public void aRelationAddedInTheEditShowsWhenTheDetailReloads() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_TASK_LIBRARY, Backend.ok("{\"id\":\"5\",\"title\":\"月检\",\"task_type\":4}"));
        OATaskDetailActivity screen = Robolectric.buildActivity(OATaskDetailActivity.class,
                new Intent().putExtra("ID", "5").putExtra("TYPE", 3).putExtra("SHOW", true)).setup().get();
        Backend.settle();
        // The reload reply, now with one relevance_data entry, is set before the edit tap so
        // whatever load follows the edit gets it.
        Backend.answerOA(HttpConstants.OA_TASK_LIBRARY, Backend.ok("{\"id\":\"5\",\"title\":\"月检\",\"task_type\":4,"
                + "\"relevance_data\":[{\"typeId\":4,\"remark\":\"发起周志3篇\"}]}"));
        screen.findViewById(R.id.llEdit).performClick(); // 编辑, a relation added, 完成
        // The edit screen is never built; its result is faked as RESULT_CANCELED, and the detail
        // is still expected to reload.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), android.app.Activity.RESULT_CANCELED, null);
        Backend.settle();
        // llR shows once relevance_data has an entry, proving the reload ran and its relations
        // were drawn.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.llR).getVisibility());
    }

    @Test
    public void myTemplateOpensForEditAsItsOwnType() throws Exception {
        Session.logIn();
        // One template of member 1001 with task_type 2, listed in that member's own library.
        Backend.answerOA(HttpConstants.OA_TASK_LIBRARY_LIST, Backend.ok("[{\"id\":\"61\",\"title\":\"巡检二号楼\","
                + "\"task_type\":2,\"task_level\":3,\"member_id\":\"1001\"}]"));
        OATaskLibMemberActivity screen = Robolectric.buildActivity(OATaskLibMemberActivity.class,
                new Intent().putExtra("extra:member_id", Session.MEMBER_ID)).setup().get();
        Backend.settle();
        // The content view is laid out so the RecyclerView creates the holder read next.
        Screen.layOut(screen.findViewById(android.R.id.content));

        RecyclerView rows = screen.findViewById(R.id.rv);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(OATaskReleaseEditActivity.class.getName(), edit.getComponent().getClassName());
        // The edit intent carries the row's task_type 2 as extra:type_id, so the edit opens as
        // that type.
        assertEquals(2, edit.getIntExtra("extra:type_id", 0));
    }

    @Test
    public void theBackKeyKeepsAnEditedTemplateWhenItsQuestionIsCancelled() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_TASK_LIBRARY, Backend.ok("{\"id\":\"22\",\"title\":\"消防检查\",\"task_type\":4}"));
        OATaskReleaseEditActivity screen = Robolectric.buildActivity(OATaskReleaseEditActivity.class,
                new Intent().putExtra("extra:id", "22").putExtra("extra:type_id", 4)).setup().get();
        Backend.settle();
        // A down and then an up event make one full back press, as a device sends it; here it
        // raises a question instead of finishing.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Cancelling the question must leave the screen open with its edit kept.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_negative).performClick(); // 取消
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void aMemberWithoutTheRightToPublishGetsNoPublishOnAnothersTemplate() throws Exception {
        Session.logIn();
        // 我的工单 opened without the right to publish, then another member's B-level template
        Robolectric.buildActivity(com.app.zsha.oa.workorder.ui.OATaskMineNewActivity.class,
                new Intent().putExtra("extra:permission", false)).setup();
        // The my-orders screen, opened without the right to publish, is built and then left alone;
        // the detail below is expected to see that right as it was set there.
        Backend.settle();
        Backend.answerOA(HttpConstants.OA_TASK_LIBRARY, Backend.ok("{\"id\":\"22\",\"title\":\"消防检查\",\"task_type\":1,"
                + "\"task_level\":3,\"task_get_members\":\"王五\"}"));
        OATaskDetailActivity screen = Robolectric.buildActivity(OATaskDetailActivity.class,
                new Intent().putExtra("ID", "22").putExtra("TYPE", 1)).setup().get();
        Backend.settle();
        // Another member's template must offer no publish button when the right is missing.
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.task_btn_submit).getVisibility());
    }

    @Test
    public void anEmptiedLibraryCountsNoTemplatesOnMyOrders() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_TASK_LIBRARY_LIST, Backend.ok("[{\"id\":\"22\",\"title\":\"消防检查\",\"task_type\":1,\"task_level\":3}]"));
        // The controller is kept so the same activity can be paused and resumed later.
        org.robolectric.android.controller.ActivityController<com.app.zsha.oa.workorder.ui.OATaskMineNewActivity> mine =
                Robolectric.buildActivity(com.app.zsha.oa.workorder.ui.OATaskMineNewActivity.class).setup();
        Backend.settle();
        Backend.answerOA(HttpConstants.OA_TASK_LIBRARY_LIST, Backend.ok("[]")); // its last template deleted in 工单库
        // Pausing and resuming must load the library list again, this time getting the empty
        // reply.
        mine.pause().resume();
        Backend.settle();
        // The label shows the library name over its count, and the count falls to 0 instead of
        // keeping the earlier 1.
        assertEquals("工单库\n0", ((TextView) mine.get().findViewById(R.id.taskLibraryTv)).getText().toString());
    }
}
