/*
 * Covers the visitor index and the screens reached from it: visitor details, the more list of
 * visitors still to come, forwarding and renewing invitations, arrival pushes, arrival reminders,
 * search and the invitation web page. Every test logs in and scripts the backend paths it needs,
 * builds the activity with Robolectric and calls Backend.settle after each action. Later screens
 * are built from the intent the previous screen started, so the chain from click to screen is
 * checked without running an activity stack. Layout tests lay the window out and check heights and
 * positions. Wheel pickers are moved by a synthetic drag and then confirmed, and web bridge
 * methods are called by reflection as the page's script would call them.
 */
package com.app.zsha.oa.visitor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusVisitorMessage;
import com.app.zsha.R;
import com.app.zsha.oa.visitor.dialog.OAVisitorAgainInviteActivityDialog;
import com.app.zsha.oa.visitor.old.OAVisitorIndexListActivity;
import com.app.zsha.oa.visitor.old.OAVisitoryIndexHistoryListActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 153 and 154: the visitor index, its details, search and forwarding, and who is told of arrivals. */
@RunWith(RobolectricTestRunner.class)
public class OAVisitorActivityTest {

    /** The index of a manager, opened with 张三 still to come and no one come yet. */
    private static OAVisitorActivity indexWithOneComing() {
        // Only getVistorIndex is scripted, with one visitor still to come (id 7) and an empty
        // history.
        Session.logIn();
        Backend.answer("api/wuye/getVistorIndex", Backend.ok("{\"visitors_unarrive\":{\"total_count\":\"1\",\"data\":"
                + "[{\"id\":\"7\",\"name\":\"张三\",\"plan_time\":\"10:00\"}]},\"visitors_history\":{\"total_count\":\"0\",\"data\":[]}}"));
        OAVisitorActivity index = Robolectric.buildActivity(OAVisitorActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        return index;
    }

    @Test
    public void theIndexListsWhoIsComingAndOpensTheirPass() {
        OAVisitorActivity index = indexWithOneComing();
        // Both titles show visitors_unarrive.total_count and visitors_history.total_count in
        // brackets, here 1 and 0.
        assertEquals("未到访客（1）", ((TextView) index.findViewById(R.id.tv_title_visitor_ready)).getText().toString());
        assertEquals("历史访客（0）", ((TextView) index.findViewById(R.id.tv_title_visitor_history)).getText().toString());
        LinearLayout ready = index.findViewById(R.id.ll_visitor_ready);
        // The index adds one child view per visitor to come, rather than using an adapter.
        assertEquals(1, ready.getChildCount());
        // Clicking the only row must start the visitor details screen, which Robolectric records
        // without building it.
        ready.getChildAt(0).performClick();
        Intent info = shadowOf(index).getNextStartedActivity();
        assertEquals(OAVisitorInfoActivity.class.getName(), info.getComponent().getClassName());
    }

    @Test
    public void aVisitorConfirmedAsArrivedLeavesThoseStillToCome() {
        OAVisitorActivity index = indexWithOneComing();
        // The reload's answer moves 张三 to visitors_history with an arrive_time, as it would look
        // after the arrival was confirmed.
        Backend.answer("api/wuye/getVistorIndex", Backend.ok("{\"visitors_unarrive\":{\"total_count\":\"0\",\"data\":[]},"
                + "\"visitors_history\":{\"total_count\":\"1\",\"data\":[{\"id\":\"7\",\"name\":\"张三\",\"arrive_time\":\"10:05\"}]}}"));
        EventBus.getDefault().post(new EventBusMessage("刷新到访操作的数据", new EventBusVisitorMessage())); // as 确认到访 posts
        Backend.settle();
        assertEquals("未到访客（0）", ((TextView) index.findViewById(R.id.tv_title_visitor_ready)).getText().toString());
        assertEquals(0, ((LinearLayout) index.findViewById(R.id.ll_visitor_ready)).getChildCount());
        // After the refresh the pending list is empty and the history holds the one arrived
        // visitor.
        assertEquals(1, ((LinearLayout) index.findViewById(R.id.ll_visitor_history)).getChildCount());
    }

    @Test
    public void theMoreLinkListsTheVisitorsStillToCome() {
        Session.logIn();
        // Only the more list's own path is scripted, because its screen is the one asserted on.
        Backend.answer("api/wuye/getVistorQrAllList", Backend.ok("{\"total_count\":1,\"data\":[{\"id\":\"61\",\"name\":\"王访客\"}]}"));
        OAVisitorActivity index = Robolectric.buildActivity(OAVisitorActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        // No settle comes before this click, so the index's own load does not have to finish
        // first.
        index.findViewById(R.id.tv_more_visitor_ready).performClick();
        OAVisitorBeforeActivity ready = Robolectric.buildActivity(OAVisitorBeforeActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        Backend.settle();
        RecyclerView rows = ready.findViewById(R.id.mRecyclerView);
        // The rows are measured and laid out at a fixed 1080 by 1920 so that the RecyclerView
        // binds view holders, and without this findViewHolderForAdapterPosition would return null.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals("王访客", ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.user_name)).getText().toString());
    }

    @Test
    public void aForwardedInvitationGoesToAFriendWithItsId() throws Exception {
        Session.logIn();
        // With is_car_seat 0 no parking choice is pending, which lets the invitation go straight
        // out, unlike the later tests where it is 1.
        Backend.answer("api/wuye/getCarSeatList", Backend.ok("{\"is_car_seat\":0}"));
        // The answer's id 71 is what must reach the share screen.
        Backend.answer("api/wuye/addVistorTransfer", Backend.ok("{\"id\":\"71\",\"urlapi\":\"v?id=71\"}"));
        OAVisitorForwardActivity forward = Robolectric.buildActivity(OAVisitorForwardActivity.class).setup().get();
        Backend.settle();
        // The validity time picker opens as a dialog, taken from ShadowDialog.
        forward.findViewById(R.id.tv_time).performClick();
        Dialog validity = ShadowDialog.getLatestDialog();
        View hours = validity.findViewById(R.id.date_hour);
        // A press at y 500, a move to 400 and a release drag the hour wheel upward by 100 pixels
        // before confirming.
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
        validity.findViewById(R.id.tv_confirm).performClick();
        forward.findViewById(R.id.tv_friend).performClick();
        Backend.settle();
        // A positive end_time shows the chosen validity was turned into a timestamp and sent.
        assertTrue(Backend.body("api/wuye/addVistorTransfer").getInt("end_time") > 0);
        Intent share = shadowOf(forward).getNextStartedActivity();
        // The share screen gets the server's id under extra:id, not the id of any invitation
        // already shown.
        assertEquals("71", share.getStringExtra("extra:id"));
    }

    @Test
    public void aRenewedInvitationGoesToAFriendWithItsId() {
        Session.logIn();
        // visit_type 1 is the kind of record this renewal path is exercised with.
        Backend.answer("api/wuye/getVistorQrAllInfo", Backend.ok("{\"info\":{\"id\":\"8\",\"name\":\"李四\",\"visit_type\":1}}"));
        // The id comes back as the number 72, yet it must reach the share screen as the string
        // "72".
        Backend.answer("api/wuye/addVistorTransfer", Backend.ok("{\"id\":72,\"urlapi_data\":\"v?id=72\"}"));
        OAVisitorInfoActivity info = Robolectric.buildActivity(OAVisitorInfoActivity.class,
                new Intent().putExtra("id", "8").putExtra("type", 1)).setup().get();
        Backend.settle();
        info.findViewById(R.id.confirm_the_visit).performClick(); // 再次邀请
        // The renewal dialog is an Activity, built from the intent the details screen started.
        Activity again = Robolectric.buildActivity(OAVisitorAgainInviteActivityDialog.class,
                shadowOf(info).getNextStartedActivity()).setup().get();
        again.findViewById(R.id.time_value).performClick();
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.date_hour));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The click on zuan_layout sends the renewal and then starts the share screen.
        again.findViewById(R.id.zuan_layout).performClick();
        Backend.settle();
        assertEquals("72", shadowOf(again).getNextStartedActivity().getStringExtra("extra:id"));
    }

    @Test
    public void anInvitationNeedingParkingWaitsForItsNumberOfPlaces() {
        Session.logIn();
        // Parking is on offer here, with 3 places reported by getCarSeatList.
        Backend.answer("api/wuye/getCarSeatList", Backend.ok("{\"is_car_seat\":1,\"car_seat_count\":3}"));
        OAVisitorForwardActivity forward = Robolectric.buildActivity(OAVisitorForwardActivity.class).setup().get();
        Backend.settle();
        forward.findViewById(R.id.tv_time).performClick();
        Dialog validity = ShadowDialog.getLatestDialog();
        View hours = validity.findViewById(R.id.date_hour);
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
        hours.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
        validity.findViewById(R.id.tv_confirm).performClick();
        // Parking is ticked but no number of places is picked.
        forward.findViewById(R.id.cb_parking).performClick();
        forward.findViewById(R.id.tv_friend).performClick();
        Backend.settle();
        // The form stops at this toast until a number of places is picked.
        assertEquals("请先选择空闲停车位数", ShadowToast.getTextOfLatestToast());
        // A null sent record shows that no addVistorTransfer request was made.
        assertNull(Backend.sent("api/wuye/addVistorTransfer"));
    }

    @Test
    public void anInvitationWhoseParkingWasUntickedGoesOutWithoutParking() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getCarSeatList", Backend.ok("{\"is_car_seat\":1,\"car_seat_count\":3}"));
        // The answer carries a url and id 77, though only the request body is asserted here.
        Backend.answer("api/wuye/addVistorTransfer", Backend.ok("{\"url\":\"https://app.example/v/1\",\"id\":\"77\"}"));
        OAVisitorForwardActivity forward = Robolectric.buildActivity(OAVisitorForwardActivity.class).setup().get();
        Backend.settle();
        forward.findViewById(R.id.tv_time).performClick();
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.date_hour));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        forward.findViewById(R.id.cb_parking).performClick();
        // The places picker is opened, and the settle that follows lets any request it makes be
        // answered before the wheel is dragged.
        forward.findViewById(R.id.tv_parking_amount).performClick();
        Backend.settle();
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.wheel));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The second click unticks parking after a count was chosen.
        forward.findViewById(R.id.cb_parking).performClick();
        forward.findViewById(R.id.tv_friend).performClick();
        Backend.settle();
        // is_car_seat_control 0 shows the unticked box wins over the count that was picked
        // earlier.
        assertEquals(0, Backend.body("api/wuye/addVistorTransfer").getInt("is_car_seat_control"));
    }

    @Test
    public void aRepeatedInvitationTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/getCarSeatList", Backend.ok("{\"is_car_seat\":0}"));
        Backend.answer("api/wuye/addVistorTransfer", Backend.fail(400, "该访客记录已删除"));
        // The renewal dialog is opened directly with ID 7, as the details screen's renew button
        // would open it.
        OAVisitorAgainInviteActivityDialog again = Robolectric.buildActivity(OAVisitorAgainInviteActivityDialog.class,
                new Intent().putExtra(com.app.zsha.utils.IntentConfig.ID, "7")).setup().get(); // 访客详情's 再次邀请
        Backend.settle();
        again.findViewById(R.id.time_value).performClick();
        drag(ShadowDialog.getLatestDialog().findViewById(R.id.date_hour));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        again.findViewById(R.id.zuan_layout).performClick();
        Backend.settle();
        // The request still names record 7, so the refusal concerns that record.
        assertEquals("7", Backend.body("api/wuye/addVistorTransfer").optString("id"));
        // The server's own refusal message is shown as the toast.
        assertEquals("该访客记录已删除", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anArrivalConfirmedFromItsPushThatTheServerRefusesSaysWhy() throws Exception {
        Session.logIn();
        Backend.answer("api/wuye/doVisitorArrived", Backend.fail(400, "该访客已确认到访"));
        // The push bean is built with Gson from the fields this screen reads: type 1800, the
        // visitor id and the company id.
        com.app.zsha.bean.AttendanceJpushBean push = new com.google.gson.Gson().fromJson(
                "{\"type\":1800,\"id\":\"7\",\"company_id\":\"2001\"}", com.app.zsha.bean.AttendanceJpushBean.class);
        // The bean reaches the screen under the extra:bean key.
        com.app.zsha.activity.push.OAVisitorPushActivity notice = Robolectric.buildActivity(
                com.app.zsha.activity.push.OAVisitorPushActivity.class, new Intent().putExtra("extra:bean", push)).setup().get();
        notice.findViewById(R.id.submit_btn).performClick();
        Backend.settle();
        // Confirming sends the pushed visitor's id to doVisitorArrived.
        assertEquals("7", Backend.body("api/wuye/doVisitorArrived").optString("id"));
        // The refusal's message is shown, not a generic failure.
        assertEquals("该访客已确认到访", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Presses at y 500, moves to 400 and lifts, all with time 0: a 100-pixel upward drag that the
     * tests use to change a wheel's choice before confirming.
     */
    private static void drag(View wheel) {
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 400, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 400, 0));
    }

    @Test
    public void theFrontDeskIsToldOfArrivals() throws Exception {
        Session.logIn();
        // One reminder member, id 5, comes with an info block whose url_qr is empty.
        Backend.answer("api/wuye/getVisitorRemindInfo", Backend.ok("{\"data\":[{\"member_id\":\"5\",\"nickname\":\"前台\"}],"
                + "\"info\":{\"url_qr\":\"\"}}"));
        // An empty object is enough of a success for the save.
        Backend.answer("api/wuye/setVisitorRemind", Backend.ok("{}"));
        OAVisitorSettingActivity setting = Robolectric.buildActivity(OAVisitorSettingActivity.class).setup().get();
        Backend.settle();
        setting.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // The member listed by getVisitorRemindInfo is sent back under the mebmer_ids key as "5".
        assertEquals("5", Backend.body("api/wuye/setVisitorRemind").getString("mebmer_ids"));
        // A successful save closes the settings screen.
        assertTrue(setting.isFinishing());
    }

    @Test
    public void theVisitorsWhoCameStayWithinReachBelowThoseComing() {
        Session.logIn();
        // One visitor still to come and one who has arrived, so both lists have a row.
        Backend.answer("api/wuye/getVistorIndex", Backend.ok("{\"visitors_unarrive\":{\"total_count\":\"1\",\"data\":"
                + "[{\"id\":\"7\",\"name\":\"张三\",\"plan_time\":\"10:00\"}]},\"visitors_history\":{\"total_count\":\"1\",\"data\":"
                + "[{\"id\":\"8\",\"name\":\"李四\",\"arrive_time\":\"09:30\"}]}}"));
        OAVisitorActivity index = Robolectric.buildActivity(OAVisitorActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        Screen.layOut(index.getWindow().getDecorView());
        // A height above 0 on the arrived visitor's name shows the history list still has room
        // below the pending one after layout.
        assertTrue(((LinearLayout) index.findViewById(R.id.ll_visitor_history)).getChildAt(0).findViewById(R.id.name).getHeight() > 0);
    }

    @Test
    public void theBuildingsVisitorListKeepsTodaysCountOnAPhonesScreen() {
        Session.logIn();
        // Two visitors from two companies, with total_count as the string "2".
        Backend.answer("api/wuye/getVistorAllList", Backend.ok("{\"total_count\":\"2\",\"data\":[{\"id\":\"1\",\"name\":\"王访客\","
                + "\"company_name\":\"甲公司\"},{\"id\":\"2\",\"name\":\"赵访客\",\"company_name\":\"乙公司\"}]}"));
        OAVisitorIndexListActivity list = Robolectric.buildActivity(OAVisitorIndexListActivity.class).setup().get();
        Backend.settle();
        Screen.layOut(list.getWindow().getDecorView());
        View today = list.findViewById(R.id.missed_visitors_tv);
        int[] at = new int[2];
        // getLocationInWindow fills at with x and y of the view's top-left corner, so y plus
        // height is the bottom edge.
        today.getLocationInWindow(at);
        // The count must have a height and its bottom edge must be no lower than 470 in the
        // window.
        assertTrue(today.getHeight() > 0 && at[1] + today.getHeight() <= 470);
    }

    @Test
    public void theBuildingsVisitorHistoryKeepsItsYearBelowTenCompanies() {
        Session.logIn();
        StringBuilder companies = new StringBuilder();
        // The companies get ids built as "40" plus the index, so 400 up to 409, each with 3
        // visitors.
        for (int i = 0; i < 10; i++) {
            companies.append(i == 0 ? "" : ",").append("{\"company_id\":\"40" + i + "\",\"company_name\":\"星河" + i + "\",\"visitor_nums\":3}");
        }
        Backend.answer("api/wuye/getVistorHistoryAllList", Backend.ok("{\"data\":[" + companies + "]}"));
        OAVisitorIndexListActivity list = Robolectric.buildActivity(OAVisitorIndexListActivity.class).setup().get();
        // The history link starts the history screen, which is then built from that intent and
        // answered with the ten companies.
        list.findViewById(R.id.history_visitors_tv).performClick();
        Activity history = Robolectric.buildActivity(OAVisitoryIndexHistoryListActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        Backend.settle();
        Screen.layOut(history.getWindow().getDecorView());
        View year = history.findViewById(R.id.year_num_tv);
        int[] at = new int[2];
        year.getLocationInWindow(at);
        // Even with ten company rows, the year label must have a height and end no lower than 470.
        assertTrue(year.getHeight() > 0 && at[1] + year.getHeight() <= 470);
    }

    @Test
    public void aVisitorsDetailsKeepTheirValidityBelowManyVisits() {
        Session.logIn();
        StringBuilder visits = new StringBuilder();
        // Five visits with start times 12-11 09:00 through 12-15 09:00 fill the rows above the
        // validity line.
        for (int i = 1; i <= 5; i++) {
            visits.append(i > 1 ? "," : "").append("{\"start_time_text\":\"12-1").append(i).append(" 09:00\",\"member_name\":\"张三\"}");
        }
        Backend.answer("api/wuye/getVistorQrAllInfo", Backend.ok("{\"info\":{\"id\":\"q1\",\"name\":\"王访客\","
                + "\"end_time_format\":\"剩余1天\",\"visit_type\":2},\"data\":[" + visits + "]}"));
        OAVisitorInfoActivity info = Robolectric.buildActivity(OAVisitorInfoActivity.class,
                new Intent().putExtra("id", "q1").putExtra("type", 2)).setup().get();
        Backend.settle();
        Screen.layOut(info.getWindow().getDecorView());
        View inviter = info.findViewById(R.id.invite_people_name); // the rows hold a visitor_validity_time too
        ViewGroup details = (ViewGroup) inviter.getParent();
        // The validity text is taken as the sibling right after the inviter name, because each row
        // also holds a visitor_validity_time view.
        TextView validity = (TextView) details.getChildAt(details.indexOfChild(inviter) + 1);
        // The label is a caption followed by end_time_format as the server sent it.
        assertEquals("有效期：剩余1天", validity.getText().toString());
        assertTrue(validity.getHeight() > 0); // a scroll away, not 0dp below the visits
    }

    @Test
    public void aVisitorsDetailsThatDidNotLoadLeaveTheirValidityButtonIdle() {
        Session.logIn();
        // The details load is refused, so the screen holds no visitor data.
        Backend.answer("api/wuye/getVistorQrAllInfo", Backend.fail(400, "服务器忙"));
        OAVisitorInfoActivity info = Robolectric.buildActivity(OAVisitorInfoActivity.class,
                new Intent().putExtra("id", "q1").putExtra("type", 2)).setup().get();
        Backend.settle();
        // With nothing loaded, the validity button must not start the screen for changing the
        // validity.
        info.findViewById(R.id.update_time_validity_btn).performClick();
        assertNull(shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void theLastVisitorToComeConfirmedLeavesTheMoreListEmpty() {
        Session.logIn();
        // The first answer feeds the opening load and the second, which is empty, feeds the reload
        // triggered by the event.
        Backend.answer("api/wuye/getVistorQrAllList", Backend.ok("{\"total_count\":1,\"data\":[{\"id\":\"61\",\"name\":\"王访客\"}]}"),
                Backend.ok("{\"total_count\":0,\"data\":[]}"));
        OAVisitorBeforeActivity ready = Robolectric.buildActivity(OAVisitorBeforeActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        Backend.settle();
        // onMessageEvent is called directly with the refresh message instead of posting it on
        // EventBus.
        ready.onMessageEvent(new EventBusVisitorMessage("刷新到访操作的数据")); // as 确认到访 posts it
        Backend.settle();
        // Zero rows shows the reload replaced the list instead of keeping the visitor who has now
        // come.
        assertEquals(0, ((RecyclerView) ready.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aVisitorConfirmedAfterAPullUpReloadsTheFirstPage() throws Exception {
        Session.logIn();
        // The answers are page 0 with 王访客, page 1 with 张访客, and the reload after the arrival,
        // which holds only 张访客 and a total of 1.
        Backend.answer("api/wuye/getVistorQrAllList", Backend.ok("{\"total_count\":2,\"data\":[{\"id\":\"61\",\"name\":\"王访客\"}]}"),
                Backend.ok("{\"total_count\":2,\"data\":[{\"id\":\"62\",\"name\":\"张访客\"}]}"),
                Backend.ok("{\"total_count\":1,\"data\":[{\"id\":\"62\",\"name\":\"张访客\"}]}"));
        OAVisitorBeforeActivity ready = Robolectric.buildActivity(OAVisitorBeforeActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        Backend.settle();
        Screen.pullUp(ready.findViewById(R.id.mSmartRefreshLayout)); // page 1: 张访客
        Backend.settle();
        ready.onMessageEvent(new EventBusVisitorMessage("刷新到访操作的数据")); // 王访客 confirmed
        Backend.settle();
        // The reload starts again from page 0 instead of asking for the page after the pull-up.
        assertEquals(0, Backend.body("api/wuye/getVistorQrAllList").getInt("page"));
        // One row means the reload replaced both earlier rows, since appending would have left
        // three.
        assertEquals(1, ((RecyclerView) ready.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void aPullDownThatFindsNoVisitorsLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        // The pull-down gets an empty answer, so the list goes from one visitor to none.
        Backend.answer("api/wuye/getVistorQrAllList", Backend.ok("{\"total_count\":1,\"data\":[{\"id\":\"61\",\"name\":\"王访客\"}]}"),
                Backend.ok("{\"total_count\":0,\"data\":[]}"));
        OAVisitorBeforeActivity ready = Robolectric.buildActivity(OAVisitorBeforeActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        Backend.settle();
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = ready.findViewById(R.id.mSmartRefreshLayout);
        Screen.layOut(ready.getWindow().getDecorView());
        View rows = ready.findViewById(R.id.mRecyclerView); // pulled down: the visitors have all come
        Screen.pullDown(rows);
        // An empty result must still end the refresh, so the layout goes back to None.
        assertEquals(com.scwang.smart.refresh.layout.constant.RefreshState.None, layout.getState());
    }

    @Test
    public void aRefusedVisitorHistoryLeavesItsScreenOpen() {
        Session.logIn();
        // Code 101 with a message is the refusal given to the history screen.
        Backend.answer("api/wuye/getVistorHistoryAllList", Backend.fail(101, "无权查看"));
        OAVisitoryIndexHistoryListActivity history = Robolectric.buildActivity(OAVisitoryIndexHistoryListActivity.class).setup().get();
        Backend.settle();
        // The screen stays open after the refusal instead of closing itself.
        assertFalse(history.isFinishing());
    }

    @Test
    public void anotherMonthOfTheHistoryStartsAtItsFirstPage() throws Exception {
        Session.logIn();
        // The one answer serves the opening load, the pull-up and the month change.
        Backend.answer("api/wuye/getVistorHistoryAllList", Backend.ok("{\"data\":[{\"id\":\"1\",\"company_name\":\"云帆设计\"}]}"));
        OAVisitoryIndexHistoryListActivity history = Robolectric.buildActivity(OAVisitoryIndexHistoryListActivity.class).setup().get();
        Backend.settle();
        // The pull-up moves the page counter past 0 before the month is changed.
        Screen.pullUp(history.findViewById(R.id.mSmartRefreshLayout)); // pulled up for the next page
        Backend.settle();
        RecyclerView months = history.findViewById(R.id.month_recyclerview);
        // The month strip is laid out at 1080 by 1920 so that a view holder exists at position 1.
        months.measure(0, 0);
        months.layout(0, 0, 1080, 1920);
        months.findViewHolderForAdapterPosition(1).itemView.performClick(); // 二月
        Backend.settle();
        // Position 1 of the strip is sent as month "2".
        assertEquals("2", Backend.body("api/wuye/getVistorHistoryAllList").getString("month"));
        // A new month starts back at page 0 instead of keeping the page reached by the pull-up.
        assertEquals(0, Backend.body("api/wuye/getVistorHistoryAllList").getInt("page"));
    }

    @Test
    public void aVisitorSearchThatFailedIsSentAgain() throws Exception {
        Session.logIn();
        // The first search is refused with code 101, and the second gets one visitor.
        Backend.answer("api/wuye/getVistorQrAllList", Backend.fail(101, "网络繁忙"),
                Backend.ok("{\"total_count\":1,\"data\":[{\"id\":\"62\",\"name\":\"张三\"}]}"));
        OAVisitorSearchBeforeHistoryActivity screen = Robolectric.buildActivity(OAVisitorSearchBeforeHistoryActivity.class).setup().get();
        TextView box = screen.findViewById(R.id.edit_search_btn);
        box.setText("张");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH); // 搜索失败请重试
        Backend.settle();
        // The same word is searched again, so the screen must not skip a query only because it
        // matches the last one.
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH); // the same word again
        Backend.settle();
        // The retry's one visitor fills the list.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void anAddressTheInvitationPageOpensIsHandedToTheMapAsItsQuery() throws Exception {
        OAVisitorActivity index = indexWithOneComing();
        index.findViewById(R.id.tv_invite_mamual).performClick(); // 手动邀请
        OAVisitorWebActivity page = Robolectric.buildActivity(OAVisitorWebActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        // A maps activity that handles ACTION_VIEW geo URIs is registered with the package
        // manager, so the intent the bridge starts has a target to resolve to.
        ComponentName maps = new ComponentName("com.example.maps", "Maps");
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(page.getPackageManager()).addActivityIfNotPresent(maps);
        shadowOf(page.getPackageManager()).addIntentFilterForActivity(maps, geo);
        // The page's JavaScript interface is registered under the name webAndroid on the WebView.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.mWebView)).getJavascriptInterface("webAndroid");
        // getMethod finds only public methods, and setAccessible lets invoke run them even if the
        // bridge's class is not public.
        Method open = bridge.getClass().getMethod("openAddressMap", String.class);
        open.setAccessible(true);
        open.invoke(bridge, "{\"address\":\"星河大厦\",\"lat\":\"31.2\",\"lng\":\"121.5\"}"); // as the page's script calls it
        // The geo URI puts lat then lng before the query, and the address becomes the q parameter.
        assertEquals("geo:31.2,121.5?q=星河大厦", shadowOf(page).getNextStartedActivity().getData().toString());
    }

    /** The sheet that 手动邀请's page opens when its script calls 转发 (visiterQrTransfer). */
    private static View shareSheetOfTheInvitationPage() throws Exception {
        OAVisitorActivity index = indexWithOneComing();
        index.findViewById(R.id.tv_invite_mamual).performClick(); // 手动邀请
        OAVisitorWebActivity page = Robolectric.buildActivity(OAVisitorWebActivity.class,
                shadowOf(index).getNextStartedActivity()).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.mWebView)).getJavascriptInterface("webAndroid");
        // visiterQrTransfer takes no arguments and opens the share sheet.
        Method transfer = bridge.getClass().getMethod("visiterQrTransfer");
        transfer.setAccessible(true);
        transfer.invoke(bridge); // as the page's script calls it
        // Idling the main looper runs any work the bridge posted, so the sheet is shown before it
        // is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Returns null when no dialog appeared or it is not showing, so callers can tell a missing
        // sheet apart.
        return sheet == null || !sheet.isShowing() ? null : sheet.getWindow().getDecorView();
    }

    @Test
    public void theInvitationPagesForwardOpensItsShareSheet() throws Exception {
        View sheet = shareSheetOfTheInvitationPage();
        assertNotNull(sheet);
        // The QQ row's text confirms the returned view is the share sheet.
        assertEquals("QQ", ((TextView) sheet.findViewById(R.id.tv_qq)).getText().toString());
    }

    @Test
    public void theShareSheetsWeChatFriendRowSharesToWeChatNotToTheAppsContacts() throws Exception {
        java.util.ArrayList<View> rows = new java.util.ArrayList<>();
        // Rows are found by their visible text, 微信好友, instead of by id.
        shareSheetOfTheInvitationPage().findViewsWithText(rows, "微信好友", View.FIND_VIEWS_WITH_TEXT);
        // The first matching row is clicked.
        rows.get(0).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast()); // WeChat, which this phone lacks
    }

    @Test
    public void aNextPageOfTheVisitorsStillToComeThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        // The answers are page 0 with one of two visitors, a refusal for page 1, and page 1 with
        // the second visitor.
        Backend.answer("api/wuye/getVistorQrAllList", Backend.ok("{\"total_count\":2,\"data\":[{\"id\":\"61\",\"name\":\"王访客\"}]}"),
                Backend.fail(400, "服务器忙"), Backend.ok("{\"total_count\":2,\"data\":[{\"id\":\"62\",\"name\":\"张访客\"}]}"));
        OAVisitorBeforeActivity ready = Robolectric.buildActivity(OAVisitorBeforeActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        Backend.settle();
        Screen.pullUp(ready.findViewById(R.id.mSmartRefreshLayout)); // page 1, refused
        Backend.settle();
        Screen.pullUp(ready.findViewById(R.id.mSmartRefreshLayout));
        Backend.settle();
        // The retry asks for page 1 again, so the refusal did not move the counter.
        assertEquals(1, Backend.body("api/wuye/getVistorQrAllList").getInt("page"));
        // Two rows show the retried page was added to the first one, not put in its place.
        assertEquals(2, ((RecyclerView) ready.findViewById(R.id.mRecyclerView)).getAdapter().getItemCount());
    }
}
