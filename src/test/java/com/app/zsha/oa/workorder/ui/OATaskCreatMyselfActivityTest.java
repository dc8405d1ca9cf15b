/*
 * Tests that drive the self-planned work-order screen from start to release. Each one answers the
 * performance-rules endpoint and OA endpoint 1060, passes a checker with id "1009" as an intent
 * extra, fills in the title and content, sets a limit of 2 in a dialog, releases, confirms in a
 * second dialog, and then reads the body posted to Oa/Api/1060. The order of steps matters because
 * each dialog is fetched as the latest one shown, so it must be looked up right after the click
 * that opens it.
 */
package com.app.zsha.oa.workorder.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.oa.workorder.bean.TaskMemberCheckBean;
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

/** Job 104: a self-planned work order goes to its department checker for a level. */
@RunWith(RobolectricTestRunner.class)
public class OATaskCreatMyselfActivityTest {

    @Test
    public void theOrderIsMineAndCheckedByTheDepartmentChecker() throws Exception {
        Session.logIn();
        // Performance rules with a d_score of "10"; the level asserted below is expected for this
        // score together with the limit of 2.
        Backend.answer("Api/Achievements/acIndex", Backend.ok("{\"mouth_set\":{\"d_score\":\"10\"}}"));
        // Answered by code here, but recorded under the path "Oa/Api/1060", which is the key the
        // body is read back from.
        Backend.answerOA("1060", Backend.ok("\"502\""));
        TaskMemberCheckBean checker = new TaskMemberCheckBean();
        checker.id = "1009";
        OATaskCreatMyselfActivity screen = Robolectric.buildActivity(OATaskCreatMyselfActivity.class,
                new Intent().putExtra(IntentConfig.CHECK_BEAN, checker)).setup().get();
        // The rules reply must arrive before the form is filled and released.
        Backend.settle();

        ((EditText) screen.findViewById(R.id.taskTitleEt)).setText("Clean the archive");
        ((EditText) screen.findViewById(R.id.task_et_content)).setText("Sort 2026 files");
        screen.findViewById(R.id.task_btn_limit_rl).performClick();
        // This is the limit dialog just opened by the click above.
        Dialog limit = ShadowDialog.getLatestDialog();
        ((EditText) limit.findViewById(R.id.dialog_input_et1)).setText("2");
        limit.findViewById(R.id.sure_tv).performClick();
        screen.findViewById(R.id.task_btn_release).performClick();
        // The confirmation dialog appears only after release is clicked, and confirming it sends
        // the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();

        JSONObject sent = Backend.body("Oa/Api/1060");
        assertEquals("Clean the archive", sent.getString("title"));
        // The logged-in member is both the one in charge and the only participant.
        assertEquals(Session.MEMBER_ID, sent.getString("charger_id"));
        assertEquals(Session.MEMBER_ID, sent.getString("partin_ids"));
        // The checker id comes from the intent extra, not from the backend.
        assertEquals("1009", sent.getString("checker_id"));
        // The expected level for a d_score of "10" and a limit of 2.
        assertEquals("100", sent.getString("task_level"));
        // The toast is shown once the release reply is handled.
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theOrderIsReleasedWhenTheCompanyHasNoPerformanceRules() throws Exception {
        Session.logIn();
        // An empty object has no mouth_set at all; release must still go through.
        Backend.answer("Api/Achievements/acIndex", Backend.ok("{}"));
        Backend.answerOA("1060", Backend.ok("\"502\""));
        TaskMemberCheckBean checker = new TaskMemberCheckBean();
        checker.id = "1009";
        OATaskCreatMyselfActivity screen = Robolectric.buildActivity(OATaskCreatMyselfActivity.class,
                new Intent().putExtra(IntentConfig.CHECK_BEAN, checker)).setup().get();
        Backend.settle();

        ((EditText) screen.findViewById(R.id.taskTitleEt)).setText("Clean the archive");
        ((EditText) screen.findViewById(R.id.task_et_content)).setText("Sort 2026 files");
        screen.findViewById(R.id.task_btn_limit_rl).performClick();
        Dialog limit = ShadowDialog.getLatestDialog();
        ((EditText) limit.findViewById(R.id.dialog_input_et1)).setText("2");
        limit.findViewById(R.id.sure_tv).performClick();
        screen.findViewById(R.id.task_btn_release).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();

        // Only checks that the order was sent; no level is asserted without rules.
        assertEquals("Clean the archive", Backend.body("Oa/Api/1060").getString("title"));
    }
}
