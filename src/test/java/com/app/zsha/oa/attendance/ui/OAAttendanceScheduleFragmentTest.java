/*
 * Tests for clocking in from the attendance detail screen, and for the record rows it shows for a
 * day. setUp logs in, fakes a Wi-Fi connection through the shadow WifiManager and gives default
 * empty replies for the record and list endpoints, so each test only answers what it checks. The
 * nowSignInfo overloads build the server's current-sign reply for a 09:00-18:00 shift whose Wi-Fi
 * sign detail names the faked network, varying the time, face check, status and extra fields.
 * openAndSign opens the screen, lets its startup requests finish, taps sign and settles again,
 * after which tests read what was posted or toasted. The remaining tests open the screen on a
 * chosen day through a DateBean extra and click into its record rows.
 */
package com.app.zsha.oa.attendance.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.app.widget.calendar.bean.DateBean;
import com.app.zsha.R;
import com.app.zsha.app.App;
import com.app.zsha.oa.approve.ui.ApproveCommonActivity;
import com.app.zsha.oa.approve.ui.record.ui.OAApproveLostSignSelectActivity;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.CustomCameraActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;

/** Job 77: clock in on the office Wi-Fi from the attendance detail screen (OANewHomeFragment's sign entry). */
@RunWith(RobolectricTestRunner.class)
public class OAAttendanceScheduleFragmentTest {
    /**
     * The path that receives punches, shared so that answer, body and sent all name the same
     * endpoint.
     */
    private static final String SIGN = "Api/AttendanceNew/setSignRecord";

