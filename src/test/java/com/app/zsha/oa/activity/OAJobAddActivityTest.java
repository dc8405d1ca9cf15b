/*
 * Robolectric tests for the job screens: creating a job and then setting its permissions, level,
 * salary and members, and editing or deleting a job. They also check that the job hall's count
 * follows a deletion, and that save and confirm controls stay within a phone-sized layout. Pickers
 * are not built. The test takes the Intent each click started for result and feeds a prepared
 * result back through receiveResult. Every request is read back from JOB, the endpoint that both
 * creates and edits a job.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.oa.bean.OAMemberListBean;
import com.app.zsha.oa.bean.OAPermissionListBean;
import com.app.zsha.oa.bean.PermissionJobListBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import java.util.ArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OAJobAddActivityTest {

    /**
     * The full path under which bodies sent to the create-or-edit endpoint are read back, because
     * the answers are registered without OA_PATH.
     */
    private static final String JOB = AppConfig.OA_PATH + HttpConstants.ADD_OR_EDIT_OFFICE_PERMISSION;

    @Test
    public void aNewJobIsCreatedThenGivenItsPermissionsAndLevel() throws Exception {
        Session.logIn();
        // The server answers the first save with id "9". That id then goes into the salary picker
        // and the second save.
        Backend.answerOA(HttpConstants.ADD_OR_EDIT_OFFICE_PERMISSION, Backend.ok("{\"id\":\"9\"}"));
        OAJobAddActivity activity = Robolectric.buildActivity(OAJobAddActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText("销售经理");
        // The first save carries only the title, which creates the job.
        activity.findViewById(R.id.btn_right).performClick();
        Backend.settle();
        assertEquals("销售经理", Backend.body(JOB).getString("name"));

        activity.findViewById(R.id.tv_auth).performClick();
        // The permission picker must be started for a result, because its choice comes back in
        // onActivityResult.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(OAJobPermissionSelectActivity.class.getName(), picker.getComponent().getClassName());
        OAPermissionListBean permission = new OAPermissionListBean();
        permission.id = "7";
        ArrayList<OAPermissionListBean> normal = new ArrayList<>();
        normal.add(permission);
        // One normal permission with id "7" comes back under the "normal" key. Receiving it marks
        // the permission row as selected and later becomes normal_ids.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("normal", normal));
        assertTrue(activity.findViewById(R.id.tv_auth).isSelected());

        activity.findViewById(R.id.tv_level).performClick();
        Intent level = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The level comes back as the int extra:id 2 and is sent as the level field.
        shadowOf(activity).receiveResult(level, Activity.RESULT_OK, new Intent().putExtra("extra:id", 2));
        activity.findViewById(R.id.tv_salary).performClick();
        Intent salary = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The salary screen gets the job id from the first save, so it only works after the job
        // exists.
        assertEquals("9", salary.getStringExtra("extra:id"));
        shadowOf(activity).receiveResult(salary, Activity.RESULT_OK, new Intent());

        // The second save is an edit, sent with id "9" and the chosen permissions and level. After
        // it the activity finishes.
        activity.findViewById(R.id.btn_right).performClick();
        Backend.settle();
        JSONObject edit = Backend.body(JOB);
        assertEquals("9", edit.getString("id"));
        assertEquals("7", edit.getString("normal_ids"));
        assertEquals(2, edit.getInt("level"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMemberPickedAgainIsListedAndSentOnce() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.ADD_OR_EDIT_OFFICE_PERMISSION, Backend.ok("{\"id\":\"9\"}"));
        OAJobAddActivity activity = Robolectric.buildActivity(OAJobAddActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_title)).setText("销售经理");
        // The same member is picked twice, and the grid is laid out each time because its tiles
        // are rebuilt after each pick.
        for (int i = 0; i < 2; i++) {
            Screen.layOut(activity.findViewById(android.R.id.content));
            ViewGroup grid = activity.findViewById(R.id.grid_view);
            // The tile second from the end is the one whose avatar starts the member picker for
            // result.
            grid.getChildAt(grid.getChildCount() - 2).findViewById(R.id.iv_avatar).performClick();
            ArrayList<OAMemberListBean> picked = new ArrayList<>();
            picked.add(new OAMemberListBean("1003", "王五", ""));
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                    Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra:list", picked));
        }
        activity.findViewById(R.id.btn_right).performClick();
        Backend.settle();
        // The member sent twice is listed and sent once, so member_ids holds a single id with no
        // repeat.
        assertEquals("1003", Backend.body(JOB).getString("member_ids"));
    }

    @Test
    public void theJobSalarysSaveIsLaidOutOnAPhonesScreen() {
        Session.logIn();
        OAJobSalarySetActivity salary = Robolectric.buildActivity(OAJobSalarySetActivity.class,
                new Intent().putExtra("extra:id", "9")).setup().get();
        View screen = salary.findViewById(android.R.id.content);
        Screen.layOut(screen);
        // A height above zero after layout shows the save button is still on screen and not
        // squeezed to nothing.
        assertTrue(salary.findViewById(R.id.tv_save).getHeight() > 0);
    }

    @Test
    public void theJobEditorsSaveIsLaidOutOnAPhonesScreen() {
        Session.logIn();
        OAJobEditActivity edit = Robolectric.buildActivity(OAJobEditActivity.class).setup().get();
        View screen = edit.findViewById(android.R.id.content);
        Screen.layOut(screen);
        assertTrue(edit.findViewById(R.id.tv_save).getHeight() > 0);
    }

    @Test
    public void aJobOpenedFromTheHallIsDeletedByTheButtonThatSaysSo() throws Exception {
        Session.logIn();
        // The delete endpoint answers with an empty JSON string.
        Backend.answerOA(HttpConstants.DELETE_OFFICE_PERMISSION, Backend.ok("\"\""));
        PermissionJobListBean job = new PermissionJobListBean();
        job.setId("9");
        job.setName("销售经理");
        OAJobEditActivity edit = Robolectric.buildActivity(OAJobEditActivity.class,
                new Intent().putExtra("extra:info", job)).setup().get();
        // When the editor opens with a job in extra:info, its tv_back control becomes the delete
        // button with a delete label.
        TextView delete = edit.findViewById(R.id.tv_back);
        assertEquals("删除职位", delete.getText().toString());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // Deletion happens only after the dialog is confirmed, and it sends the job's id before
        // the editor finishes.
        assertEquals("9", Backend.body(AppConfig.OA_PATH + HttpConstants.DELETE_OFFICE_PERMISSION).getString("id"));
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theHallCountsOnlyTheRolesOnceItsLastJobIsDeleted() {
        Session.logIn();
        // The hall's list is answered twice: one job on the first load, then an empty list when it
        // reloads after the deletion.
        Backend.answer(AppConfig.OA_PATH + HttpConstants.GET_OA_PERMISSION_JOB_LIST,
                Backend.ok("[{\"id\":\"9\",\"name\":\"前台\"}]"), Backend.ok("[]"));
        Backend.answerOA(HttpConstants.DELETE_OFFICE_PERMISSION, Backend.ok("\"\""));
        OAJobIndexActivity hall = Robolectric.buildActivity(OAJobIndexActivity.class).setup().get();
        Backend.settle();
        TextView count = hall.findViewById(R.id.tv_count);
        // Before the deletion the count is four, the one job plus the three fixed roles.
        assertEquals("4（个）", count.getText().toString());
        PermissionJobListBean job = new PermissionJobListBean();
        job.setId("9");
        OAJobEditActivity edit = Robolectric.buildActivity(OAJobEditActivity.class,
                new Intent().putExtra("extra:info", job)).setup().get();
        // The deletion happens in a separate editor while the hall is never paused or resumed, so
        // the hall's count must change from the deletion alone.
        edit.findViewById(R.id.tv_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // 发起人, 超级管理员 and 管理员 are left
        assertEquals("3（个）", count.getText().toString());
    }

    @Test
    public void theJobHallKeepsItsRoleRowsBelowEightJobsOnAPhonesScreen() {
        Session.logIn();
        StringBuilder jobs = new StringBuilder();
        for (int i = 1; i <= 8; i++) {
            // Job i gets level 1 + i % 3, so the eight jobs cycle through levels 2, 3, 1.
            jobs.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"职位").append(i)
                    .append("\",\"level\":\"").append(1 + i % 3).append("\"}");
        }
        Backend.answerOA(HttpConstants.GET_OA_PERMISSION_JOB_LIST, Backend.ok("[" + jobs + "]"));
        OAJobIndexActivity hall = Robolectric.buildActivity(OAJobIndexActivity.class).setup().get();
        Backend.settle();
        Screen.layOut(hall.findViewById(android.R.id.content));
        // 发起人, 超级管理员 and 管理员 follow the jobs, a scroll away
        assertTrue(hall.findViewById(R.id.rlManager).getHeight() > 0);
    }

    @Test
    public void thePermissionPickersConfirmIsLaidOutOnAPhonesScreen() {
        Session.logIn();
        StringBuilder groups = new StringBuilder("[");
        for (int g = 1; g <= 3; g++) {
            // Group g holds three entries with ids g followed by 1, 2 and 3; for g = 2 these are
            // "21", "22" and "23".
            groups.append(g > 1 ? "," : "").append("{\"group_type\":").append(g).append(",\"type_name\":\"Group ").append(g)
                    .append("\",\"group_list\":[{\"id\":\"").append(g).append("1\",\"name\":\"One\"},{\"id\":\"").append(g)
                    .append("2\",\"name\":\"Two\"},{\"id\":\"").append(g).append("3\",\"name\":\"Three\"}]}");
        }
        Backend.answerOA(HttpConstants.GET_OA_PERMISSION_JOB_LIST, Backend.ok(groups.append("]").toString()));
        Activity picker = Robolectric.buildActivity(com.app.zsha.activity.zuanshi.OAJobPermissionSelectActivity2.class).setup().get();
        Backend.settle();
        Screen.layOut(picker.findViewById(android.R.id.content));
        View confirm = picker.findViewById(R.id.add_new_permission_rl);
        // The confirm row must have a height and its bottom must lie at or above 470, so nine
        // entries in three groups still leave it visible.
        assertTrue(confirm.getHeight() > 0 && confirm.getBottom() <= 470);
    }
}
