/*
 * Tests passing a work order with a score, refusing one, and the order details screen's rows, bars
 * and claim. OATaskPassScoreActivity reads the order from App.getInstance().setObject and the
 * level score s_score from Api/Achievements/acIndex, then posts to OA request 1062.
 * OACompanyTaskDetailsActivity loads the order from 1061 and its records from 1171, and a claim
 * posts to 1060. Times in these answers are in seconds, and views are laid out before their
 * positions or rows are read.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.bean.OATaskDetailsBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.oa.util.OATimeUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 107: the checker reads who published and who claimed an order, and passes it, scored by its completion. */
@RunWith(RobolectricTestRunner.class)
public class OATaskPassScoreActivityTest {

    /**
     * For this level 1 order, s_score 50 and a completion of 90 give 50 * 90 / 100 = 45.0分 on
     * screen. The pass sends id 3 from the intent, status 3, task_completion 90 and task_score
     * with two decimals, 45.00.
     */
    @Test
    public void thePassCarriesTheCompletionAndItsShareOfTheLevelsScore() throws Exception {
        Session.logIn();
        Backend.answer("Api/Achievements/acIndex", Backend.ok("{\"mouth_set\":{\"s_score\":\"50\"}}"));
        Backend.answerOA("1062", Backend.ok("\"\""));
        OATaskDetailsBean order = new OATaskDetailsBean();
        order.task_level = 1;
        order.task_member_num = 1;
        order.task_get_members = "Li Lei";
        order.task_get_members_id = "1002";
        App.getInstance().setObject(order);
        OATaskPassScoreActivity screen = Robolectric.buildActivity(OATaskPassScoreActivity.class,
                new Intent().putExtra(IntentConfig.ID, "3")).setup().get();
        Backend.settle();

        ((EditText) screen.findViewById(R.id.finishProgressEt)).setText("90");
        assertEquals("45.0分", ((TextView) screen.findViewById(R.id.scoreTv)).getText().toString());
        screen.findViewById(R.id.submitTv).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Oa/Api/1062");
        assertEquals("3", sent.getString("id"));
        assertEquals("3", sent.getString("status"));
        assertEquals("90", sent.getString("task_completion"));
        assertEquals("45.00", sent.getString("task_score"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTeamOrderIsScoredOnAPhoneThatWritesDecimalsWithAComma() throws Exception {
        // The default locale is switched to Germany, which writes decimals with a comma, and the
        // finally block restores it so later tests keep theirs. The sent scores must still use a
        // dot.
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            Session.logIn();
            Backend.answer("Api/Achievements/acIndex", Backend.ok("{\"mouth_set\":{\"s_score\":\"50\"}}"));
            Backend.answerOA("1062", Backend.ok("\"\""));
            OATaskDetailsBean order = new OATaskDetailsBean();
            order.task_level = 1;
            order.task_child_type = 3;
            // With two claimers, task_score is sent as a JSON array holding one value per member.
            order.task_member_num = 2;
            order.task_get_members = "Li Lei,Han Mei";
            order.task_get_members_id = "1002,1003";
            App.getInstance().setObject(order);
            OATaskPassScoreActivity screen = Robolectric.buildActivity(OATaskPassScoreActivity.class,
                    new Intent().putExtra(IntentConfig.ID, "3")).setup().get();
            Backend.settle();

            ((EditText) screen.findViewById(R.id.finishProgressEt)).setText("90");
            Screen.layOut(screen.getWindow().getDecorView());
            android.support.v7.widget.RecyclerView rows = screen.findViewById(R.id.user_list_rv);
            // lessTv on the first member's row lowers that member's share from 45.00 to 44.00,
            // while the second member stays at 45.00.
            rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lessTv).performClick();
            screen.findViewById(R.id.submitTv).performClick();
            Backend.settle();
            org.json.JSONArray scores = new org.json.JSONArray(Backend.body("Oa/Api/1062").getString("task_score"));
            assertEquals("44.00", scores.getJSONObject(0).getString("value"));
            assertEquals("45.00", scores.getJSONObject(1).getString("value"));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /**
     * Labels and values are compared by their top in the window after layout, so a value that
     * moves onto another line breaks this test.
     */
    @Test
    public void theDetailsShowThePublisherAndTheClaimerEachAfterTheirLabel() {
        Session.logIn();
        Backend.answerOA("1061", Backend.ok("{\"title\":\"修灯\",\"task_type\":2,\"task_level\":1,\"status\":\"2\",\"role\":[\"5\"],"
                + "\"start_time\":\"1767225600\",\"end_time\":\"1767830400\",\"current_time\":\"1767744000\",\"creator\":\"张三\",\"charger\":\"王五\",\"charger_id\":\"1002\"}"));
        Backend.answerOA("1171", Backend.ok("[]"));
        OACompanyTaskDetailsActivity screen = Robolectric.buildActivity(OACompanyTaskDetailsActivity.class,
                new Intent().putExtra("extra:id", "41")).setup().get();
        Backend.settle();
        Screen.layOut(screen.getWindow().getDecorView());
        // 发布人： is followed on its line by the creator, 领取人： by the charger
        assertEquals(top(screen, R.id.tvTitle1), top(screen, R.id.task_tv_principal));
        assertEquals(top(screen, R.id.tvTitle2), top(screen, R.id.responsibleTv));
        assertEquals("张三", ((TextView) screen.findViewById(R.id.task_tv_principal)).getText().toString());
    }

    /**
     * The creator check shows that the fields after the progress were still bound once the decimal
     * progress was read.
     */
    @Test
    public void aClaimerOpensAnOrderWhoseProgressHasADecimal() {
        Session.logIn();
        Backend.answerOA("1061", Backend.ok("{\"title\":\"修灯\",\"task_type\":2,\"task_level\":1,\"status\":\"1\",\"role\":[\"2\",\"7\"],\"task_progress\":\"37.5\","
                + "\"start_time\":\"1767225600\",\"end_time\":\"1899999999\",\"current_time\":\"1767744000\",\"creator\":\"张三\",\"charger\":\"王五\",\"charger_id\":\"1002\"}"));
        Backend.answerOA("1171", Backend.ok("[]"));
        OACompanyTaskDetailsActivity screen = Robolectric.buildActivity(OACompanyTaskDetailsActivity.class,
                new Intent().putExtra("extra:id", "41")).setup().get();
        Backend.settle();
        // the progress the screen shows as 37.5% also decides 放弃, and the details load on past it
        assertEquals("当前进度：37.5%", ((TextView) screen.findViewById(R.id.localPregressStatuTv)).getText().toString());
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.task_receive_ll).getVisibility());
        assertEquals("张三", ((TextView) screen.findViewById(R.id.task_tv_principal)).getText().toString());
    }

    /**
     * is_infinite 1 with an empty charger_id makes an unclaimed multi-claim reward order. The
     * expected text is formatted with OATimeUtils in the same pattern, so it follows the time zone
     * the test runs in.
     */
    @Test
    public void anUnclaimedMultiClaimRewardOrderEndsAtItsCloseTime() {
        Session.logIn();
        Backend.answerOA("1061", Backend.ok("{\"title\":\"修灯\",\"task_type\":1,\"is_infinite\":1,\"task_level\":1,\"status\":\"1\",\"charger_id\":\"\","
                + "\"start_time\":\"1767225600\",\"end_time\":\"1767830400\",\"task_close_time\":\"1768435200\",\"current_time\":\"1767744000\",\"task_time\":\"3600\"}"));
        Backend.answerOA("1171", Backend.ok("[]"));
        OACompanyTaskDetailsActivity screen = Robolectric.buildActivity(OACompanyTaskDetailsActivity.class,
                new Intent().putExtra("extra:id", "41")).setup().get();
        Backend.settle();
        // the creation block's end is the one the time bar shows: the close time of a multi-claim order
        assertEquals("结束时间：" + OATimeUtils.getTime("1768435200", "yyyy-MM-dd HH:mm"),
                ((TextView) screen.findViewById(R.id.taskCloseTimeTv)).getText().toString());
    }

    /**
     * The same kind of order with a charger set must hide task_line_partin.
     */
    @Test
    public void aClaimedMultiClaimOrderShowsNoClaimerRow() {
        Session.logIn();
        Backend.answerOA("1061", Backend.ok("{\"title\":\"修灯\",\"task_type\":2,\"is_infinite\":1,\"task_level\":1,\"status\":\"2\",\"role\":[\"5\"],"
                + "\"start_time\":\"1767225600\",\"end_time\":\"1767830400\",\"task_close_time\":\"1768435200\",\"current_time\":\"1767744000\","
                + "\"creator\":\"张三\",\"charger\":\"王五\",\"charger_id\":\"1002\"}"));
        Backend.answerOA("1171", Backend.ok("[]"));
        OACompanyTaskDetailsActivity screen = Robolectric.buildActivity(OACompanyTaskDetailsActivity.class,
                new Intent().putExtra("extra:id", "41")).setup().get();
        Backend.settle();
        // many claim it, so there is no single 领取人 to show
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.task_line_partin).getVisibility());
    }

    /**
     * An order with task_level 3, a member with levels 2 from OA_GET_MEMBER_LEVEL and an empty
     * role list must still show task_control_view.
     */
    @Test
    public void aViewerOfAHigherLevelGetsTheBarOfALowerLevelOrder() {
        Session.logIn();
        Backend.answerOA("1061", Backend.ok("{\"title\":\"修灯\",\"task_type\":2,\"task_level\":3,\"status\":\"3\",\"role\":[],"
                + "\"start_time\":\"1767225600\",\"end_time\":\"1767830400\",\"current_time\":\"1767744000\"}"));
        Backend.answerOA("1171", Backend.ok("[]"));
        Backend.answer(com.app.zsha.biz.HttpConstants.OA_GET_MEMBER_LEVEL, Backend.ok("{\"levels\":\"2\"}"));
        OACompanyTaskDetailsActivity screen = Robolectric.buildActivity(OACompanyTaskDetailsActivity.class,
                new Intent().putExtra("extra:id", "41")).setup().get();
        Backend.settle();
        // an A-level member leaves a message on a B-level order, as the order lists let them open it
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.task_control_view).getVisibility());
    }

    /**
     * end is computed from the current clock rather than fixed, so it stays in the future whenever
     * the test runs.
     */
    @Test
    public void anOrderDoneBeforeItsEndStillTakesAProgressReport() {
        Session.logIn();
        long end = System.currentTimeMillis() / 1000 + 86400;
        Backend.answerOA("1061", Backend.ok("{\"title\":\"修灯\",\"task_type\":2,\"task_level\":3,\"status\":\"2\",\"role\":[\"2\"],"
                + "\"start_time\":\"1767225600\",\"end_time\":\"" + end + "\",\"current_time\":\"1767744000\"}"));
        Backend.answerOA("1171", Backend.ok("[]"));
        OACompanyTaskDetailsActivity screen = Robolectric.buildActivity(OACompanyTaskDetailsActivity.class,
                new Intent().putExtra("extra:id", "41")).setup().get();
        Backend.settle();
        // a day before its end (in seconds), the executor of a done order may still report
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.reportLayout).getVisibility());
    }

    /**
     * task_time 2592000 seconds is 30 days; as milliseconds that is 2592000000, which is larger
     * than 2147483647. The end_time sent to 1060 must come after now plus 29 days, and the check
     * compares yyyy-MM-dd HH:mm strings, which sort in time order.
     */
    @Test
    public void aClaimedThirtyDayRewardOrderEndsInThirtyDays() throws Exception {
        Session.logIn();
        Backend.answerOA("1061", Backend.ok("{\"title\":\"修灯\",\"task_type\":1,\"task_child_type\":2,\"task_level\":3,\"status\":\"1\",\"charger_id\":\"0\","
                + "\"start_time\":\"1767225600\",\"end_time\":\"1767830400\",\"task_close_time\":\"1899999999\",\"current_time\":\"1767744000\",\"task_time\":2592000}"));
        Backend.answerOA("1171", Backend.ok("[]"));
        OACompanyTaskDetailsActivity screen = Robolectric.buildActivity(OACompanyTaskDetailsActivity.class,
                new Intent().putExtra("extra:id", "41")).setup().get();
        Backend.settle();
        screen.findViewById(R.id.task_receive_ll).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // task_time is in seconds: 30 days from now, past an int's range in milliseconds
        String end = Backend.body(com.app.zsha.constants.AppConfig.OA_PATH + "1060").getString("end_time");
        // 29L keeps the product in long arithmetic, since 29 * 86400000 = 2505600000 would also
        // overflow an int. end is passed as the assertion message, so a failure prints it.
        assertEquals(end, true, end.compareTo(OATimeUtils.getTime(System.currentTimeMillis() + 29L * 86400000, "yyyy-MM-dd HH:mm")) > 0);
    }

    /**
     * A 400 answer to the claim must show the server's message as a toast.
     */
    @Test
    public void aClaimTheServerRefusesSaysWhy() {
        Session.logIn();
        Backend.answerOA("1061", Backend.ok("{\"title\":\"修灯\",\"task_type\":1,\"task_child_type\":2,\"task_level\":3,\"status\":\"1\",\"charger_id\":\"0\","
                + "\"start_time\":\"1767225600\",\"end_time\":\"1767830400\",\"task_close_time\":\"1899999999\",\"current_time\":\"1767744000\",\"task_time\":86400}"));
        Backend.answerOA("1171", Backend.ok("[]"));
        Backend.answerOA("1060", Backend.fail(400, "工单已被领取"));
        OACompanyTaskDetailsActivity screen = Robolectric.buildActivity(OACompanyTaskDetailsActivity.class,
                new Intent().putExtra("extra:id", "41")).setup().get();
        Backend.settle();
        screen.findViewById(R.id.task_receive_ll).performClick(); // 领取
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        assertEquals("工单已被领取", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Returns the y of the view's top-left corner in its window; getLocationInWindow writes x into
     * at[0] and y into at[1].
     */
    private static int top(OACompanyTaskDetailsActivity screen, int id) {
        int[] at = new int[2];
        screen.findViewById(id).getLocationInWindow(at);
        return at[1];
    }

    /**
     * A reason is entered, then submit must post status 6 to 1062 and show the server's 400
     * message as a toast. optString returns an empty string when status is missing, so the test
     * fails on the assertion rather than throwing.
     */
    @Test
    public void aRefusalTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        Backend.answerOA("1062", Backend.fail(400, "工单已审核"));
        com.app.zsha.oa.workorder.ui.OATaskRefuseActivity refuse = Robolectric.buildActivity(com.app.zsha.oa.workorder.ui.OATaskRefuseActivity.class,
                new Intent().putExtra("extra:id", "3")).setup().get();
        ((EditText) refuse.findViewById(R.id.input_extension_et)).setText("未按时完成");
        refuse.findViewById(R.id.submitTaskTv).performClick(); // 提交
        Backend.settle();
        assertEquals("6", Backend.body("Oa/Api/1062").optString("status"));
        assertEquals("工单已审核", ShadowToast.getTextOfLatestToast());
    }
}
