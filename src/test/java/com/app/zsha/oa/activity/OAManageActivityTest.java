/*
 * Robolectric tests that drive the OA management menu and the screens it opens. Each test logs a
 * session in, queues server replies through Backend and builds activities with the extras the app
 * passes. It calls Backend.settle so queued requests finish before any assertion. The menu helper
 * builds OAManageActivity from a menu index and the user's permission ids, and tap clicks one of
 * its entries. Later steps build the next activity from the Intent the previous one started, so
 * each chain carries on the same extras the app hands along.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.app.library.widget.pulltorefresh.PullToRefreshListView;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OAManageActivityTest {

    /**
     * Builds and resumes the menu with its title, menu index and permission ids as intent extras.
     * Passing no permissions gives an empty list, which the last check of
     * anEntryNeedsOneOfItsPermissions uses to reach the no-management-permission toast.
     */
    private static OAManageActivity menu(int index, String... permissions) {
        Intent intent = new Intent().putExtra("extra:title", "管理").putExtra("extra:index", index)
                .putStringArrayListExtra("extra:list", new ArrayList<>(Arrays.asList(permissions)));
        return Robolectric.buildActivity(OAManageActivity.class, intent).setup().get();
    }

    private static void tap(OAManageActivity activity, int entry) {
        // The pull-to-refresh widget wraps an inner ListView, and item clicks must go to that
        // inner list.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.list)).getRefreshableView();
        // Inner-list positions are one ahead of menu entries, so entry 0 is clicked at position 1.
        // The id passed is the same shifted value.
        list.performItemClick(null, entry + 1, entry + 1);
    }

    @Test
    public void founderManagesWhoHoldsAPermission() throws Exception {
        Session.logIn();
        // The permission list offers one permission with id 5. The user-list reply holds one
        // member, which the final adapter count checks.
        Backend.answerOA(HttpConstants.OA_PERMISSION_LIST, Backend.ok("[{\"id\":\"5\",\"name\":\"公告发布\"}]"));
        Backend.answerOA(HttpConstants.OA_PERMISSION_USER_LIST, Backend.ok("[{\"id\":\"1002\",\"name\":\"Li\"}]"));
        // Menu 0 with permission "1" lets the first entry open OAPermissionActivity.
        OAManageActivity activity = menu(0, "1");
        tap(activity, 0);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(OAPermissionActivity.class.getName(), started.getComponent().getClassName());

        OAPermissionActivity permissions = Robolectric.buildActivity(OAPermissionActivity.class, started).setup().get();
        // Lets the queued permission-list request finish so the list has its row before the click.
        Backend.settle();
        ListView list = permissions.findViewById(R.id.list_view);
        // This is a plain ListView, so position 0 is the first permission with no offset.
        list.performItemClick(null, 0, 0);
        Intent manage = shadowOf(permissions).getNextStartedActivity();
        // The chosen permission's id travels on as the extra the member screen loads by.
        assertEquals("5", manage.getStringExtra("extra:id"));

        OAPermissionManageActivity members = Robolectric.buildActivity(OAPermissionManageActivity.class, manage).setup().get();
        Backend.settle();
        assertEquals(1, ((ListView) members.findViewById(R.id.list_view)).getAdapter().getCount());
        // Backend.body returns the JSON sent to the full OA path, proving the member request asked
        // for permission 5.
        JSONObject sent = Backend.body(com.app.zsha.constants.AppConfig.OA_PATH + HttpConstants.OA_PERMISSION_USER_LIST);
        assertEquals("5", sent.getString("id"));
    }

    @Test
    public void anEntryNeedsOneOfItsPermissions() {
        Session.logIn();
        // With only permission "3", entry 0 starts nothing and shows the insufficient-permission
        // toast.
        OAManageActivity activity = menu(0, "3");
        tap(activity, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("您的权限不足", ShadowToast.getTextOfLatestToast());

        // Entry 2 is refused under permission "3" as well.
        tap(activity, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Permission "8" opens entry 2, a submenu: the same menu activity started with index 1.
        OAManageActivity functions = menu(0, "8");
        tap(functions, 2);
        Intent submenu = shadowOf(functions).getNextStartedActivity();
        assertEquals(1, submenu.getIntExtra("extra:index", -1));

        // An empty permission list makes the menu itself report no management permission as soon
        // as it is set up.
        menu(0);
        assertEquals("你没有管理权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPerformanceAnnouncementInTheAnnouncementManagementOpensItsOwnDetail() {
        Session.logIn();
        // One announcement row with type 2. The test expects exactly that row to open
        // PerformanceAnnouncementDetailActivity with its id.
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_LIST, Backend.ok("{\"notice_unread_count\":0,\"data\":["
                + "{\"id\":\"55\",\"title\":\"11月绩效\",\"time\":\"1764547200\",\"type\":2}]}"));
        // Menu index 2 with permission "5" grants the announcement management entry at position 0.
        OAManageActivity announcements = menu(2, "5");
        tap(announcements, 0); // 公告管理
        AnnouncementActivity list = Robolectric.buildActivity(AnnouncementActivity.class,
                shadowOf(announcements).getNextStartedActivity()).setup().get();
        Backend.settle();
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
        // Clicking at the header count reaches the first data row however many header views the
        // list carries.
        rows.performItemClick(null, rows.getHeaderViewsCount(), 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(com.app.zsha.oa.performance.ui.PerformanceAnnouncementDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("55", opened.getStringExtra("extra:id"));
    }

    @Test
    public void aRefusedNextPageLeavesTheManagedAnnouncementsListedWithoutTheErrorView() {
        Session.logIn();
        StringBuilder rows = new StringBuilder("{\"notice_unread_count\":0,\"data\":[");
        // Builds twenty announcement rows with ids 0 to 19, placing a comma before every row after
        // the first.
        for (int i = 0; i < 20; i++) {
            rows.append(i > 0 ? "," : "").append("{\"id\":\"").append(i).append("\",\"title\":\"放假通知\",\"time\":\"1764547200\",\"type\":1}");
        }
        // The test's steps rely on these two replies going to the first load and the next-page
        // request in turn. The second reply is a failure with code 105 and a message.
        Backend.answer(com.app.zsha.constants.AppConfig.OA_PATH + HttpConstants.OA_ANNOUNCEMENT_LIST, Backend.ok(rows + "]}"),
                Backend.fail(105, "公告加载过于频繁"));
        // Built with no intent extras; the settle below completes its first load.
        AnnouncementActivity list = Robolectric.buildActivity(AnnouncementActivity.class).setup().get();
        Backend.settle();
        // Acts as if the last row scrolled into view, which requests the next page and meets the
        // failure.
        list.onLastItemVisible();
        Backend.settle();
        assertEquals("公告加载过于频繁", ShadowToast.getTextOfLatestToast());
        // With rows already listed, the failure shows only as a toast and the empty view stays
        // gone.
        assertEquals(android.view.View.GONE, list.findViewById(R.id.oa_empty_view).getVisibility());
    }
}
