/*
 * Drives the work-order detail and delay screens under Robolectric against canned server answers,
 * then checks what each screen sends and what it shows. The open helper logs in, queues answers
 * for the details, report list and comment list, starts the detail screen for order id "9" and
 * settles the backend. The confirm helper clicks the positive button of the latest dialog and
 * settles again. Tests that need further answers register them after loading and before the click
 * that sends the request.
 */
package com.app.zsha.oa.workorder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A work order's detail (jobs 102, 105, 107): it is claimed from its detail, and a child order is destroyed instead;
 * a delay asked for an order without participants shows no participant row; my comment deleted leaves its comments.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderDetailsTest {

    /**
     * All three answers are queued before setup, because the activity sends its requests while it
     * is being created. The "9" in the id extra is the value that later request bodies are checked
     * against.
     */
    private static OAWorkOrderDetailsNewActivity open(String details) {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_TASK_DETAILS, Backend.ok(details));
        Backend.answer(HttpConstants.OA_TASK_REPORT_LIST, Backend.ok("[]"));
        Backend.answerOA(HttpConstants.COMMENT_LIST, Backend.ok("[]"));
        OAWorkOrderDetailsNewActivity screen = Robolectric.buildActivity(OAWorkOrderDetailsNewActivity.class,
                new Intent().putExtra("extra:id", "9")).setup().get();
        Backend.settle();
        return screen;
    }

    /**
     * Only the most recent dialog is used, so this call must come straight after the click that
     * opens the confirmation.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
    }

    @Test
    public void anOrderIsClaimedFromItsDetail() throws Exception {
        OAWorkOrderDetailsNewActivity screen = open("{\"title\":\"修灯\",\"content\":\"三楼走廊\",\"is_get\":0,"
                + "\"task_type\":1,\"task_child_type\":1}");
        assertEquals("修灯", ((TextView) screen.findViewById(R.id.order_title_tv)).getText().toString());
        // The details request carries the id from the intent extra. Requests answered through
        // answerOA are read back under AppConfig.OA_PATH plus the endpoint key.
        assertEquals("9", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_TASK_DETAILS).getString("id"));
        // The receive answer is queued only now, after the screen has loaded and before the click
        // that sends the request.
        Backend.answerOA(HttpConstants.OA_TASK_RECEIVE, Backend.ok("\"\""));
        screen.findViewById(R.id.receive_btn).performClick();
        confirm();
        assertEquals("9", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_TASK_RECEIVE).getString("id"));
        assertEquals("工单领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOrdersReportsAreListedWhenItsDetailOpens() {
        // Only the report list is answered here. The tab label is expected to append the count of
        // the one report after a line break.
        Session.logIn();
        Backend.answer(HttpConstants.OA_TASK_REPORT_LIST, Backend.ok("[{\"id\":1,\"title\":\"50%\",\"content\":\"一半\",\"time\":\"1767225600\"}]"));
        OAWorkOrderDetailsNewActivity screen = Robolectric.buildActivity(OAWorkOrderDetailsNewActivity.class,
                new Intent().putExtra("extra:id", "9")).setup().get();
        Backend.settle();
        assertEquals("报告进度\n1", ((TextView) screen.findViewById(R.id.tabBtn01)).getText().toString());
    }

    @Test
    public void aDelayAskedForAnOrderWithoutParticipantsShowsNoParticipantRow() {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_TASK_DETAILS, Backend.ok("{\"title\":\"巡检\",\"task_type\":2,"
                + "\"end_time\":\"1767830400\",\"current_time\":\"1767744000\",\"partin\":[],\"role\":[\"1\"]}"));
        OAWorkOrderDelayActivity screen = Robolectric.buildActivity(OAWorkOrderDelayActivity.class, new Intent()
                .putExtra("extra:boolean", true).putExtra("extra:type", 1).putExtra("extra:id", "31")).setup().get();
        Backend.settle();
        // An empty partin array must leave the participant title row hidden.
        assertFalse(screen.findViewById(R.id.tvTitle2).isShown());
    }

    @Test
    public void aDelayOfHoursAloneKeepsTheHoursTyped() {
        Session.logIn();
        // No details answer is queued, because this test only exercises the time dialog.
        OAWorkOrderDelayActivity screen = Robolectric.buildActivity(OAWorkOrderDelayActivity.class, new Intent()
                .putExtra("extra:boolean", true).putExtra("extra:type", 1).putExtra("extra:id", "31")).setup().get();
        Backend.settle();
        TextView time = screen.findViewById(R.id.work_order_delay_time_value);
        time.performClick();
        // The first field is emptied and only the second gets "5", so the label must read "5小时"
        // with no other unit before it.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_input_et1)).setText("");
        ((TextView) dialog.findViewById(R.id.dialog_input_et2)).setText("5");
        dialog.findViewById(R.id.sure_tv).performClick();
        assertEquals("5小时", time.getText().toString());
    }

    @Test
    public void aChildOrderIsDestroyedInsteadOfClaimed() throws Exception {
        // A parent_id of "8" makes this a child order, so the same receive button deletes the
        // order instead of claiming it.
        OAWorkOrderDetailsNewActivity screen = open("{\"title\":\"修灯\",\"is_get\":0,\"parent_id\":\"8\",\"task_type\":3}");
        Backend.answerOA(HttpConstants.OA_TASK_DELETE, Backend.ok("\"\""));
        screen.findViewById(R.id.receive_btn).performClick();
        confirm();
        // Backend.sent is expected to return null, which shows that no claim request went out.
        assertEquals(null, Backend.sent(AppConfig.OA_PATH + HttpConstants.OA_TASK_RECEIVE));
        assertEquals("9", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_TASK_DELETE).getString("id"));
        // After the delete, the detail screen finishes itself.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anOrderWithThreeVoiceNotesKeepsItsTabsAndClaimOnAPhonesScreen() {
        OAWorkOrderDetailsNewActivity screen = open("{\"title\":\"修灯\",\"content\":\"三楼走廊\",\"is_get\":0,\"task_type\":1,"
                + "\"voice\":[{\"url\":\"a.amr\"},{\"url\":\"b.amr\"},{\"url\":\"c.amr\"}]}");
        // The whole window is laid out through Screen.layOut, so heights and window positions can
        // be read. The three voice entries add content to the screen before the button is
        // measured.
        Screen.layOut(screen.getWindow().getDecorView());
        View claim = screen.findViewById(R.id.receive_btn);
        int[] at = new int[2];
        claim.getLocationInWindow(at);
        // The second tab must have a height, and the bottom of the claim button must lie within
        // 470 pixels of the window top.
        assertTrue(screen.findViewById(R.id.tabBtn02).getHeight() > 0 && claim.getHeight() > 0 && at[1] + claim.getHeight() <= 470);
    }

    @Test
    public void myCommentDeletedLeavesTheOrdersComments() throws Exception {
        Session.logIn();
        // The comment's member_id equals Session.MEMBER_ID, so the comment counts as mine and a
        // click on it offers deletion.
        Backend.answerOA(HttpConstants.COMMENT_LIST, Backend.ok("[{\"id\":\"91\",\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"member_name\":\"Me\",\"content\":\"Hi\",\"time\":\"1765800000\"}]"));
        OAWorkOrderDetailsNewActivity screen = Robolectric.buildActivity(OAWorkOrderDetailsNewActivity.class,
                new Intent().putExtra("extra:id", "9")).setup().get();
        Backend.settle();
        Backend.answerOA(HttpConstants.OA_TASK_DELETE_REPLY, Backend.ok("\"\""));
        // The comment list is answered again, this time empty, so the reload after deletion shows
        // no rows.
        Backend.answerOA(HttpConstants.COMMENT_LIST, Backend.ok("[]"));
        android.widget.ListView comments = screen.findViewById(R.id.task_list_comment);
        comments.performItemClick(null, 0, 0); // my own comment: 是否删除
        confirm();
        // The adapter count is read directly, so no layout pass is needed.
        assertEquals(0, comments.getAdapter().getCount());
    }
}
