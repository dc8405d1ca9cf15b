/*
 * Drives push handling under Robolectric. A tap reaches NotificationClickReceiver.onReceive or
 * JpushUtil.onReceive, and each test follows the started intents from the application context to
 * SplashActivity, MainActivity2 or a detail screen. Each screen is built from the intent the
 * previous one started. Server paths are stubbed through Backend before the screens start, and
 * Backend.settle runs between a user action and the check of the request body that action
 * produced. Company switches are checked through the body posted to MASTER_SET_INDEX_INFO. onTop
 * fakes the running task list the receiver inspects, so the same push can be tested with different
 * screens in front, or with no task set at all.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.zuanshi.ComplainAndReportServerDetailActivity;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.activity.CityMessageBoxOrderMessageActivity;
import com.app.zsha.constants.AppConfig;
import com.app.zsha.jpush.JpushUtil;
import com.app.zsha.jpush.NotificationClickReceiver;
import com.app.zsha.mine.wallet.ui.MineWalletIndexActivity;
import com.app.zsha.oa.approve.ui.ApproveDetailsNewActivity;
import com.app.zsha.oa.activity.OANewPeopleListActivity;
import com.app.zsha.oa.activity.OAPolicyDetailsActivity;
import com.app.zsha.oa.activity.OAReportDetailsActivity;
import com.app.zsha.oa.hr.ui.ResumeNoticeActivity;
import com.app.zsha.oa.salary.ui.newsalary.OaSalaryPayCheckActivity;
import com.app.zsha.oa.workorder.ui.OAWorkOrderDetailsNewActivity;
import com.app.zsha.shop.activity.CreateFeeCompanyActivity;
import com.app.zsha.shop.bean.CompanyCategoryBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import java.util.Collections;

import cn.jpush.android.api.NotificationMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A tapped push of another company opens the work tab switched to that company, also when the main screen is open
 * on another tab; a company created, or a push of another company tapped, on the welcome page is switched to by the
 * main screen opened next, and the screen a push of another company opens there confirms for that company, but a
 * switch still waiting when the session expires is not made after the next log-in; the work tab's 去探索 turns the
 * main screen to its discover tab while the welcome page it was opened from is still open.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivity2PushTest {

    /** The app's task, as NotificationClickReceiver reads it, holds the given screen alone. */
    private static void onTop(Class<?> screen) {
        // Base and top activity are set to one component, so the task appears to hold that single
        // screen from either end.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = new ComponentName(App.getInstance(), screen);
        // Replaces the shadow's task list with just this one task, and the list stays in place for
        // the rest of the test, so later receiver calls see the same screen.
        shadowOf((ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    /**
     * With SplashActivity in front, the receiver must start MainActivity2 rather than a detail
     * screen, and the main screen must then switch to the push's company once it starts.
     */
    @Test
    public void aSignInReminderSwitchesTheWorkTabToItsCompany() throws Exception {
        Session.logIn();
        // Only the body posted to the switch endpoint is checked, so its reply is an empty string
        // payload.
        Backend.answer(HttpConstants.MASTER_SET_INDEX_INFO, Backend.ok("\"\""));
        onTop(SplashActivity.class);
        // company_type is sent as the string "3" but is asserted below as the integer 3 in the
        // switch request body.
        new NotificationClickReceiver().onReceive(App.getInstance(), new Intent().putExtra("extra:type", 1100)
                .putExtra("extra:company_id", "2002").putExtra("extra:company_type", "3"));
        Intent main = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(MainActivity2.class.getName(), main.getComponent().getClassName());

        // setup runs the screen through create, start and resume, so the switch is posted during
        // start-up with no user action.
        Robolectric.buildActivity(MainActivity2.class, main).setup();
        Backend.settle();
        // Worked case: extras company_id "2002" and company_type "3" become id "2002" and type 3
        // in the posted body.
        assertEquals("2002", Backend.body(HttpConstants.MASTER_SET_INDEX_INFO).getString("id"));
        assertEquals(3, Backend.body(HttpConstants.MASTER_SET_INDEX_INFO).getInt("type"));
    }

    /**
     * No onTop call is made here. The main screen is a live activity showing discover, and the
     * push must bring it back to the work tab and switch it to 2777.
     */
    @Test
    public void aPushOfAnotherCompanyTurnsTheOpenMainScreenToItsWorkTabSwitchedThere() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MASTER_SET_INDEX_INFO, Backend.ok("\"\""));
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Moves away from the work tab first, so the later isSelected check shows that the push
        // itself selected it.
        main.findViewById(R.id.tab_discover).performClick();
        new NotificationClickReceiver().onReceive(App.getInstance(), new Intent().putExtra("extra:type", 402)
                .putExtra("extra:company_id", "2777").putExtra(IntentConfig.ID, "5"));
        // Settling lets the switch request reach the stubbed backend before its body is read.
        Backend.settle();
        assertTrue(main.findViewById(R.id.tab_work).isSelected());
        assertEquals("2777", Backend.body(HttpConstants.MASTER_SET_INDEX_INFO).getString("id"));
    }

    /**
     * Covers the hand-off through the welcome page: the company id returned by the creation call
     * must last until a later MainActivity2 starts and posts it as the switch target.
     */
    @Test
    public void aCompanyCreatedFromTheWelcomePageIsSwitchedToByTheMainScreenOpenedNext() throws Exception {
        Session.logIn();
        // The creation reply carries company_id 2901, which is the id expected in the switch body
        // at the end.
        Backend.answer(HttpConstants.CREATE_FEE_COMPANY, Backend.ok("{\"company_id\":\"2901\"}"));
        Backend.answer(HttpConstants.MASTER_SET_INDEX_INFO, Backend.ok("\"\""));
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        welcome.findViewById(R.id.create_layout).performClick();
        // The create screen is built from the intent the welcome page started, so it gets whatever
        // extras that tap attached.
        CreateFeeCompanyActivity create = Robolectric.buildActivity(CreateFeeCompanyActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup().get();
        // Starts the type picker, whose intent is answered by receiveResult below.
        create.findViewById(R.id.check_type_tv).performClick();
        CompanyCategoryBean type = new CompanyCategoryBean();
        type.id = "32";
        type.name = "咨询培训";
        // receiveResult answers the picker's own intent with -1, which is Activity.RESULT_OK, and
        // a CompanyCategoryBean with only id and name set, as if a type had been chosen.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), -1,
                new Intent().putExtra("extra:bussinessItem", type));
        ((TextView) create.findViewById(R.id.company_name_et)).setText("新星咨询");
        ((TextView) create.findViewById(R.id.select_address_tv)).setText("上海市");
        ((TextView) create.findViewById(R.id.inputAddressTv)).setText("中山东一路2号");
        // Submits with type, name, region and street filled in. Settling completes the creation
        // call, and the screen finishing shows the reply was accepted.
        create.findViewById(R.id.next_step_btn).performClick();
        Backend.settle();
        assertTrue(create.isFinishing());

        // The welcome page's other entry opens MainActivity2, and the pending company 2901 must be
        // switched to during its start-up.
        welcome.findViewById(R.id.scan_qyt_layout).performClick();
        Robolectric.buildActivity(MainActivity2.class, shadowOf(welcome).getNextStartedActivity()).setup();
        Backend.settle();
        assertEquals("2901", Backend.body(HttpConstants.MASTER_SET_INDEX_INFO).getString("id"));
    }

    /**
     * The push arrives while the welcome page exists but no task is faked. Its company must still
     * be switched to when the main screen is later opened from the welcome page.
     */
    @Test
    public void aPushOfAnotherCompanyTappedOnTheWelcomePageIsSwitchedToByTheMainScreenOpenedNext() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MASTER_SET_INDEX_INFO, Backend.ok("\"\""));
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        new NotificationClickReceiver().onReceive(App.getInstance(), new Intent().putExtra("extra:type", 402)
                .putExtra("extra:company_id", "2777").putExtra(IntentConfig.ID, "5"));
        welcome.findViewById(R.id.scan_qyt_layout).performClick();
        Robolectric.buildActivity(MainActivity2.class, shadowOf(welcome).getNextStartedActivity()).setup();
        Backend.settle();
        assertEquals("2777", Backend.body(HttpConstants.MASTER_SET_INDEX_INFO).getString("id"));
    }

    /**
     * With the welcome page in front, this push opens the policy details screen directly, and the
     * confirmation sent from it must carry the push's company 2777.
     */
    @Test
    public void aPolicyPushTappedOnTheWelcomePageIsConfirmedForItsCompany() throws Exception {
        Session.logIn();
        // answerOA stubs the OA server, which is why the recorded path is read below with
        // AppConfig.OA_PATH in front.
        Backend.answerOA(HttpConstants.OA_POLICY_CONFIRM, Backend.ok("\"\""));
        onTop(WelcomePageActivity.class);
        new NotificationClickReceiver().onReceive(App.getInstance(), new Intent().putExtra("extra:type", 402)
                .putExtra("extra:company_id", "2777").putExtra(IntentConfig.ID, "5"));
        // The detail screen is built from the intent the receiver started from the application
        // context, and then its confirm button is clicked.
        Robolectric.buildActivity(OAPolicyDetailsActivity.class, shadowOf(App.getInstance()).getNextStartedActivity())
                .setup().get().findViewById(R.id.policy_btn_confirm).performClick();
        Backend.settle();
        assertEquals("2777", Backend.body(AppConfig.OA_PATH + HttpConstants.OA_POLICY_CONFIRM).getString("company_id"));
    }

    /**
     * The push leaves a company switch pending. The details call then fails with code 109, which
     * the test name treats as an expired session, and after a new log-in the main screen must post
     * no switch at all.
     */
    @Test
    public void aPushSwitchWaitingWhenTheSessionExpiresIsNotMadeAfterTheNextLogIn() throws Exception {
        Session.logIn();
        Backend.answerOA(HttpConstants.OA_POLICY_DETAILS, Backend.fail(109, "请重新登录"));
        // The welcome page is built before onTop, so it exists as the screen the main screen is
        // later opened from.
        WelcomePageActivity welcome = Robolectric.buildActivity(WelcomePageActivity.class).setup().get();
        onTop(WelcomePageActivity.class);
        new NotificationClickReceiver().onReceive(App.getInstance(), new Intent().putExtra("extra:type", 402)
                .putExtra("extra:company_id", "2777").putExtra(IntentConfig.ID, "5"));
        Robolectric.buildActivity(OAPolicyDetailsActivity.class, shadowOf(App.getInstance()).getNextStartedActivity())
                .setup();
        // Settling delivers the failed details reply, which is the point where the pending switch
        // is expected to be dropped.
        Backend.settle();

        // A second log-in starts the next session, and the pending switch must not carry over into
        // it.
        Session.logIn();
        welcome.findViewById(R.id.scan_qyt_layout).performClick();
        Robolectric.buildActivity(MainActivity2.class, shadowOf(welcome).getNextStartedActivity()).setup();
        Backend.settle();
        // Null means that no request to the switch path was recorded at any point in this test.
        assertNull(Backend.sent(HttpConstants.MASTER_SET_INDEX_INFO));
    }

    /**
     * The welcome page is built first and stays alive alongside the main screen. No push is
     * involved, so the switch endpoint is not stubbed.
     */
    @Test
    public void exploreOnTheWorkTabOpensDiscover() {
        Session.logIn();
        Robolectric.buildActivity(WelcomePageActivity.class).setup();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        // Settling lets the work tab finish loading before its explore link is clicked.
        Backend.settle();
        main.findViewById(R.id.tv_explore).performClick();
        assertTrue(main.findViewById(R.id.tab_discover).isSelected());
    }

    /**
     * Cold-start chain: JpushUtil.onReceive starts SplashActivity from the application context,
     * the splash starts MainActivity2, and the main screen opens the approval only after it
     * settles.
     */
    @Test
    public void anApprovalPushThatStartsTheAppOpensTheApprovalFromTheWorkTab() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MASTER_SET_INDEX_INFO, Backend.ok("\"\""));
        // MASTER_INDEX_INFO answers with company 2001, the same id the push names.
        Backend.answer(HttpConstants.MASTER_INDEX_INFO, Backend.ok("{\"id\":\"2001\",\"type\":3,\"companyId\":\"2001\","
                + "\"name\":\"Acme\",\"join_type\":\"1\",\"status\":\"1\"}"));
        NotificationMessage message = new NotificationMessage();
        // The extras arrive as one JSON string. Its id 77 is expected back as extra:id on the
        // approval intent.
        message.notificationExtras = "{\"type\":403,\"id\":\"77\",\"company_id\":\"2001\",\"control_type\":\"3\"}";
        JpushUtil.onReceive(App.getInstance(), message);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Backend.settle();
        // The next intent the main screen starts after settling must be the approval itself.
        Intent approval = shadowOf(main).getNextStartedActivity();
        assertEquals(ApproveDetailsNewActivity.class.getName(), approval.getComponent().getClassName());
        assertEquals("77", approval.getStringExtra("extra:id"));
    }

    /**
     * Same cold-start chain as the approval test; the push's month must reach the salary screen's
     * extra:month unchanged.
     */
    @Test
    public void aSalaryPushThatStartsTheAppOpensTheSalaryOfItsMonth() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MASTER_SET_INDEX_INFO, Backend.ok("\"\""));
        Backend.answer(HttpConstants.MASTER_INDEX_INFO, Backend.ok("{\"id\":\"2001\",\"type\":3,\"companyId\":\"2001\","
                + "\"name\":\"Acme\",\"join_type\":\"1\",\"status\":\"1\"}"));
        NotificationMessage message = new NotificationMessage();
        // Year and month are sent as strings, and the check below compares against the string
        // "10".
        message.notificationExtras = "{\"type\":921,\"company_id\":\"2001\",\"year\":\"2026\",\"month\":\"10\"}";
        JpushUtil.onReceive(App.getInstance(), message);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Backend.settle();
        assertEquals("10", shadowOf(main).getNextStartedActivity().getStringExtra("extra:month"));
    }

    /**
     * Same chain without a MASTER_INDEX_INFO stub. Complaint id 88 is passed on under
     * IntentConfig.ID, not under extra:id as it is for approvals.
     */
    @Test
    public void aComplaintPushThatStartsTheAppOpensTheComplaint() throws Exception {
        Session.logIn();
        Backend.answer(HttpConstants.MASTER_SET_INDEX_INFO, Backend.ok("\"\""));
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = "{\"type\":1500,\"id\":\"88\",\"company_id\":\"2001\",\"control_type\":\"3\"}";
        JpushUtil.onReceive(App.getInstance(), message);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Backend.settle();
        Intent complaint = shadowOf(main).getNextStartedActivity();
        assertEquals(ComplainAndReportServerDetailActivity.class.getName(), complaint.getComponent().getClassName());
        assertEquals("88", complaint.getStringExtra(IntentConfig.ID));
    }

    /**
     * A push whose extras hold only a type and no company must still reach the order message
     * screen. It does so at main-screen start-up, with no settling.
     */
    @Test
    public void anOrderPushThatStartsTheAppOpensTheOrderMessages() {
        Session.logIn();
        NotificationMessage message = new NotificationMessage();
        message.notificationExtras = "{\"type\":100}";
        JpushUtil.onReceive(App.getInstance(), message);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                shadowOf(App.getInstance()).getNextStartedActivity()).setup().get();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CityMessageBoxOrderMessageActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * With MainActivity2 faked in front, each push type opens its screen straight from the
     * receiver.
     */
    @Test
    public void aJoinRequestPushOpensTheNewMembersAndAReportPushTheReport() {
        Session.logIn();
        onTop(MainActivity2.class);
        String[] opened = {OANewPeopleListActivity.class.getName(), OAReportDetailsActivity.class.getName()};
        int[] types = {415, 404};
        // types and opened are parallel arrays: index 0 pairs 415 with OANewPeopleListActivity,
        // and index 1 pairs 404 with OAReportDetailsActivity.
        for (int i = 0; i < types.length; i++) {
            new NotificationClickReceiver().onReceive(App.getInstance(), new Intent().putExtra("extra:type", types[i])
                    .putExtra("extra:company_id", "2001").putExtra(IntentConfig.ID, "7"));
            // getNextStartedActivity removes the intent it returns, so each pass reads only the
            // start caused by its own push.
            assertEquals(opened[i], shadowOf(App.getInstance()).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Year 2025 and month "3" are sent as extras, and only the month is checked on the started
     * intent.
     */
    @Test
    public void aTappedAttendanceSalaryPushOpensTheSalaryOfItsMonth() {
        Session.logIn();
        onTop(MainActivity2.class);
        new NotificationClickReceiver().onReceive(App.getInstance(), new Intent().putExtra("extra:type", 924)
                .putExtra("extra:company_id", "2001").putExtra("extra:year", "2025").putExtra("extra:month", "3"));
        assertEquals("3", shadowOf(App.getInstance()).getNextStartedActivity().getStringExtra("extra:month"));
    }

    /**
     * Skips the receiver: the main screen is started directly with push extras, code 436 and
     * company 2001, and must open the resume notice itself.
     */
    @Test
    public void aResumeNoticePushThatOpensTheMainScreenOpensTheNotice() {
        Session.logIn();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, new Intent()
                .putExtra("extra:jpush_code", 436).putExtra("extra:jpush_companyid", "2001")).setup().get();
        assertEquals(ResumeNoticeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The friend request screen's button opens MainActivity2, which must select the communication
     * tab and start the contacts screen on top of it.
     */
    @Test
    public void aFriendRequestPushsViewOpensTheContactsOverTheCommunicationTab() {
        Session.logIn();
        // The screen is built with the extras unread and content, whose values are not checked.
        NewFriendPushActivity push = Robolectric.buildActivity(NewFriendPushActivity.class,
                new Intent().putExtra("unread", 2).putExtra("content", "阿明请求添加你为好友")).setup().get();
        push.findViewById(R.id.nowSignBtn).performClick();
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class, shadowOf(push).getNextStartedActivity()).setup().get();
        assertTrue(main.findViewById(R.id.tab_communication).isSelected());
        assertEquals(CommunicationContactsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Each of three pushes for the session's company must start its screen from the application
     * context with FLAG_ACTIVITY_NEW_TASK set. Android requires this flag when an activity is
     * started from a non-activity context.
     */
    @Test
    public void pushesThatOpenTheirScreenThemselvesOpenItInANewTaskFromTheReceiversContext() {
        Session.logIn();
        onTop(MainActivity2.class);
        // Each row pairs a push type, given as a string and parsed below, with the screen it must
        // open.
        String[][] pushes = {{"1900", MineWalletIndexActivity.class.getName()},
                {"923", OaSalaryPayCheckActivity.class.getName()}, {"405", OAWorkOrderDetailsNewActivity.class.getName()}};
        for (String[] push : pushes) {
            new NotificationClickReceiver().onReceive(App.getInstance(), new Intent()
                    .putExtra("extra:type", Integer.parseInt(push[0])).putExtra(IntentConfig.ID, "7")
                    .putExtra("extra:company_id", Session.COMPANY_ID));
            Intent opened = shadowOf(App.getInstance()).getNextStartedActivity();
            assertEquals(push[1], opened.getComponent().getClassName());
            // The push type is used as the assertion message, so a failure names the type that
            // lacked the flag.
            assertTrue(push[0], (opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        }
    }
}
