/*
 * Feeds decoded QR texts straight into the scanner's handleDecode and checks which request, toast
 * or next screen each kind of code leads to. The scan helpers log in, declare a camera, build the
 * activity, decode and then settle the backend, so replies are handled before anything is
 * asserted. There are tests for company join links, payment JSON, member links, camera device
 * codes and visitor codes, plus one layout check of the preview and the flash button.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    private CaptureActivity scan(String text) {
        return scan(text, new Intent());
    }

    private CaptureActivity scan(String text, Intent intent) {
        Session.logIn();
        // The camera feature is declared before the activity is built, so setup runs as it would
        // on a device that has a camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
        // The result is handed in with the QR_CODE format and no bitmap, which bypasses the camera
        // preview entirely.
        activity.handleDecode(new Result(text, null, null, BarcodeFormat.QR_CODE), null);
        Backend.settle();
        return activity;
    }

    /**
     * The timeStamp is in seconds, so callers pass the current time for a fresh code or one day
     * earlier for an expired one.
     */
    private static String joinCode(long seconds) {
        return "https://store.example/Store/Store/company_replay_join?company_id=77&timeStamp=" + seconds;
    }

    @Test
    public void aFreshCompanyCodeJoinsTheCompanyOnConfirm() throws Exception {
        Backend.answer(HttpConstants.OA_HOME_REPLAY_JOIN, Backend.ok("\"\""));
        CaptureActivity activity = scan(joinCode(System.currentTimeMillis() / 1000));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming the dialog is what sends the join request, so the settle after it is needed
        // before the request body can be read.
        dialog.findViewById(R.id.dialog_positive).performClick();
        Backend.settle();

        assertEquals("77", Backend.body(HttpConstants.OA_HOME_REPLAY_JOIN).getString("company_id"));
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anOldCompanyCodeIsRefused() throws Exception {
        // 24 * 3600 is one day in seconds, so this code is a day old and must be refused without
        // any join request being sent.
        scan(joinCode(System.currentTimeMillis() / 1000 - 24 * 3600));
        assertEquals("二维码已过期，请重新申请", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.sent(HttpConstants.OA_HOME_REPLAY_JOIN));
    }

    @Test
    public void aPersonsPaymentCodeOpensTheTransfer() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a phone starts only the screens its manifest names
        // A payment code is a JSON object with member_id, nickname and avatar rather than a link,
        // and it must start the wallet transfer screen.
        CaptureActivity activity = scan("{\"member_id\":\"9\",\"nickname\":\"Amy\",\"avatar\":\"a.png\"}");
        assertEquals(com.app.zsha.mine.activity.MineWalletTransferActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPersonCodeOpensTheirPageOnceTheServerKnowsThem() throws Exception {
        Backend.answer(HttpConstants.IS_FRIEND_RELATION, Backend.ok("\"1\""));
        // The trailing 555 of the member link must be sent as member_id to the friend-relation
        // check, and the successful answer opens the personal page.
        CaptureActivity activity = scan("https://app.example/member/555");

        assertEquals("555", Backend.body(HttpConstants.IS_FRIEND_RELATION).getString("member_id"));
        assertEquals(PersonalMainPageAcivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPersonCodeTheServerRefusesSaysWhy() throws Exception {
        // The message of a 400 failure is expected to appear as the toast text unchanged.
        Backend.answer(HttpConstants.IS_FRIEND_RELATION, Backend.fail(400, "用户不存在"));
        scan("https://app.example/member/555");

        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCameraCodeAddsTheDeviceWithItsSerialAndCode() throws Exception {
        Backend.answer(HttpConstants.ADD_CAMERA_DEVICES, Backend.ok("\"\""));
        // The fields are split on carriage returns: the second becomes device_serial and the third
        // validate_code, and the is_ezopen extra marks this as a device-adding scan.
        CaptureActivity activity = scan("ys7.com\rC12345678\rABCDEF\rCS-C6", new Intent().putExtra("extra:is_ezopen", true));

        assertEquals("C12345678", Backend.body(HttpConstants.ADD_CAMERA_DEVICES).getString("device_serial"));
        assertEquals("ABCDEF", Backend.body(HttpConstants.ADD_CAMERA_DEVICES).getString("validate_code"));
        assertEquals("设备已添加", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVisitorRemindCodeRegistersTheArrivalWithItsParameters() throws Exception {
        Backend.answer("home/wuye/getVisitorRemindSao", Backend.ok("\"\""));
        // The request keeps the link's qr_id, but its device is set to sao_wuye_visitor_remind
        // instead of the link's own device=x.
        CaptureActivity activity = scan("https://wy.example/home/wuye/getVisitorRemindSao?qr_id=31&device=x");

        assertEquals("31", Backend.body("home/wuye/getVisitorRemindSao").getString("qr_id"));
        assertEquals("sao_wuye_visitor_remind", Backend.body("home/wuye/getVisitorRemindSao").getString("device"));
        assertEquals("登记成功! ", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTempVisitorCodeTheServerRefusesSaysWhy() throws Exception {
        Backend.answer(HttpConstants.GETTEMPVISITORAPPSAO, Backend.fail(400, "非本楼宇成员"));
        scan("https://wy.example/home/wuye/getTempVisitorIndex?id=5");

        // The temp visitor request is tagged with device building_qr, and the server's refusal
        // message must reach the toast.
        assertEquals("building_qr", Backend.body(HttpConstants.GETTEMPVISITORAPPSAO).getString("device"));
        assertEquals("非本楼宇成员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theScannerKeepsItsPreviewAndFlashButtonOnAPhonesScreen() {
        Session.logIn();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        Screen.layOut(activity.findViewById(android.R.id.content));
        View flash = activity.findViewById(R.id.flash_light_btn);
        assertTrue(activity.findViewById(R.id.preview_view).getHeight() > 0);
        // The flash button must have a height, and its bottom edge must sit no lower than 470
        // pixels within its parent.
        assertTrue(flash.getHeight() > 0 && flash.getBottom() <= 470);
    }
}
