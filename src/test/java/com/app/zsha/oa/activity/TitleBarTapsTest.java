/*
 * Checks that taps on title-bar views of several screens reach their handlers: back views finish
 * their screen, right-hand icons and texts start the expected screen, and a save sends its edit
 * and closes. The views are found by the ids the title builder hands on, or by the layout's own
 * ids where a screen uses those. Each test builds the screen under Robolectric, taps a view by id,
 * and reads the outcome from isFinishing, the next started intent, the latest toast or the latest
 * popup window.
 */
package com.app.zsha.oa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.app.zsha.R;
import com.app.zsha.activity.CaptureActivity;
import com.app.zsha.activity.RongAlbumActivity;
import com.app.zsha.activity.RongNewAlbumActivity;
import com.app.zsha.activity.zuanshi.OAParkingNumberEditActivity;
import com.app.zsha.activity.zuanshi.OACarNoEditActivity;
import com.app.zsha.app.App;
import com.app.zsha.city.activity.CityManageGoodsAddressActivity;
import com.app.zsha.setting.activity.SettingPersonalDataActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Title bars' taps arrive under the ids TitleBuilder hands on (left_iv, iv_right), or the layout's own, and reach their cases. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarTapsTest {

    @Test
    public void theBackImageClosesAndTheScanIconOpensTheScanner() {
        Session.logIn();
        WebMyFileActivity files = Robolectric.buildActivity(WebMyFileActivity.class).setup().get();
        Backend.settle();
        files.findViewById(R.id.iv_right).performClick();
        // The started screen is identified by its component's class name.
        assertEquals(CaptureActivity.class.getName(), shadowOf(files).getNextStartedActivity().getComponent().getClassName());
        // The back tap comes after the scan tap, so one screen covers both handlers; isFinishing
        // turns true once finish has been called.
        files.findViewById(R.id.left_iv).performClick();
        assertTrue(files.isFinishing());

        OACarNoEditActivity plates = Robolectric.buildActivity(OACarNoEditActivity.class,
                new Intent().putExtra("extra:code", "P-01")).setup().get();
        plates.findViewById(R.id.left_iv).performClick();
        assertTrue(plates.isFinishing());
    }

    @Test
    public void aBackViewOfTheLayoutHandsItsTapToTheScreensOnClick() {
        Session.logIn();
        CityManageGoodsAddressActivity addresses = Robolectric.buildActivity(CityManageGoodsAddressActivity.class)
                .setup().get();
        Backend.settle();
        // back_ib belongs to the layout itself, not to the ids the title builder uses, yet its tap
        // must still reach the screen's click handling.
        addresses.findViewById(R.id.back_ib).performClick();
        assertTrue(addresses.isFinishing());
    }

    @Test
    public void theBackButtonThatSetLeftTextShowsClosesTheScreen() {
        Session.logIn();
        OAFinanceIndexActivity finance = Robolectric.buildActivity(OAFinanceIndexActivity.class,
                new Intent().putExtra("extra:permission", true)).setup().get();
        // left_img_btn is the back button shown by setting the title's left text.
        finance.findViewById(R.id.left_img_btn).performClick();
        assertTrue(finance.isFinishing());
        OAFinanceReportActivity reports = Robolectric.buildActivity(OAFinanceReportActivity.class).setup().get();
        reports.findViewById(R.id.left_img_btn).performClick();
        assertTrue(reports.isFinishing());
    }

    @Test
    public void theReportEditorsSaveSendsTheEditAndCloses() throws Exception {
        Session.logIn();
        // The first reply fills the report editor and the second answers its save.
        Backend.answer("Api/Financial/getStatementInfo", Backend.ok("{\"id\":\"77\",\"content\":\"收支\"}"));
        Backend.answer("Api/Financial/editStatement", Backend.ok("\"\""));
        OAFinanceReportActivity reports = Robolectric.buildActivity(OAFinanceReportActivity.class).setup().get();
        ListView months = reports.findViewById(R.id.lvReport);
        // The first month row starts the editor, and that intent is replayed to build it.
        months.performItemClick(null, 0, 0);
        OAFinanceEditReportDetailActivity editor = Robolectric.buildActivity(OAFinanceEditReportDetailActivity.class,
                shadowOf(reports).getNextStartedActivity()).setup().get();
        Backend.settle();
        ((EditText) editor.findViewById(R.id.finance_detial_content_tv)).setText("收支已核对");
        // tv_title_right is the save in the title bar.
        editor.findViewById(R.id.tv_title_right).performClick();
        Backend.settle();
        // The typed text is sent as content, not the text the editor loaded.
        assertEquals("收支已核对", Backend.body("Api/Financial/editStatement").getString("content"));
        // After a successful save the screen shows the success toast and then finishes.
        assertEquals("编辑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theWorkOrderHallsAddIconOpensItsMenu() {
        Session.logIn();
        OADataAnalysisActivity analysis = Robolectric.buildActivity(OADataAnalysisActivity.class).setup().get();
        ((ListView) analysis.findViewById(R.id.list_view)).performItemClick(null, 2, 2);
        OATaskStatisticalIndexActivity hall = Robolectric.buildActivity(OATaskStatisticalIndexActivity.class,
                shadowOf(analysis).getNextStartedActivity()).setup().get();
        Backend.settle();
        hall.findViewById(R.id.title_add_icon).performClick();
        // A popup window is tracked on the application's shadow, and its content view holds the
        // menu list.
        ListView menu = shadowOf(App.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_list);
        // Menu row 1 must open the history-count screen.
        menu.performItemClick(null, 1, 1);
        assertEquals(TaskHistoryCountActivity.class.getName(), shadowOf(hall).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theAlbumsNewTextAndTheParkingTotalsBackImageReachTheirCases() {
        Session.logIn();
        SettingPersonalDataActivity data = Robolectric.buildActivity(SettingPersonalDataActivity.class).setup().get();
        // The album row of personal data opens the album screen, whose intent is replayed to build
        // it.
        data.findViewById(R.id.my_album_rela).performClick();
        RongAlbumActivity albums = Robolectric.buildActivity(RongAlbumActivity.class,
                shadowOf(data).getNextStartedActivity()).setup().get();
        Backend.settle();
        // The right-hand text of the album title opens the new-album screen.
        albums.findViewById(R.id.tv_right).performClick();
        assertEquals(RongNewAlbumActivity.class.getName(), shadowOf(albums).getNextStartedActivity().getComponent().getClassName());
        OAParkingNumberEditActivity total = Robolectric.buildActivity(OAParkingNumberEditActivity.class).setup().get();
        // The parking-total screen is built with no extras, and its back image must still finish
        // it.
        total.findViewById(R.id.left_iv).performClick();
        assertTrue(total.isFinishing());
    }
}