    @Before
    public void setUp() {
        Session.logIn();
        // The SSID bytes must equal mac_name in the sign detail built by nowSignInfo for the punch
        // to count as on the office network; the BSSID is what the punch is expected to send as
        // mac.
        WifiInfo wifi = new WifiInfo.Builder().setSsid("OfficeWifi".getBytes(StandardCharsets.UTF_8))
                .setBssid("aa:bb:cc:dd:ee:ff").build();
        // The shadow replaces the connection info that code reading this manager from the
        // application context gets back.
        shadowOf((WifiManager) App.getInstance().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        // Some tests register their own reply for these paths afterwards and rely on it replacing
        // the default set here.
        Backend.answer("Api/AttendanceNew/getRestTime", Backend.ok("{\"detail\":[{\"is_work\":1,\"time_id\":\"20260105\"}]}"));
        Backend.answer("Api/AttendanceNew/getLateList", Backend.ok("{\"late_list\":[]}"));
        Backend.answer("Api/AttendanceNew/getDaySignRecord", Backend.ok("{\"record_list\":[]}"));
        Backend.answer("Api/AttendanceNew/getRestSignRecord", Backend.ok("{\"record_list\":[]}"));
        // An empty success reply, so punches succeed unless a test answers otherwise.
        Backend.answer(SIGN, Backend.ok("{}"));
    }

    /** The sign state the server reports for a 09:00-18:00 shift on 5 Jan 2026, at the given time. */
    private static void nowSignInfo(String now) throws Exception {
        nowSignInfo(now, "1");
    }

    /** The same, with face_check as given ("1": no photo taken for the punch). */
    private static void nowSignInfo(String now, String faceCheck) throws Exception {
        nowSignInfo(now, faceCheck, "1", "");
    }

    /** The same, at the given sign status and with the given fields (a record_info) added. */
    private static void nowSignInfo(String now, String faceCheck, String status, String more) throws Exception {
        // The time is parsed on the shift's day in the default locale and time zone and divided by
        // 1000 because the server's now is in seconds; 08:45 is fifteen minutes before the 09:00
        // start.
        long seconds = new SimpleDateFormat("yyyyMMdd HH:mm", Locale.getDefault()).parse("20260105 " + now).getTime() / 1000;
        // more is spliced in raw just before maneuver_open, so it must be empty or end with a
        // comma, and status goes in unquoted as a JSON number; with earliest 30 and latest 60 the
        // tests show 08:45 accepted and 08:00 refused.
        Backend.answer("Api/AttendanceNew/nowSignInfo", Backend.ok("{\"now\":" + seconds + ",\"is_set\":1,\"is_work\":\"1\"," + more
                + "\"maneuver_open\":\"1\",\"status\":" + status + ",\"face_check\":\"" + faceCheck + "\",\"now_set_info\":{\"id\":\"5\",\"type\":\"1\","
                + "\"stime\":\"09:00\",\"etime\":\"18:00\",\"daytime\":\"20260105\",\"earliest\":\"30\",\"latest\":\"60\","
                + "\"face_check\":\"" + faceCheck + "\"},\"sign_detail\":[{\"type\":\"1\",\"set_id\":\"5\",\"mac_name\":\"OfficeWifi\",\"distance\":0}]}"));
    }

    /**
     * The first settle makes nowSignInfo answer before the tap; the second lets the punch request
     * be sent and answered before the caller reads it.
     */
    private static OAAttendanceDetailActivity openAndSign() {
        OAAttendanceDetailActivity detail = Robolectric.buildActivity(OAAttendanceDetailActivity.class).setup().get();
        Backend.settle();
        detail.findViewById(R.id.tv_sign).performClick();
        Backend.settle();
        return detail;
    }

    @Test
    public void signingInOnTheOfficeWifiSendsTheWifiPunch() throws Exception {
        nowSignInfo("08:45");
        openAndSign();
        JSONObject sent = Backend.body(SIGN);
        assertEquals("5", sent.getString("set_id"));
        // type and status echo the sign detail's type 1 and the default status 1 that nowSignInfo
        // passes.
        assertEquals(1, sent.getInt("type"));
        assertEquals(1, sent.getInt("status"));
        assertEquals("aa:bb:cc:dd:ee:ff", sent.getString("mac"));
    }

    @Test
    public void todaysPunchShowsInTheRecordList() throws Exception {
        nowSignInfo("08:55");
        // Replaces the empty record list from setUp with one row for today.
        Backend.answer("Api/AttendanceNew/getRestSignRecord", Backend.ok("{\"record_list\":[{\"id\":\"71\",\"status\":\"1\","
                + "\"explain\":\"上班\",\"is_normal\":\"1\",\"stime\":\"09:00\",\"etime\":\"18:00\",\"dkdt\":\"2026-01-05 08:50:00\",\"dt\":\"20260105\"}]}"));
        OAAttendanceDetailActivity detail = Robolectric.buildActivity(OAAttendanceDetailActivity.class).setup().get();
        Backend.settle();
        RecyclerView records = detail.findViewById(R.id.rv_attendance_record);
        // Layout creates the view holders that findViewHolderForAdapterPosition reads.
        records.measure(0, 0);
        records.layout(0, 0, 1080, 1920);
        View row = records.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("上班", ((TextView) row.findViewById(R.id.tv_status)).getText().toString());
    }

    @Test
    public void anOvertimePunchTheServerRefusesSaysWhy() throws Exception {
        // Status 4 with a record_info sends the tap to the overtime endpoint instead of SIGN; the
        // trailing comma in the last argument keeps the spliced JSON valid.
        nowSignInfo("08:45", "1", "4", "\"record_info\":{\"status\":\"4\",\"set_id\":\"5\",\"stime\":\"09:00\",\"etime\":\"18:00\"},");
        // fail gives an error code and message; the screen is expected to show that message as its
        // toast.
        Backend.answer("Api/AttendanceNew/setOvertimeSignSave", Backend.fail(101, "加班已打卡"));
        openAndSign();
        // pid carries the set_id of the record_info.
        assertEquals("5", Backend.body("Api/AttendanceNew/setOvertimeSignSave").getString("pid"));
        assertEquals("加班已打卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void beforeTheSignWindowNoPunchIsSent() throws Exception {
        nowSignInfo("08:00");
        openAndSign();
        // sent returns null when nothing was posted to the path, so the out-of-window tap must not
        // reach the server.
        assertNull(Backend.sent(SIGN));
        assertEquals("您未在签到时间(09:00-18:00)范围内", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFacePunchSendsThePhotoTheFrontCameraTakes() throws Exception {
        // A front-facing camera and the camera and storage permissions must exist before the
        // camera screen opens; face_check 0 below makes the punch ask for a face photo.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Backend.answer("Oa/OaPhoto/uploadPhotos", Backend.ok("[{\"id\":\"7301\",\"img\":\"http://127.0.0.1/7301.jpg\"}]"));
        nowSignInfo("08:45", "0");
        OAAttendanceDetailActivity detail = openAndSign();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick(); // 面部识别签到: 确认

        // The camera is opened for a result; the test builds it from that intent and later feeds
        // its result back by hand, since Robolectric does not route results between activities
        // built separately.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        CustomCameraActivity camera = Robolectric.buildActivity(CustomCameraActivity.class, started.intent).setup().get();
        SurfaceView surface = camera.findViewById(R.id.camera_surface);
        // The fake surface holder never announces the surface, so the test calls the first
        // registered callback itself, as a device would when the preview surface is ready.
        shadowOf(surface).getFakeSurfaceHolder().getCallbacks().iterator().next().surfaceCreated(surface.getHolder());
        camera.findViewById(R.id.camera_take).performClick();
        // receiveResult delivers the camera's result code and intent to the detail screen as an
        // activity result.
        shadowOf(detail).receiveResult(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        Backend.settle();
        // The photo is uploaded first and the img of the upload reply must be what the punch sends
        // as face_img.
        assertEquals("http://127.0.0.1/7301.jpg", Backend.body(SIGN).getString("face_img"));
    }

    @Test
    public void theDetailsMakeUpButtonOpensTheFormForThePickedShift() throws Exception {
        nowSignInfo("08:45");
        // Replies for the make-up path: the remaining counts, one late-list row, an empty approval
        // check, and a flow type list holding the make-up type with id 31.
        Backend.answer("Api/AttendanceNew/getFillCardNum", Backend.ok("{\"all_count\":3,\"c_count\":1}"));
        Backend.answer("Api/AttendanceNew/getLateList", Backend.ok("{\"late_list\":[{\"name\":\"Test User\",\"year\":\"2026\","
                + "\"mouth\":\"12\",\"day\":\"14\",\"stime\":\"09:00\",\"etime\":\"18:00\",\"status\":\"1\"}]}"));
        Backend.answer("Api/AttendanceNew/checkApprove", Backend.ok("{}"));
        Backend.answer("member/approve/getFlowTypeList", Backend.ok("[{\"type_id\":\"31\",\"name\":\"补卡\",\"flow_set_type\":2}]"));
        OAAttendanceDetailActivity detail = Robolectric.buildActivity(OAAttendanceDetailActivity.class).setup().get();
        Backend.settle();
        detail.findViewById(R.id.tv_select_lost).performClick(); // 补卡
        // The make-up button opens the shift picker for a result; it is built from that intent so
        // it gets the detail screen's extras.
        ShadowActivity.IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
        OAApproveLostSignSelectActivity missed = Robolectric.buildActivity(OAApproveLostSignSelectActivity.class, started.intent).setup().get();
        Backend.settle();
        missed.findViewById(R.id.tv_submit).performClick();
        Backend.settle();
        // Submitting the picked shift must open the common approval form.
        assertEquals(ApproveCommonActivity.class.getName(), shadowOf(missed).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLaterRowsExceptionPhotoOpensAsTheOnlyPhoto() throws Exception {
        nowSignInfo("08:45");
        // Two rows for one day: the first has no face_img, the second has is_normal 7 and a photo.
        Backend.answer("Api/AttendanceNew/getDaySignRecord", Backend.ok("{\"record_list\":[{\"id\":\"71\",\"status\":\"1\",\"explain\":\"上班\","
                + "\"is_normal\":\"1\",\"stime\":\"09:00\",\"etime\":\"18:00\",\"dt\":\"20260104\"},{\"id\":\"72\",\"status\":\"2\",\"explain\":\"下班\","
                + "\"is_normal\":\"7\",\"stime\":\"09:00\",\"etime\":\"18:00\",\"dt\":\"20260104\",\"face_img\":\"http://127.0.0.1/72.jpg\"}]}"));
        DateBean sunday = new DateBean();
        // solar holds year, month and day, and picks the day whose records the screen loads.
        sunday.solar = new int[]{2026, 1, 4};
        OAAttendanceDetailActivity detail = Robolectric.buildActivity(OAAttendanceDetailActivity.class,
                new Intent().putExtra("extra:bean", sunday)).setup().get();
        Backend.settle();
        RecyclerView records = detail.findViewById(R.id.rv_widget_attendance);
        records.measure(0, 0);
        records.layout(0, 0, 1080, 1920);
        records.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_avatar).performClick();
        Intent photos = shadowOf(detail).getNextStartedActivity();
        // The viewer gets only this row's photo and starts on it, not a list padded by the earlier
        // row without a photo.
        assertEquals(1, photos.getStringArrayExtra("image_urls").length);
        assertEquals(0, photos.getIntExtra("image_index", -1));
    }

    @Test
    public void aRecordWhoseOutExplainIsPlainTextStillShowsItsRow() throws Exception {
        nowSignInfo("08:45");
        // out_explain is plain text here, not structured data, and the row must still be built.
        Backend.answer("Api/AttendanceNew/getDaySignRecord", Backend.ok("{\"record_list\":[{\"id\":\"71\",\"status\":\"1\",\"explain\":\"上班\","
                + "\"is_normal\":\"1\",\"stime\":\"09:00\",\"etime\":\"18:00\",\"dkdt\":\"2026-01-04 08:50:00\",\"out_explain\":\"拜访客户\",\"dt\":\"20260104\"}]}"));
        DateBean sunday = new DateBean();
        sunday.solar = new int[]{2026, 1, 4};
        OAAttendanceDetailActivity detail = Robolectric.buildActivity(OAAttendanceDetailActivity.class,
                new Intent().putExtra("extra:bean", sunday)).setup().get();
        Backend.settle();
        RecyclerView records = detail.findViewById(R.id.rv_widget_attendance);
        records.measure(0, 0);
        records.layout(0, 0, 1080, 1920);
        View row = records.findViewHolderForAdapterPosition(0).itemView;
        // The title is a label followed by the time part of dkdt.
        assertEquals("签到时间 08:50:00", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aMissedClockInOfAnEarlierMonthOpensThatMonthsMissedClockIns() throws Exception {
        nowSignInfo("08:45");
        Backend.answer("Api/AttendanceNew/getDaySignRecord", Backend.ok("{\"record_list\":[{\"id\":\"81\",\"status\":\"1\",\"explain\":\"上班\","
                + "\"is_normal\":\"4\",\"stime\":\"09:00\",\"etime\":\"18:00\",\"dt\":\"20250610\"}]}"));
        DateBean day = new DateBean();
        day.solar = new int[]{2025, 6, 10};
        OAAttendanceDetailActivity detail = Robolectric.buildActivity(OAAttendanceDetailActivity.class,
                new Intent().putExtra("extra:bean", day)).setup().get();
        Backend.settle();
        RecyclerView records = detail.findViewById(R.id.rv_widget_attendance);
        records.measure(0, 0);
        records.layout(0, 0, 1080, 1920);
        records.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_status).performClick(); // 缺卡
        Intent missed = shadowOf(detail).getNextStartedActivityForResult().intent;
        // Year and month come from the record's day, the month without a leading zero, and the id
        // is the record's id.
        assertEquals("2025-6 81", missed.getIntExtra("extra:year", 0) + "-" + missed.getIntExtra("extra:month", 0) + " " + missed.getStringExtra("extra:id"));
    }
}
