/*
 * Tests posting a moment on CreateAllStasusActivity and the screens it opens: the recorder, the
 * map place picker and the audience picker. Location fixes are fed by calling onLocationChanged
 * directly with an AMapLocation. Each child screen is built from the intent its parent started,
 * driven, and its result code and intent are handed back with receiveResult. The tests cover text
 * alone being refused, a post before any fix, a refused video upload, and layout on a phone
 * screen. They also cover the place chosen from the search list, a failed place search, and the
 * audience left after ticking and unticking boxes.
 */
package com.app.zsha.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.app.zsha.R;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.testing.Backend;
import com.app.zsha.testing.Gallery;
import com.app.zsha.testing.Screen;
import com.app.zsha.testing.Session;
import com.app.zsha.utils.LocationUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Job 25: a post with a video the camera records is published where the phone is, with the video's and its still's uploaded addresses (issue 73); text alone is refused; its audience is the boxes left ticked. */
@RunWith(RobolectricTestRunner.class)
public class CreateAllStasusActivityTest {

    @Test
    public void aVideoPostIsPublishedWithTheTextAndTheLocation() throws Exception {
        Session.logIn();
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create("media").get();
        // The upload reply gives the video and still addresses that must reappear in the publish
        // body.
        Backend.answer(HttpConstants.VEDIO_UPLOAD, Backend.ok("{\"video\":\"https://oss.test/5.mp4\",\"video_img\":\"https://oss.test/5.jpg\"}"));
        Backend.answer(HttpConstants.RELEASE_MOMENTS, Backend.ok("[]"));
        CreateAllStasusActivity activity = Robolectric.buildActivity(CreateAllStasusActivity.class).setup().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setCity("上海");
        // The fix is delivered directly; its city 上海 and latitude 31.2 are later expected in the
        // body.
        activity.onLocationChanged(fix);
        ((EditText) activity.findViewById(R.id.content_edt)).setText("周末爬山");

        activity.findViewById(R.id.submitTv).performClick();
        // With text but no video, submit shows the toast and no publish request is sent.
        assertEquals("必须上传发布内容与图片", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.sent(HttpConstants.RELEASE_MOMENTS));

        activity.findViewById(R.id.add_vedio_layout).performClick();
        Intent record = shadowOf(activity).getNextStartedActivity();
        RongRecordActivity recorder = Robolectric.buildActivity(RongRecordActivity.class, record).setup().get();
        // The recorder screen itself starts the system video capture, and that intent is read from
        // the recorder's shadow.
        Intent capture = shadowOf(recorder).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // The capture result points at a media entry added to the Gallery provider created above.
        shadowOf(recorder).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(gallery.add(true, Color.CYAN)));
        Backend.settle();
        // The upload body must include a part named video_img alongside the video.
        assertTrue(Backend.sent(HttpConstants.VEDIO_UPLOAD).getBody().readUtf8().contains("name=\"video_img\""));
        // Whatever result the recorder set is passed back to the posting screen, which is how the
        // uploaded addresses reach it.
        shadowOf(activity).receiveResult(record, shadowOf(recorder).getResultCode(), shadowOf(recorder).getResultIntent());
        activity.findViewById(R.id.submitTv).performClick();
        Backend.settle();

        JSONObject sent = Backend.body(HttpConstants.RELEASE_MOMENTS);
        assertEquals("周末爬山", sent.getString("content"));
        assertEquals("https://oss.test/5.mp4", sent.getString("video"));
        assertEquals("https://oss.test/5.jpg", sent.getString("video_img"));
        assertEquals("上海", sent.getString("city"));
        assertEquals(31.2, sent.getDouble("lat"), 0.001);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aPostSentBeforeAnyFixWaitsForTheLocation() {
        Session.logIn();
        CreateAllStasusActivity activity = Robolectric.buildActivity(CreateAllStasusActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.content_edt)).setText("周末爬山");
        // A result with request code 322 and a video URL and thumbnail is fed straight into
        // onActivityResult, so the post has text and video but no fix has arrived.
        activity.onActivityResult(322, Activity.RESULT_OK, new Intent().putExtra("extra:url", "https://oss.test/5.mp4")
                .putExtra("extra:thumbnail", "https://oss.test/5.jpg"));

        activity.findViewById(R.id.submitTv).performClick();
        Backend.settle();
        // Submit must ask the user to retry while locating and send nothing.
        assertEquals("正在定位，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.sent(HttpConstants.RELEASE_MOMENTS));
    }

