/*
 * Tests the customer-service staff list against the managerList and checkRosterList answers. One
 * test loads a full page, refuses the next page, and checks two things across two pull-ups: the
 * page number sent does not move on, and the refresh layout returns to idle. The other test adds a
 * staff member through the member picker and hands its result back by hand. It then checks that
 * the confirmation dialog names the member.
 */
package com.app.zsha.activity.zuanshi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.oa.activity.SelectOAMembersActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 149: the building's customer-service staff (投诉报修 → 查看全部客服), 30 a page. */
@RunWith(RobolectricTestRunner.class)
public class ComplainAndReportCustomerListActivityTest {

    @Test
    public void aPullUpThatIsRefusedLeavesTheListToBePulledUpAgain() throws Exception {
        Session.logIn();
        StringBuilder page = new StringBuilder();
        // Thirty rows fill a page against a list_num of 31, so one row remains and a pull-up must
        // ask for the next page.
        for (int i = 0; i < 30; i++) {
            page.append(i == 0 ? "" : ",").append("{\"id\":\"c" + i + "\",\"member_id\":\"m" + i + "\",\"name\":\"客服" + i + "\"}");
        }
        // Answers in order: the first load gets the page of thirty, and the first pull-up gets the
        // 400 refusal.
        Backend.answer("Api/Wuye/managerList", Backend.ok("{\"list_num\":31,\"list\":[" + page + "]}"), Backend.fail(400, "服务器忙"));
        ComplainAndReportCustomerListActivity staff = Robolectric.buildActivity(ComplainAndReportCustomerListActivity.class,
                new Intent().putExtra(IntentConfig.IS_KEFU, false)).setup().get();
        Backend.settle();
        // Laid out so the refresh layout has a size and can be pulled.
        Screen.layOut(staff.getWindow().getDecorView());
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = staff.findViewById(R.id.mSmartRefreshLayout);
        Screen.loadMore(layout); // the list pulled up past its last row, and the server refuses
        assertEquals(1, Backend.body("Api/Wuye/managerList").getInt("page"));
        // None means the layout is not left waiting on a load that has already failed.
        assertEquals(RefreshState.None, layout.getState());
        Screen.loadMore(layout); // pulled up again: the refused page is asked for again
        // Still page 1, so the refused page was not counted as loaded.
        assertEquals(1, Backend.body("Api/Wuye/managerList").getInt("page"));
    }

    @Test
    public void aMemberKnownByNicknameIsNamedWhenAskedToAddHim() {
        Session.logIn();
        Backend.answer("Api/Roster/checkRosterList", Backend.ok("{\"department\":[],\"member_list\":["
                + "{\"id\":\"1002\",\"name\":\"\",\"nickname\":\"小王\"}]}"));
        ComplainAndReportCustomerListActivity staff = Robolectric.buildActivity(ComplainAndReportCustomerListActivity.class)
                .setup().get();
        Backend.settle();
        staff.findViewById(R.id.right_tv).performClick(); // 添加客服
        Intent pick = shadowOf(staff).getNextStartedActivity();
        SelectOAMembersActivity picker = Robolectric.buildActivity(SelectOAMembersActivity.class, pick).setup().get();
        Backend.settle();
        ((ListView) picker.findViewById(R.id.all_people_list)).performItemClick(null, 0, 0); // 小王
        picker.findViewById(R.id.right_tv).performClick();

        // Picker and list are separate activities, so the picker's result intent is passed to the
        // list by hand.
        shadowOf(staff).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        assertEquals("是否将小王 添加为客服？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
    }
}
