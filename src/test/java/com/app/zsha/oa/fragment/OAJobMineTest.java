/*
 * Tests OAJobMineActivity, whose tabs are child fragments of job_mine_list_fragment: the
 * permissions tab OAJobMineQXFragment, the salary tab OAJobMineXZFragment, and the title bar's
 * back button. The permissions tab is driven by the OA_PERMISSION_SELF answer, whose mygroup
 * entries decide the role row and whose myjobclass entries give the job rows. That answer is
 * fetched again on resume, so a change seen on return replaces the role shown.
 */
package com.app.zsha.oa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.activity.OAJobMineActivity;
import com.app.zsha.oa.activity.OASelectCreaterSingleActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OAJobMineTest {

    /**
     * Scans the list fragment's child fragments for the permissions tab. If none is there it
     * throws an AssertionError, so a missing tab reads as a test failure rather than a
     * NullPointerException.
     */
    private static OAJobMineQXFragment permissionsTab(OAJobMineActivity activity) {
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.job_mine_list_fragment);
        for (Fragment tab : list.getChildFragmentManager().getFragments()) {
            if (tab instanceof OAJobMineQXFragment) {
                return (OAJobMineQXFragment) tab;
            }
        }
        throw new AssertionError("no permissions tab");
    }

    @Test
    public void myJobShowsTheFounderRoleWithItsTransfer() {
        Session.logIn();
        // Group 1 is the founder; the extra group and the single job class supply the other rows.
        Backend.answerOA(HttpConstants.OA_PERMISSION_SELF, Backend.ok("{\"mygroup\":[{\"id\":1,\"name\":\"创始人\"},"
                + "{\"id\":5,\"name\":\"公告发布\"}],\"myjobclass\":[{\"id\":\"3\",\"name\":\"销售经理\"}]}"));
        OAJobMineActivity activity = Robolectric.buildActivity(OAJobMineActivity.class).setup().get();
        Backend.settle();

        View tab = permissionsTab(activity).getView();
        ListView permissions = tab.findViewById(R.id.normal_permission_list);
        // findViewById on the list returns the first itemName among its rows, which is the role
        // row.
        TextView role = permissions.findViewById(R.id.itemName);
        // The label differs from the group's name in the answer, so the text for group 1 comes
        // from the screen, not from the name field.
        assertEquals("创建人", role.getText().toString());
        // One job class gives one job row.
        assertEquals(1, ((ListView) tab.findViewById(R.id.job_permission_list)).getAdapter().getCount());

        permissions.findViewById(R.id.change_creater).performClick();
        // The transfer button in the role row opens the single creator picker.
        assertEquals(OASelectCreaterSingleActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFounderNoLongerFounderIsShownAsAMemberOnReturn() {
        Session.logIn();
        // The first answer, at opening, holds group 1; the second, for the refetch on resume, no
        // longer does.
        Backend.answer(com.app.zsha.constants.AppConfig.OA_PATH + HttpConstants.OA_PERMISSION_SELF,
                Backend.ok("{\"mygroup\":[{\"id\":1,\"name\":\"创始人\"}],\"myjobclass\":[]}"),
                Backend.ok("{\"mygroup\":[{\"id\":5,\"name\":\"公告发布\"}],\"myjobclass\":[]}"));
        org.robolectric.android.controller.ActivityController<OAJobMineActivity> screen =
                Robolectric.buildActivity(OAJobMineActivity.class).setup();
        Backend.settle();
        screen.pause().resume();
        Backend.settle();
        // Laying out builds the refreshed rows before they are read.
        com.app.zsha.testing.Screen.layOut(screen.get().getWindow().getDecorView());

        TextView role = permissionsTab(screen.get()).getView().findViewById(R.id.itemName);
        assertEquals("普通成员", role.getText().toString());
    }

    @Test
    public void salaryTabNamesTheJobThatMyJobTabLoaded() {
        Session.logIn();
        // myjobclass is empty, so the job name in the salary tab can only come from the job list
        // answer.
        Backend.answerOA(HttpConstants.OA_PERMISSION_SELF, Backend.ok("{\"mygroup\":[],\"myjobclass\":[]}"));
        Backend.answerOA(HttpConstants.GET_OA_PERMISSION_JOB_LIST, Backend.ok("[{\"id\":\"3\",\"name\":\"销售经理\",\"level\":\"1\"}]"));
        OAJobMineActivity activity = Robolectric.buildActivity(OAJobMineActivity.class).setup().get();
        Backend.settle();

        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.job_mine_list_fragment);
        for (Fragment tab : list.getChildFragmentManager().getFragments()) {
            if (tab instanceof OAJobMineXZFragment) {
                String job = ((TextView) tab.getView().findViewById(R.id.tvZW)).getText().toString();
                // contains allows text around the job name, and the shown text itself is the
                // failure message.
                assertTrue(job, job.contains("销售经理"));
                return;
            }
        }
        throw new AssertionError("no salary tab");
    }

    @Test
    public void theTitleBarsBackClosesMyJob() {
        Session.logIn();
        // No answers are queued, so the back button is checked without any loaded data.
        OAJobMineActivity activity = Robolectric.buildActivity(OAJobMineActivity.class).setup().get();
        activity.findViewById(R.id.left_img_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}