    @Test
    public void aVideoWhoseUploadIsRefusedIsNotHandedBack() throws Exception {
        Session.logIn();
        Gallery gallery = Robolectric.buildContentProvider(Gallery.class).create("media").get();
        Backend.answer(HttpConstants.VEDIO_UPLOAD, Backend.fail(400, "视频过大"));
        CreateAllStasusActivity activity = Robolectric.buildActivity(CreateAllStasusActivity.class).setup().get();
        activity.findViewById(R.id.add_vedio_layout).performClick();
        RongRecordActivity recorder = Robolectric.buildActivity(RongRecordActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The capture result is handed back at once; the upload is then refused with 视频过大.
        shadowOf(recorder).receiveResult(shadowOf(recorder).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(gallery.add(true, Color.CYAN)));
        Backend.settle();
        assertEquals("视频过大", ShadowToast.getTextOfLatestToast());
        // On refusal the recorder shows the server message, finishes, and leaves RESULT_CANCELED,
        // so the posting screen gets no video.
        assertTrue(recorder.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(recorder).getResultCode());
    }

    @Test
    public void thePostsPublishAndItsPlaceSearchAreLaidOutOnAPhonesScreen() {
        Session.logIn();
        CreateAllStasusActivity activity = Robolectric.buildActivity(CreateAllStasusActivity.class).setup().get();
        layOut(activity);
        // A positive height shows the publish control was laid out on the phone-sized screen.
        assertTrue(activity.findViewById(R.id.submitTv).getHeight() > 0);

        activity.findViewById(R.id.addressTv).performClick();
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        layOut(map);
        assertTrue(map.findViewById(R.id.addressEdit).getHeight() > 0);
        assertTrue(map.findViewById(R.id.sear_lv).getHeight() > 0);
    }

    @Test
    public void aPlaceTappedInTheSearchListIsTheOneTheMapHandsBack() {
        Session.logIn();
        CreateAllStasusActivity activity = Robolectric.buildActivity(CreateAllStasusActivity.class).setup().get();
        activity.findViewById(R.id.addressTv).performClick();
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setAddress("上海市黄浦区");
        map.onLocationChanged(fix);
        // A search result with two places; the second, 静安寺, lies at 31.3, 121.4.
        map.onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 20, 1, new ArrayList<>(Arrays.asList(
                new PoiItem("a", new LatLonPoint(31.2, 121.5), "人民广场", ""), new PoiItem("b", new LatLonPoint(31.3, 121.4), "静安寺", "")))), 1000);
        layOut(map);
        ((ListView) map.findViewById(R.id.sear_lv)).getChildAt(1).performClick();
        // After the second row is tapped, confirming with tv_right must store that place's
        // latitude 31.3 in LocationUtils, not the fix's or the first place's.
        map.findViewById(R.id.tv_right).performClick();
        assertEquals(31.3, LocationUtils.getInstance(map).getLatitude(), 0.001);
    }

    @Test
    public void aPlaceSearchThatFailsLeavesTheMapOpen() {
        Session.logIn();
        CreateAllStasusActivity activity = Robolectric.buildActivity(CreateAllStasusActivity.class).setup().get();
        activity.findViewById(R.id.addressTv).performClick();
        LocationMapActivity map = Robolectric.buildActivity(LocationMapActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        AMapLocation fix = new AMapLocation("gps");
        fix.setAddress("上海市黄浦区");
        map.onLocationChanged(fix);
        map.onPoiSearched(null, 1804); // no network: before, a NullPointerException closed the app
        // Both search callbacks get a null result with the same error code, and the map must stay
        // open.
        map.onRegeocodeSearched(null, 1804);
        assertTrue(!map.isFinishing());
    }

    @Test
    public void anAudienceUntickedInWhoCanLookIsNoLongerOffered() {
        Session.logIn();
        CreateAllStasusActivity activity = Robolectric.buildActivity(CreateAllStasusActivity.class).setup().get();
        activity.findViewById(R.id.visibleTangeLayout).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        WhoCanLookActivity who = Robolectric.buildActivity(WhoCanLookActivity.class, pick).setup().get();
        // Partial visibility, then friends ticked, fans ticked, and friends unticked: only fans
        // remain, giving TYPE_PART "2" and the label 仅粉丝可见.
        who.findViewById(R.id.rlPartiallyVisible).performClick();
        who.findViewById(R.id.cbFriend).performClick();
        who.findViewById(R.id.cbFans).performClick();
        who.findViewById(R.id.cbFriend).performClick();
        who.findViewById(R.id.btn_finish).performClick();

        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(who).getResultIntent());
        assertEquals("2", shadowOf(who).getResultIntent().getStringExtra("TYPE_PART"));
        assertEquals("仅粉丝可见", ((TextView) activity.findViewById(R.id.visibleContentTv)).getText().toString());
    }

    /**
     * Lays out an activity's content view so its children get real sizes to check.
     */
    private static void layOut(Activity activity) {
        View screen = activity.findViewById(android.R.id.content);
        Screen.layOut(screen);
    }
}
