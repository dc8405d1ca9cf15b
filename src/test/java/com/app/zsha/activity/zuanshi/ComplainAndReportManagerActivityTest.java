/*
 * Exercises the managers' complaint-and-repair screens against Backend answers for the repairs
 * list, a repair's detail, following and the customer-service list. The main screen asks for
 * pending work with is_manage and status set, then fills its counters and rating pie from the
 * counts in the answer. It opens a detail carrying the repair id and the is_power flag, and the
 * detail's follow-up sends the logged-in member as follower. Other tests check the pie's
 * percentages and the empty texts when every count is zero. They also check that the staff list
 * gets height on screen, that a staff member is deleted by row id, and that is_power reaches the
 * full processed list.
 */
package com.app.zsha.activity.zuanshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.db.SPUtils;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 149: the building's complaints and repairs for its managers, and a customer-service member following one. */
@RunWith(RobolectricTestRunner.class)
public class ComplainAndReportManagerActivityTest {

    @Test
    public void theManagerSeesPendingWorkAndACustomerServiceMemberFollowsIt() throws Exception {
        Session.logIn();
        // Put into shared preferences before the screen is built, so the screen starts with it
        // already set.
        SPUtils.put(App.getInstance(), "is_car_control", 1);
        Backend.answer("Api/Wuye/managerList", Backend.ok("{\"list_num\":1,\"list\":[{\"id\":\"c1\",\"member_id\":\"m1\","
                + "\"name\":\"客服A\",\"is_busy\":1}]}"));
        Backend.answer("Api/Wuye/repairsList", Backend.ok("{\"pending\":2,\"complete\":3,\"good\":2,\"bad\":1,"
                + "\"list\":[{\"id\":\"r1\",\"content\":\"门禁坏了\",\"type\":\"2\"}]}"));
        Backend.answer("Api/Wuye/getRepairs_Info", Backend.ok("{\"id\":\"r1\",\"content\":\"门禁坏了\",\"type\":2,"
                + "\"repairs_complete\":1,\"moments\":[],\"pics\":[]}"));
        // The follow request is answered with an empty JSON string as its body.
        Backend.answer("Api/Wuye/addRepairs_follow", Backend.ok("\"\""));

        ComplainAndReportManagerActivity manager = Robolectric.buildActivity(ComplainAndReportManagerActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        JSONObject asked = Backend.body("Api/Wuye/repairsList");
        // As a manager with is_power, the first list request asks with is_manage 1 and status 1.
        assertEquals(1, asked.getInt("is_manage"));
        assertEquals(1, asked.getInt("status"));
        // Both counters come from the answer: pending 2 and complete 3.
        assertEquals("未处理件·2", ((TextView) manager.findViewById(R.id.unCheckNumTv)).getText().toString());
        assertEquals("已处理·3", ((TextView) manager.findViewById(R.id.checkNumTv)).getText().toString());
        // good 2 and bad 1 give the rating chart values to show, so it is visible.
        assertEquals(View.VISIBLE, manager.findViewById(R.id.pieChart).getVisibility());

        RecyclerView pending = manager.findViewById(R.id.mUnCheckRecyclerView);
        // RecyclerView creates view holders only when laid out; without measure and layout,
        // findViewHolderForAdapterPosition returns null.
        pending.measure(0, 0);
        pending.layout(0, 0, 1080, 1000);
        pending.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(manager).getNextStartedActivity();
        assertEquals(ComplainAndReportManagerDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("r1", open.getStringExtra(IntentConfig.ID));
        assertTrue(open.getBooleanExtra("is_power", false));

        // Built with its own intent rather than the captured one, so the detail opens as customer
        // service with IS_KEFU set.
        ComplainAndReportManagerDetailActivity detail = Robolectric.buildActivity(ComplainAndReportManagerDetailActivity.class,
                new Intent().putExtra(IntentConfig.ID, "r1").putExtra(IntentConfig.IS_KEFU, true)).setup().get();
        Backend.settle();
        detail.findViewById(R.id.followUpLayout).performClick();
        // Confirms the follow-up dialog; the follow request goes out only after this.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        JSONObject follow = Backend.body("Api/Wuye/addRepairs_follow");
        assertEquals("r1", follow.getString("id"));
        // The follower sent is the logged-in member from Session, not the staff member in the
        // list.
        assertEquals(Session.MEMBER_ID, follow.getString("follow_member"));

        RecyclerView staff = Robolectric.buildActivity(ComplainAndReportCustomerListActivity.class,
                new Intent().putExtra(IntentConfig.IS_SELECT_CUSTOMER, true)).setup().get().findViewById(R.id.mRecyclerView);
        Backend.settle();
        staff.measure(0, 0);
        staff.layout(0, 0, 1080, 1000);
        // is_busy 1 is shown as (空闲) after the name.
        assertEquals("客服A(空闲)", ((TextView) staff.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTv))
                .getText().toString());
    }

    @Test
    public void theRatingChartKeepsTheDecimalOfEachShare() {
        Session.logIn();
        Backend.answer("Api/Wuye/repairsList", Backend.ok("{\"pending\":0,\"complete\":3,\"good\":2,\"bad\":1,\"list\":[]}"));
        ComplainAndReportManagerActivity manager = Robolectric.buildActivity(ComplainAndReportManagerActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        PieData data = ((PieChart) manager.findViewById(R.id.pieChart)).getData();
        // The shares 2 and 1 of 3 come out as 66.7 % and 33.3 %, keeping one decimal rather than
        // rounding to whole numbers.
        assertEquals("66.7 %", data.format(data.getDataSet().getEntries().get(0).getValue()));
        assertEquals("33.3 %", data.format(data.getDataSet().getEntries().get(1).getValue()));
    }

    @Test
    public void anEmptyBuildingSaysSo() {
        Session.logIn();
        Backend.answer("Api/Wuye/repairsList", Backend.ok("{\"pending\":0,\"complete\":0,\"good\":0,\"bad\":0,\"list\":[]}"));
        ComplainAndReportManagerActivity manager = Robolectric.buildActivity(ComplainAndReportManagerActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        // With pending 0 and an empty list, the empty pending layout is shown, and its first child
        // holds the text.
        ViewGroup pending = manager.findViewById(R.id.emptyUnChenkLayout);
        assertTrue(pending.isShown());
        assertEquals("暂无未处理的投诉报修", ((TextView) pending.getChildAt(0)).getText().toString());
        // With good and bad both 0, the rating area's empty layout holds the no-ratings text.
        assertEquals("暂无评价", ((TextView) ((ViewGroup) manager.findViewById(R.id.emptyChenkLayout)).getChildAt(0)).getText()
                .toString());
    }

    @Test
    public void theManagerKeepsHisCustomerServiceOnAPhonesScreen() {
        Session.logIn();
        Backend.answer("Api/Wuye/managerList", Backend.ok("{\"list_num\":2,\"list\":[{\"id\":\"c1\",\"member_id\":\"m1\","
                + "\"name\":\"客服甲\",\"is_busy\":1},{\"id\":\"c2\",\"member_id\":\"m2\",\"name\":\"客服乙\",\"is_busy\":2}]}"));
        Backend.answer("Api/Wuye/repairsList", Backend.ok("{\"pending\":2,\"complete\":3,\"good\":2,\"bad\":1,"
                + "\"list\":[{\"id\":\"r1\",\"content\":\"门禁坏了\",\"type\":\"2\"},{\"id\":\"r2\",\"content\":\"空调漏水\",\"type\":\"1\"}]}"));
        ComplainAndReportManagerActivity manager = Robolectric.buildActivity(ComplainAndReportManagerActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        Screen.layOut(manager.findViewById(android.R.id.content));
        // Two staff rows are loaded; a height of 0 would mean the staff list takes no room on the
        // laid-out screen.
        assertTrue(manager.findViewById(R.id.mCustomerRecyclerView).getHeight() > 0);
    }

    @Test
    public void aCustomerServiceMemberIsDeletedFromTheStaffList() throws Exception {
        Session.logIn();
        Backend.answer("Api/Wuye/managerList", Backend.ok("{\"list_num\":1,\"list\":[{\"id\":\"c1\",\"member_id\":\"m1\","
                + "\"name\":\"客服A\",\"is_busy\":1}]}"));
        Backend.answer("Api/Wuye/delManager", Backend.ok("[]"));
        RecyclerView staff = Robolectric.buildActivity(ComplainAndReportCustomerListActivity.class).setup().get()
                .findViewById(R.id.mRecyclerView);
        Backend.settle();
        Screen.layOut(staff);
        // The delete icon opens a confirmation dialog; the request is sent only from its positive
        // button.
        staff.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delImgView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick();
        Backend.settle();
        // The row's id c1 is sent, not its member_id m1.
        assertEquals("c1", Backend.body("Api/Wuye/delManager").getString("id"));
    }

    @Test
    public void theProcessedListKeepsTheManagersRightToAssign() {
        Session.logIn();
        ComplainAndReportManagerActivity manager = Robolectric.buildActivity(ComplainAndReportManagerActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        manager.findViewById(R.id.lookAllCheckTv).performClick();
        Intent list = shadowOf(manager).getNextStartedActivity();
        // The processed list opens with STATUS 1 and keeps is_power; the defaults of 0 and false
        // make a missing extra fail.
        assertEquals(1, list.getIntExtra(IntentConfig.STATUS, 0));
        assertTrue(list.getBooleanExtra("is_power", false));
    }
}
