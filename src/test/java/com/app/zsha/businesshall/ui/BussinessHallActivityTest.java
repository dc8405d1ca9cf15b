/*
 * Opens BussinessHallActivity with canned answers for the owner index, unread counts, store list,
 * company index, OA permissions and member level. The tests check the identity line, where tiles
 * lead, the layout on a phone-sized screen and the saved confidential level. open() fixes the
 * order: log in, store the shown company in shared preferences, queue every answer, build the
 * activity, then settle. tap() finds a tile by its label text and clicks it.
 */
package com.app.zsha.businesshall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.WebViewActivity;
import com.app.zsha.app.App;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Jobs 136 and 147: the business hall of my company, its building-member check and the vehicle-fee page. */
@RunWith(RobolectricTestRunner.class)
public class BussinessHallActivityTest {
    /**
     * This is the member level put into the OA member-level answer; a test can change it before
     * calling open(), which reads it when building that answer.
     */
    private String levels = "1";

    /**
     * joinType and buildMember go into the owner-index answer as join_type and is_build_member; in
     * these tests (1, 1) yields the staff identity and (4, 0) the visitor.
     */
    private BussinessHallActivity open(int joinType, int buildMember) {
        Session.logIn();
        // The company shown by the hall is stored under the session's company id before the
        // activity is built.
        DaoSharedPreferences.getInstance().setShowMasterIndex("{\"companyId\":\"" + Session.COMPANY_ID
                + "\",\"storeId\":\"s1\",\"name\":\"测试企业\",\"isCarControl\":\"0\"}");
        Backend.answer("company/MyStore/getOwnerIndex", Backend.ok("{\"is_profile_all\":1,\"is_build_member\":"
                + buildMember + ",\"join_type\":" + joinType + "}"));
        Backend.answer("Communication/Meminfo/company_unread", Backend.ok("{\"repairs_unread\":0,\"wyrent_unread\":2}"));
        Backend.answer("Company/MyStore/my_control_list", Backend.ok("{\"store_list\":[]}"));
        Backend.answer(HttpConstants.COMPANY_INDES, Backend.ok("{\"company_id\":\"" + Session.COMPANY_ID
                + "\",\"store_name\":\"测试企业\",\"carno_pay_url\":\"http://127.0.0.1/car\",\"is_stationed\":\"1\",\"is_car_control\":0}"));
        Backend.answerOA(HttpConstants.OA_PERMISSION_SELF, Backend.ok("{\"myallgroup\":[{\"id\":\"1\",\"name\":\"创始人\"}]}"));
        Backend.answer(HttpConstants.OA_GET_MEMBER_LEVEL, Backend.ok("{\"levels\":\"" + levels + "\",\"kefu\":0}"));
        BussinessHallActivity hall = Robolectric.buildActivity(BussinessHallActivity.class).setup().get();
        Backend.settle();
        return hall;
    }

    private static void tap(BussinessHallActivity hall, String name) {
        RecyclerView tiles = hall.findViewById(R.id.businessRecyclerView);
        // Each index is scrolled to and laid out in turn, because only positions inside the
        // laid-out area get a view holder; a far tile would otherwise give null.
        for (int i = 0; i < tiles.getAdapter().getItemCount(); i++) {
            tiles.scrollToPosition(i);
            tiles.measure(0, 0);
            tiles.layout(0, 0, 1080, 400);
            RecyclerView.ViewHolder holder = tiles.findViewHolderForAdapterPosition(i);
            if (name.equals(((TextView) holder.itemView.findViewById(R.id.name_tv)).getText().toString())) {
                holder.itemView.performClick();
                return;
            }
        }
        // Reaching the end of the loop means no tile had the label, so the test fails and names
        // it.
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void aStaffMemberOfTheBuildingOpensPropertyFeesAndSeesWhoHeIs() {
        BussinessHallActivity hall = open(1, 1);
        // With open(1, 1) the identity line reads as building staff, and the company line uses the
        // store_name from the answers.
        assertEquals("您的身份：本大楼职员", ((TextView) hall.findViewById(R.id.owner)).getText().toString());
        assertEquals("当前企业：测试企业", ((TextView) hall.findViewById(R.id.company_name)).getText().toString());
        tap(hall, "物业缴费");
        assertEquals(PropertyPaymentActivity.class.getName(),
                shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theUnreadBadgeLeavesTheTilesOnAPhonesScreen() {
        BussinessHallActivity hall = open(1, 1); // 2 unread fees badge the company's name
        Screen.layOut(hall.getWindow().getDecorView());
        View tiles = hall.findViewById(R.id.businessRecyclerView);
        int[] at = new int[2];
        tiles.getLocationInWindow(at);
        // The tiles must have a height and end no lower than 470 in window coordinates once the
        // badge is shown.
        assertTrue(tiles.getHeight() > 0 && at[1] + tiles.getHeight() <= 470);
    }

    @Test
    public void theVehicleFeeTileOpensTheCompanysPayPage() {
        BussinessHallActivity hall = open(1, 1);
        tap(hall, "车辆缴费");
        Intent web = shadowOf(hall).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL passed to the web page is the carno_pay_url from the company-index answer.
        assertEquals("http://127.0.0.1/car", web.getStringExtra(IntentConfig.URL));
    }

    @Test
    public void aVisitorOfTheBuildingIsRefusedTheBuildingServices() {
        BussinessHallActivity hall = open(4, 0);
        assertEquals("您的身份：游客", ((TextView) hall.findViewById(R.id.owner)).getText().toString());
        tap(hall, "投诉报修");
        // A visitor's tap starts no activity and shows a toast instead.
        assertNull(shadowOf(hall).getNextStartedActivity());
        assertEquals("您非本大楼的职工或业主，\n无法使用该模块", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theFounderKeepsLevelSForTheWorkOrdersOpenedFromTheHall() {
        levels = "3"; // the server's level; the founder works at S (1), as on the work tab
        open(1, 1);
        // The saved confidential_level must be 1 rather than the server's 3; 0 is what get returns
        // when nothing was saved.
        assertEquals(1, SPUtils.get(App.getInstance(), "confidential_level", 0));
    }
}
