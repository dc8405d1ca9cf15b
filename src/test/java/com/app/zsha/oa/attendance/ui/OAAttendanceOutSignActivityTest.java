/*
 * Tests signing in while out under Robolectric. OAAttendanceOutSignActivity takes its rule and
 * record as one JSON string plus a status extra. Each test gives it a location by calling
 * onLocationChanged directly, taps tv_sign, and then checks the setOutSignSave body. The last test
 * goes through OAAttendanceGoOutActivity instead: it passes its beans as Serializable extras,
 * confirms the face-photo dialog, runs CustomCameraActivity with a registered front camera, and
 * feeds the photo back into a refused upload.
 */
package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.attendance.old.OAAttendanceGoOutActivity;
import com.app.zsha.oa.bean.OAAttendanceRecordListBean;
import com.app.zsha.oa.bean.OAAttendenceGropBean;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.CustomCameraActivity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 78: sign in while out, with the fix the device gives and a remark. */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceOutSignActivityTest {

    @Test
    public void theOutingSignIsSavedWithItsPlaceAndRemark() throws Exception {
        Session.logIn();
        Backend.answer("Api/AttendanceNew/setOutSignSave", Backend.ok("{}"));
        // now_set_info carries the rule and record_info the sign under way. The record's member_id
        // is set to the logged-in member.
        String info = "{\"now_set_info\":{\"id\":\"5\",\"face_check\":\"1\"},\"record_info\":{\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"pid\":\"7\",\"stime\":\"09:00\",\"etime\":\"18:00\"}}";
        OAAttendanceOutSignActivity out = Robolectric.buildActivity(OAAttendanceOutSignActivity.class,
                new Intent().putExtra("extra:bean", info).putExtra("extra:status", "9")).setup().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        // The location is pushed straight into the listener. The sign later sends its latitude
        // inside out_explain.
        out.onLocationChanged(fix);
        ((EditText) out.findViewById(R.id.edt_fuyan)).setText("Client visit");
        out.findViewById(R.id.tv_sign).performClick();
        Backend.settle();
        JSONObject sent = Backend.body("Api/AttendanceNew/setOutSignSave");
        assertEquals("7", sent.getString("pid"));
        // is_normal echoes the extra:status extra, 9 here.
        assertEquals("9", sent.getString("is_normal"));
        // out_explain is a JSON array sent as a string, so it is parsed a second time. Entry 0
        // holds this sign's remark and location.
        JSONObject entry = new JSONArray(sent.getString("out_explain")).getJSONObject(0);
        assertEquals("Client visit", entry.getString("remarks"));
        assertEquals("30.5", entry.getJSONObject("location").getString("lat"));
        assertTrue(out.isFinishing());
    }

    @Test
    public void anOutingSignTriedAgainAfterAFailureIsSavedOnce() throws Exception {
        Session.logIn();
        // The first save is refused and the second succeeds.
        Backend.answer("Api/AttendanceNew/setOutSignSave", Backend.fail(101, "网络繁忙，请重试"), Backend.ok("{}"));
        // The record already holds one earlier entry, itself a JSON array string nested inside the
        // JSON.
        String info = "{\"now_set_info\":{\"id\":\"5\",\"face_check\":\"1\"},\"record_info\":{\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"pid\":\"7\",\"out_explain\":\"[{\\\"remarks\\\":\\\"早上到访\\\"}]\"}}";
        OAAttendanceOutSignActivity out = Robolectric.buildActivity(OAAttendanceOutSignActivity.class,
                new Intent().putExtra("extra:bean", info).putExtra("extra:status", "9")).setup().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        out.onLocationChanged(fix);
        out.findViewById(R.id.tv_sign).performClick();
        Backend.settle();
        Thread.sleep(1100); // the button takes one tap a second
        out.findViewById(R.id.tv_sign).performClick();
        Backend.settle();
        JSONArray entries = new JSONArray(Backend.body("Api/AttendanceNew/setOutSignSave").getString("out_explain"));
        // Exactly two entries are required: the earlier one first, then this sign's. The refused
        // first attempt must leave no extra entry behind.
        assertEquals(2, entries.length());
        assertEquals("早上到访", entries.getJSONObject(0).getString("remarks"));
        assertTrue(out.isFinishing());
    }

    @Test
    public void aFacePhotoTheServerRefusesOnTheOutingFromTheHomeSaysWhyAndLetsGo() throws Exception {
        Session.logIn();
        // Registering a front camera and granting camera and storage permissions lets the camera
        // screen open without a prompt.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The photo upload is refused; this is the path under test.
        Backend.answer("Oa/OaPhoto/uploadPhotos", Backend.fail(101, "图片上传失败，请重试"));
        // What the work home's sign card hands over for an outing under way, face check on.
        Gson gson = new Gson();
        // Unlike the tests above, this screen reads its record and rule as Serializable beans.
        // Here face_check is 2, not 1.
        Intent intent = new Intent().putExtra("RecordListBean", gson.fromJson("{\"member_id\":\"" + Session.MEMBER_ID
                + "\",\"pid\":\"7\",\"stime\":\"09:00\",\"etime\":\"18:00\"}", OAAttendanceRecordListBean.class))
                .putExtra("RuleBean", gson.fromJson("{\"id\":\"5\",\"face_check\":\"2\"}", OAAttendenceGropBean.class));
        OAAttendanceGoOutActivity out = Robolectric.buildActivity(OAAttendanceGoOutActivity.class, intent).setup().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(30.5);
        fix.setLongitude(114.3);
        out.onLocationChanged(fix);
        out.findViewById(R.id.sendEditLay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive).performClick(); // 面部识别签到: 确定

        // The camera is started for a result. The test builds CustomCameraActivity from that same
        // intent and hands its result code and intent back to the outing screen.
        ShadowActivity.IntentForResult started = shadowOf(out).getNextStartedActivityForResult();
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, started.intent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.camera_surface);
        // The surface callback is fired by hand so the camera is set up before the take button is
        // pressed.
        shadowOf(surface).getFakeSurfaceHolder().getCallbacks().iterator().next().surfaceCreated(surface.getHolder());
        camera.findViewById(R.id.camera_take).performClick();
        shadowOf(out).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Backend.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // 正在上传，请稍后... closed
        // The server's refusal text must reach the user as the latest toast.
        assertEquals("图片上传失败，请重试", ShadowToast.getTextOfLatestToast());
    }
}
