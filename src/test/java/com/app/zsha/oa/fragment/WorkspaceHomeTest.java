/*
 * Drives MainActivity2's work tab through stubbed answers to check the company workspace home. It
 * covers which module tiles open, how an expired package blocks them, what the notice, record and
 * message areas show, the family home that takes its place, the no-company create entries and the
 * sign-in photo flow. openWorkTab queues the index info for a type 3 company, the company info
 * with the given combo_info, the permission groups and the member level, then opens and settles
 * the main screen. home digs the OANewHomeFragment out of MyMasterIndexFragment, and tapModule
 * clicks a tile by its module number. Tests that need extra answers queue them before opening,
 * since the screen requests them on its first load.
 */
package com.app.zsha.oa.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.app.App;
import com.app.zsha.bean.MyDiscoverBean;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.activity.OARosterNewActivity;
import com.app.zsha.oa.adapter.OANewHomeAdapter;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.CustomCameraActivity;
import com.app.zsha.utils.LocationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The work tab of the main screen: the company workspace home and the package checks on its
 * module tiles, and a family home in its place.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkspaceHomeTest {

    /**
     * Module number of the roster tile, matched against each tile's downPosition.
     */
    private static final int ROSTER = 8;

    /**
     * By default the user holds the founder group.
     */
    private static MainActivity2 openWorkTab(String combo) {
        return openWorkTab(combo, "[{\"id\":\"1\",\"name\":\"创始人\"}]");
    }

    /**
     * combo is raw JSON inserted as combo_info and groups as myallgroup, so each test picks its
     * package state and roles.
     */
    private static MainActivity2 openWorkTab(String combo, String groups) {
        Session.logIn();
        Backend.answer(HttpConstants.MASTER_INDEX_INFO, Backend.ok("{\"id\":\"2001\",\"type\":3,\"companyId\":\"2001\","
                + "\"storeId\":\"3001\",\"name\":\"Acme\",\"join_type\":\"1\",\"status\":\"1\"}"));
        Backend.answer(HttpConstants.COMPANY_INDES, Backend.ok("{\"store_id\":\"3001\",\"company_id\":\"2001\","
                + "\"store_name\":\"Acme\",\"combo_info\":" + combo + "}"));
        Backend.answerOA(HttpConstants.OA_PERMISSION_SELF, Backend.ok("{\"myallgroup\":" + groups + ","
                + "\"mygroup\":[],\"myjobclass\":[]}"));
        Backend.answer(HttpConstants.OA_GET_MEMBER_LEVEL, Backend.ok("{\"levels\":\"1\",\"department_id\":\"0\"}"));
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Backend.settle();
        return main;
    }

    /**
     * The company home is a child of MyMasterIndexFragment; the AssertionError makes a work tab
     * showing anything else fail plainly.
     */
    private static OANewHomeFragment home(MainActivity2 main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof MyMasterIndexFragment) {
                for (Fragment child : tab.getChildFragmentManager().getFragments()) {
                    if (child instanceof OANewHomeFragment) {
                        return (OANewHomeFragment) child;
                    }
                }
            }
        }
        throw new AssertionError("the work tab shows no company home");
    }

    private static void tapModule(MainActivity2 main, int module) {
        RecyclerView grid = home(main).getView().findViewById(R.id.gvTab2);
        // A 1080 by 1920 layout makes the RecyclerView bind its tiles; before layout,
        // findViewHolderForAdapterPosition would have no holder to return.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        OANewHomeAdapter tiles = (OANewHomeAdapter) grid.getAdapter();
        // Tiles are found by downPosition rather than adapter position, so a reordered grid does
        // not break the lookup.
        for (int i = 0; i < tiles.getList().size(); i++) {
            MyDiscoverBean tile = tiles.getList().get(i);
            if (tile.downPosition == module) {
                grid.findViewHolderForAdapterPosition(i).itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no tile " + module);
    }

    @Test
    public void workTabShowsTheCompanyHomeWhoseTilesOpenTheirModules() {
        // An unexpired package with 5 of its 10 member places used.
        MainActivity2 main = openWorkTab("{\"combo_id\":\"101\",\"current_member_num\":5,\"support_member_num\":10,\"is_expire\":0}");
        tapModule(main, ROSTER);
        Intent roster = shadowOf(main).getNextStartedActivity();
        assertEquals(OARosterNewActivity.class.getName(), roster.getComponent().getClassName());
        // The founder group in the default roles is expected to open the roster with permission.
        assertTrue(roster.getBooleanExtra("extra:permission", false));
    }

    @Test
    public void todaysSignInfoIsAskedForAtTheLocationTheAppHolds() throws Exception {
        // where the 附近 tab's location fix leaves the user's position
        LocationUtils.getInstance().setLatitude(30.5);
        LocationUtils.getInstance().setLongitude(114.3);
        try {
            openWorkTab("{\"combo_id\":\"101\",\"current_member_num\":5,\"support_member_num\":10,\"is_expire\":0}");
            // A delta of 0 demands the exact coordinates in the request body.
            assertEquals(30.5, Backend.body("Api/AttendanceNew/nowSignInfo").getDouble("lat"), 0);
            assertEquals(114.3, Backend.body("Api/AttendanceNew/nowSignInfo").getDouble("lng"), 0);
        } finally {
            // LocationUtils is a shared instance that outlives this test, so the position is reset
            // for later tests.
            LocationUtils.getInstance().setLatitude(0);
            LocationUtils.getInstance().setLongitude(0);
        }
    }

    @Test
    public void anExpiredPackageBlocksTheModules() {
        // Same package as above, but with is_expire 1.
        MainActivity2 main = openWorkTab("{\"combo_id\":\"101\",\"current_member_num\":5,\"support_member_num\":10,\"is_expire\":1}");
        tapModule(main, ROSTER);
        // The tap must start nothing and explain why in a toast instead.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("该套餐已过期，需续费后才能继续使用~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoAnnouncementsOnlyTheNoticeCardSaysSo() {
        // Queued before opening, so the home's first announcement load gets an empty list.
        Backend.answerOA(HttpConstants.OA_ANNOUNCEMENT_LIST, Backend.ok("{\"data\":[]}"));
        View home = home(openWorkTab("{\"combo_id\":\"101\",\"current_member_num\":5,\"support_member_num\":10,\"is_expire\":0}")).getView();
        TextView empty = home.findViewById(R.id.first_empty_text);
        assertEquals("暂无公告哟~", empty.getText().toString());
        // The empty text's grandparent shares a parent with comment_listview, so the message sits
        // in the notice card beside its list rather than elsewhere on the home.
        assertTrue(((View) empty.getParent()).getParent() == home.findViewById(R.id.comment_listview).getParent());
    }

    @Test
    public void theDynamicsTabShowsItsOwnRowAfterAnEmptyAccessRecord() {
        // Both record sources answer empty, so each tab has to show its own empty state.
        Backend.answer(HttpConstants.MASTER_OPERATION_RECORD, Backend.ok("[]"));
        Backend.answer("Company/MyStore/getVisitRecordList", Backend.ok("[]"));
        View home = home(openWorkTab("{\"combo_id\":\"101\",\"current_member_num\":5,\"support_member_num\":10,\"is_expire\":0}")).getView();
        // The access record tab shows its empty view first, which the dynamics tab must then hide.
        home.findViewById(R.id.tvAccessRecord).performClick();
        Backend.settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.empty_record_view).getVisibility());
        home.findViewById(R.id.tvEnterpriseDynamics).performClick();
        Backend.settle();
        // 企业动态 with none shows its 大本营 暂无动态 row, not the access record's 暂无记录
        assertEquals(View.VISIBLE, home.findViewById(R.id.record_grid_view).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.empty_record_view).getVisibility());
    }

    @Test
    public void aTabsNewMessageCountShowsOnlyWhileItsGridIsFolded() {
        // 2 new roster messages and 3 new supplier messages; the tag checked below belongs to the
        // supplier tab.
        Backend.answerOA(HttpConstants.OA_NOTICATION_MESSAGE, Backend.ok("{\"roster\":2,\"supplier\":3,\"is_done\":1}"));
        View home = home(openWorkTab("{\"combo_id\":\"101\",\"current_member_num\":5,\"support_member_num\":10,\"is_expire\":0}")).getView();
        // Grid 5 starts unfolded, and while it is unfolded its count tag stays hidden.
        assertEquals(View.VISIBLE, home.findViewById(R.id.gvTab5).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.item_new_message_tag5).getVisibility());
        // Clicking the tab header folds the grid, and the supplier count of 3 appears.
        home.findViewById(R.id.rlTab5).performClick();
        TextView supplier = home.findViewById(R.id.item_new_message_tag5);
        assertEquals(View.VISIBLE, supplier.getVisibility());
        assertEquals("3", supplier.getText().toString());
    }

    @Test
    public void aFamilyHomeShowsItsWeatherOnAPhonesScreen() {
        Session.logIn();
        // Type 6 with no storeId gives the family home, and no company info is queued.
        Backend.answer(HttpConstants.MASTER_INDEX_INFO, Backend.ok("{\"id\":\"601\",\"type\":6,\"companyId\":\"2001\","
                + "\"name\":\"Home\",\"join_type\":\"1\",\"status\":\"1\"}"));
        Backend.answer(HttpConstants.GET_HOME_WEATHER, Backend.ok("{\"today_weather\":{\"city\":\"北京\",\"weather\":\"晴\",\"weather_pic\":\"\","
                + "\"temperature\":\"5\",\"daytemp\":\"8\",\"nighttemp\":\"-2\",\"humidity\":\"30\"}}"));
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Backend.settle();
        TextView city = main.findViewById(R.id.weather_city_tv);
        assertEquals("北京", city.getText().toString());
        View screen = main.findViewById(android.R.id.content);
        Screen.layOut(screen);
        // Scrolls any scrolling parent to bring the whole city label into view before its position
        // is read.
        city.requestRectangleOnScreen(new Rect(0, 0, city.getWidth(), city.getHeight()), true);
        int[] at = new int[2];
        city.getLocationInWindow(at);
        // The label must have a height and end within 470 pixels of the window top.
        assertTrue(city.getHeight() > 0 && at[1] + city.getHeight() <= 470);
    }

    @Test
    public void withNoCompanyTheCreateEntriesShowTheirWordsOnAPhonesScreen() {
        Session.logIn();
        // A bare JSON string instead of an object leaves the user without a company.
        Backend.answer(HttpConstants.MASTER_INDEX_INFO, Backend.ok("\"\""));
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Backend.settle();
        Screen.layOut(main.findViewById(android.R.id.content));
        View create = main.findViewById(R.id.iv_company);
        // If iv_company is not a TextView the comparison with null fails, so the entry must be
        // text.
        assertEquals("创建公司", create instanceof TextView ? ((TextView) create).getText().toString() : null);
        View home = main.findViewById(R.id.iv_home);
        int[] at = new int[2];
        home.getLocationInWindow(at);
        // The home entry must be shown, have a width and end within 320 pixels of the window's
        // left edge.
        assertTrue(home.isShown() && home.getWidth() > 0 && at[0] + home.getWidth() <= 320);
    }

    @Test
    public void aCreateCheckTheServerRefusesSaysWhy() {
        Session.logIn();
        // Set before the screen opens, so the stored flag is in place when the create entry is
        // clicked.
        com.app.zsha.db.DaoSharedPreferences.getInstance().setIsAuth(1);
        Backend.answer(HttpConstants.MASTER_INDEX_INFO, Backend.ok("\"\""));
        Backend.answer(HttpConstants.CHECKFEEUSE, Backend.fail(105, "您的账号暂不能创建公司"));
        MainActivity2 main = Robolectric.buildActivity(MainActivity2.class).setup().get();
        Backend.settle();
        // The click sends the CHECKFEEUSE check, whose refusal is expected as a toast.
        main.findViewById(R.id.iv_company).performClick();
        Backend.settle();
        assertEquals("您的账号暂不能创建公司", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSignInPhotoTheServerRefusesLeavesTheHomeUsable() {
        // A front-facing camera at index 0, plus the granted camera and storage permissions, let
        // the camera screen open without prompts.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Sign info with one work period and one sign detail, so the home offers a sign-in.
        Backend.answer("Api/AttendanceNew/nowSignInfo", Backend.ok("{\"now\":1797756300,\"is_set\":1,\"set_num\":1,\"is_work\":\"1\","
                + "\"maneuver_open\":\"1\",\"status\":1,\"face_check\":\"0\",\"now_set_info\":{\"id\":\"5\",\"type\":\"1\","
                + "\"stime\":\"09:00\",\"etime\":\"18:00\"},\"sign_detail\":[{\"type\":\"2\",\"set_id\":\"5\",\"lat\":0,\"lng\":0,"
                + "\"accuracy\":\"300\",\"address\":\"公司\"}]}"));
        // The photo upload is refused.
        Backend.answer("Oa/OaPhoto/uploadPhotos", Backend.fail(101, "图片上传失败，请重试"));
        // A member with no role gets the home's own sign card.
        MainActivity2 main = openWorkTab("{\"combo_id\":\"101\",\"current_member_num\":5,\"support_member_num\":10,\"is_expire\":0}", "[]");
        // The sign card opens a dialog whose confirm button starts the camera for a result.
        home(main).getView().findViewById(R.id.signInLay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick(); // 面部识别签到: 确认

        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The camera screen is built from the started intent, so it runs with the extras main set.
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, started.intent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.camera_surface);
        // The first SurfaceHolder callback is called by hand, so the preview is set up before the
        // shutter button is pressed.
        shadowOf(surface).getFakeSurfaceHolder().getCallbacks().iterator().next().surfaceCreated(surface.getHolder());
        camera.findViewById(R.id.camera_take).performClick();
        // Hands the camera's result to main as if the camera had returned, which sends the photo
        // to the refused upload.
        shadowOf(main).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Backend.settle();
        // The upload's refusal message reaches the user as a toast.
        assertEquals("图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 正在上传，请稍后... closed
    }
}
