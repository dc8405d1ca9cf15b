/*
 * Covers the settle-in review screens: the application list SettledInManageActivity and the detail
 * SettledInManageDetailActivity. A list row's intent carries the application id and its status and
 * is fed to the detail, whose agree button must send nothing until an area is typed. Further tests
 * check four things. A recreated list still requests both of its statuses. A refused pull-down or
 * page load leaves the list usable and asks for the same page again. An edit finishes with
 * RESULT_OK, and a refused review shows the server's message.
 */
package com.app.zsha.activity.zuanshi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.app.zsha.R;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.IntentConfig;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 143: a pending application of a company is approved with its area; approval needs the area. */
@RunWith(RobolectricTestRunner.class)
public class SettledInManageActivityTest {

    @Test
    public void aPendingCompanyIsApprovedWithItsArea() throws Exception {
        Session.logIn();
        // Status 3 is the pending state the detail opens in; the same JSON also answers the
        // detail's station_info_edit request.
        String station = "{\"id\":\"j1\",\"company_id\":\"c9\",\"company_name\":\"乙公司\",\"link_name\":\"赵六\","
                + "\"link_mobile\":\"13500000000\",\"region\":\"A\",\"floor\":\"05F\",\"unit\":\"02\",\"status\":3,\"image\":[]}";
        Backend.answer("Company/MyStore/station_list", Backend.ok("{\"wait_num\":\"1\",\"over_num\":\"0\",\"data_list\":[" + station + "]}"));
        Backend.answer("Company/MyStore/station_info_edit", Backend.ok(station));
        Backend.answer("Company/MyStore/station_replay_status", Backend.ok("\"\""));

        SettledInManageActivity manage = Robolectric.buildActivity(SettledInManageActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        RecyclerView applied = manage.findViewById(R.id.recycler_view);
        applied.measure(0, 0);
        applied.layout(0, 0, 1080, 1000);
        applied.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(manage).getNextStartedActivityForResult().intent;
        assertEquals("j1", open.getStringExtra(IntentConfig.ID));
        // The row passes its status 3 on through IntentConfig.STATUS.
        assertEquals(3, open.getIntExtra(IntentConfig.STATUS, 0));

        SettledInManageDetailActivity detail = Robolectric.buildActivity(SettledInManageDetailActivity.class, open)
                .setup().get();
        Backend.settle();
        // Agree is tapped with no area typed, and Backend.sent returns null for the path, meaning
        // no review went out.
        detail.findViewById(R.id.agreeTv).performClick();
        Backend.settle();
        assertNull(Backend.sent("Company/MyStore/station_replay_status"));

        ((EditText) detail.findViewById(R.id.areaTv)).setText("120");
        detail.findViewById(R.id.agreeTv).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Company/MyStore/station_replay_status");
        // Approval sends status 1 together with the id and the typed area as a string.
        assertEquals(1, sent.getInt("status"));
        assertEquals("j1", sent.getString("id"));
        assertEquals("120", sent.getString("area"));
        assertTrue(detail.isFinishing());
        // The detail finishes with RESULT_OK for the list that started it for a result.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void listsRebuiltAfterARotationAskForTheirOwnStatusAgain() throws Exception {
        Session.logIn();
        Backend.answer("Company/MyStore/station_list", Backend.ok("{\"wait_num\":\"0\",\"over_num\":\"0\",\"data_list\":[]}"));
        org.robolectric.android.controller.ActivityController<SettledInManageActivity> lists = Robolectric.buildActivity(SettledInManageActivity.class).setup();
        Backend.settle();
        // Requests sent before the recreate are counted, so that only those from the rebuilt
        // activity are read below.
        int asked = Backend.sent().size();
        lists.recreate(); // before: no empty constructor, a crash
        Backend.settle();
        java.util.List<String> statuses = new java.util.ArrayList<>();
        for (okhttp3.mockwebserver.RecordedRequest request : Backend.sent().subList(asked, Backend.sent().size())) {
            if (request.getPath().contains("station_list")) {
                // The recorded body is cloned before reading because readUtf8 drains an okio
                // Buffer, which would leave it empty for any later read.
                statuses.add(new JSONObject(request.getBody().clone().readUtf8()).getString("status"));
            }
        }
        // Sorting makes the check independent of which list asks first; [1, 2] means exactly one
        // request for each status.
        java.util.Collections.sort(statuses);
        assertEquals("[1, 2]", statuses.toString());
    }

    @Test
    public void aPullDownThatIsRefusedLeavesTheListToBePulledDownAgain() {
        Session.logIn();
        String applied = Backend.ok("{\"wait_num\":\"1\",\"over_num\":\"0\",\"data_list\":[{\"id\":\"j1\",\"company_name\":\"乙公司\",\"status\":3}]}");
        // station_list is answered three times in turn: two successful pages during setup, then a
        // 400 for the pull-down.
        Backend.answer("Company/MyStore/station_list", applied, applied, Backend.fail(400, "服务器忙"));
        SettledInManageActivity manage = Robolectric.buildActivity(SettledInManageActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        Screen.layOut(manage.getWindow().getDecorView());
        View rows = manage.findViewById(R.id.recycler_view); // 申请 pulled down, and the server refuses
        com.scwang.smartrefresh.layout.SmartRefreshLayout layout = (com.scwang.smartrefresh.layout.SmartRefreshLayout) rows.getParent();
        Screen.pullDown(rows);
        // After the refused refresh, the layout is back at RefreshState.None, so another pull-down
        // can start.
        assertEquals(RefreshState.None, layout.getState());
    }

    @Test
    public void theTabsStayOnAPhonesScreen() {
        Session.logIn();
        SettledInManageActivity manage = Robolectric.buildActivity(SettledInManageActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        android.view.View page = manage.findViewById(android.R.id.content);
        com.app.zsha.testing.Screen.layOut(page);
        // The tab bar keeps a positive height once the page is laid out.
        assertTrue(manage.findViewById(R.id.tabLayout).getHeight() > 0);
    }

    @Test
    public void anEditedCompanyReloadsTheListItCameFrom() {
        Session.logIn();
        Backend.answer("Company/MyStore/station_info_edit", Backend.ok("{\"id\":\"j1\",\"company_id\":\"c9\","
                + "\"company_name\":\"乙公司\",\"link_name\":\"赵六\",\"link_mobile\":\"13500000000\",\"status\":1,\"area\":\"120\",\"image\":[],"
                + "\"region_json\":\"[{\\\"region\\\":\\\"A\\\",\\\"floor\\\":\\\"05F\\\",\\\"unit\\\":\\\"02\\\",\\\"unit_child\\\":\\\"01\\\"}]\"}"));
        // The detail opens in edit mode for a status 1 entry, and region_json arrives as a JSON
        // array held inside a string.
        SettledInManageDetailActivity detail = Robolectric.buildActivity(SettledInManageDetailActivity.class, new Intent()
                .putExtra(IntentConfig.COMPANY_ID, "c9").putExtra(IntentConfig.ID, "j1").putExtra(IntentConfig.STATUS, 1)
                .putExtra("is_edit", true).putExtra("is_power", true)).setup().get();
        Backend.settle();
        ((EditText) detail.findViewById(R.id.contactsNameTv)).setText("张三");
        detail.findViewById(R.id.submitTv).performClick();
        Backend.settle();
        assertTrue(detail.isFinishing());
        // The edit ends with RESULT_OK, which the test takes as the signal for the originating
        // list to reload.
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void aNextPageThatIsRefusedIsAskedForAgain() throws Exception {
        Session.logIn();
        String applied = Backend.ok("{\"wait_num\":\"1\",\"over_num\":\"0\",\"data_list\":[{\"id\":\"j1\",\"company_name\":\"乙公司\",\"status\":3}]}");
        // Four answers in turn: two for setup, a 400 for the first pull-up and a success for the
        // retry.
        Backend.answer("Company/MyStore/station_list", applied, applied, Backend.fail(400, "服务器忙"), applied);
        SettledInManageActivity manage = Robolectric.buildActivity(SettledInManageActivity.class,
                new Intent().putExtra("is_power", true)).setup().get();
        Backend.settle();
        View layout = (View) manage.findViewById(R.id.recycler_view).getParent(); // 申请
        Screen.pullUp(layout); // page 1, refused
        Backend.settle();
        Screen.pullUp(layout);
        Backend.settle();
        // The retry asks for pagenum 1 again rather than 2, so the refused page was not treated as
        // loaded.
        assertEquals(1, Backend.body("Company/MyStore/station_list").getInt("pagenum"));
    }

    @Test
    public void aReviewTheServerRefusesSaysWhy() {
        Session.logIn();
        // The 400 carries a reason that the toast must show word for word.
        Backend.answer("Company/MyStore/station_replay_status", Backend.fail(400, "该企业已撤回申请"));
        SettledInManageDetailActivity detail = Robolectric.buildActivity(SettledInManageDetailActivity.class, new Intent()
                .putExtra(IntentConfig.ID, "j1").putExtra(IntentConfig.STATUS, 3).putExtra("is_power", true)).setup().get();
        Backend.settle();
        ((EditText) detail.findViewById(R.id.areaTv)).setText("120");
        detail.findViewById(R.id.agreeTv).performClick();
        Backend.settle();
        assertEquals("该企业已撤回申请", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
