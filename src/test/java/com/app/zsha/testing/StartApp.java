package com.app.zsha.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import com.app.library.widget.pulltorefresh.PullToRefreshBase;
import com.app.zsha.activity.SplashActivity;
import com.app.zsha.jpush.JPushActivity;
import com.app.zsha.jpush.NotificationClickReceiver;
import com.app.zsha.zxing.camera.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import androidx.test.platform.app.InstrumentationRegistry;

import okhttp3.mockwebserver.RecordedRequest;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The program's start (README "Start"): launches SplashActivity under Robolectric against the backend stand-in,
 * which answers what src/test/resources/start-answers.json and the file of -Danswers (or $ANSWERS) give (path:
 * envelope, or a list of envelopes handed out in turn), prints each screen, dialog, web page and toast that shows
 * and each request sent, and then runs the steps of -Dsteps (or $STEPS), separated by ";": "tap TEXT" (the view or
 * list row showing it, in the top dialog, popup or screen), "click ID", "type ID TEXT" (ID "-": the last field
 * shown), "item ID N" (row N of a list or recycler view), "back", "swipe ID DY" (drags a wheel), "wait MS" (time
 * passes: work posted for later runs), "scan TEXT" (the camera of the scanner on top sees a QR code of TEXT, "\\r"
 * and "\\n" its line breaks), "fix LAT LNG [CITY]" (the location SDK reports a position to the screen and its
 * fragments), "place LAT LNG TITLE [CITY [PROVINCE]]" (AMap's online search answers the screen and its fragments with
 * that place, or a reverse geocoding with its address), "push TYPE KEY=VALUE ..." (a tapped notification of that
 * type, with string extras named as the receiver reads them), "notify JSON" (JPush opens a message), "arrive JSON"
 * (JPush delivers that message, {"n_title", "n_content", "n_extras"}, to the app's receiver). As a phone, the
 * host has a camera, back and front, creates the surfaces a screen shows and grants each permission asked for, as its user tapping
 * "allow" (READ_EXTERNAL_STORAGE with WRITE_EXTERNAL_STORAGE, as a phone grants it); its gallery (Gallery) holds
 * three pictures and a video that MediaStore lists, and its camera and gallery apps answer, RESULT_OK, as its user
 * taking or choosing one: IMAGE_CAPTURE with a picture (written to EXTRA_OUTPUT, or returned as "data"),
 * VIDEO_CAPTURE with a new video's uri, PICK and GET_CONTENT with the newest picture's uri.
 * Without -Dsteps it accepts the privacy agreement, opens a tile of the welcome page that needs a login, and
 * logs in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartApp.Decoder.class)
public class StartApp {
    private static final String STEPS = "tap 同意; tap 创建企业; type phone_et 13800000000; type pwd_et 123456;"
            + " tap 我已阅读并同意; tap 登录";

    private final List<Screen> screens = new ArrayList<>();
    private Activity shown;
    private String shownText;
    private Object shownWindow;
    private String shownWindowText;
    private int toasts;
    private int sent;
    private ShadowActivity.PermissionsRequest asked;
    private final Set<SurfaceHolder> surfaces = new HashSet<>();
    private Gallery gallery;

    /**
     * Decodes a picture from its file descriptor, as an image view shows a file: or content: uri: Robolectric's legacy
     * ImageDecoder decodes streams, but leaves SDK 31's nCreate(fd, length, ...) native (a null decoder), so the
     * descriptor is read as a stream.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false)
    public static class Decoder extends ShadowImageDecoder {
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean animated, ImageDecoder.Source source)
                throws IOException {
            return nCreate(new FileInputStream(fd), new byte[8192], animated, source);
        }
    }

    private static class Screen {
        ActivityController<? extends Activity> controller;
        Activity caller;
        int requestCode;
        boolean paused; // under another screen, as on a phone
        boolean stopped; // and out of sight under one that covers it whole
    }

    @Test
    public void start() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/start-answers.json")) {
            answer(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        if (setting("answers", null) != null) {
            answer(new String(Files.readAllBytes(Paths.get(setting("answers", null))), "UTF-8"));
        }
        // a phone that its user taps: its screens are in touch mode, so a view focusable only by keys (a tab bar) takes no
        // focus that would eat the back key
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true); // a phone's camera, as the scanner checks
        for (int facing : new int[]{Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT}) {
            Camera.CameraInfo info = new Camera.CameraInfo(); // and its back and front cameras, as an app lists them
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        // a phone's public folders (Download, DCIM) lie in its shared storage, which FileProvider's external-path names
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        gallery = Robolectric.buildContentProvider(Gallery.class).create("media").get(); // what MediaStore lists
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            gallery.add(false, color);
        }
        gallery.add(true, Color.MAGENTA);
        open(Robolectric.buildActivity(SplashActivity.class), null, -1);
        for (String step : setting("steps", STEPS).split(";")) {
            String[] words = step.trim().split(" ", 3);
            if (words[0].isEmpty()) {
                continue;
            }
            System.out.println("> " + step.trim());
            Activity top = top();
            View root = window() != null ? window() : top.getWindow().getDecorView();
            if (words[0].equals("tap") || words[0].equals("click")) {
                View found = words[0].equals("tap") ? find(root, step.trim().substring(4)) : byId(root, top, words[1]);
                View view = found;
                while (view != null && !view.hasOnClickListeners() && !view.isClickable() && !(view instanceof CompoundButton)
                        && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    throw new AssertionError("nothing to tap: " + step);
                }
                if (!view.hasOnClickListeners() && view.getParent() instanceof AdapterView) { // a row of a list
                    AdapterView<?> list = (AdapterView<?>) view.getParent();
                    int n = list.getPositionForView(view);
                    list.performItemClick(view, n, list.getItemIdAtPosition(n));
                } else if (words[0].equals("tap") && !view.hasOnClickListeners() && !view.isClickable()
                        && !(view.getParent() instanceof View)) { // none holding it takes a click: a finger on the text
                    int[] at = new int[2], from = new int[2];
                    found.getLocationInWindow(at);
                    root.getLocationInWindow(from);
                    for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] - from[0] + found.getWidth() / 2f,
                                at[1] - from[1] + found.getHeight() / 2f, 0));
                    }
                } else {
                    view.performClick();
                }
            } else if (words[0].equals("hold")) { // a long press: on a list's row it reaches the list's item long press
                View found = find(root, step.trim().substring(5));
                View view = found;
                while (view != null && !view.isLongClickable() && view.getParent() instanceof View
                        && !(view.getParent() instanceof AdapterView)) {
                    view = (View) view.getParent();
                }
                if (view == null) {
                    throw new AssertionError("nothing to hold: " + step);
                }
                View row = found;
                while (row != null && row.getParent() instanceof View && !(row.getParent() instanceof RecyclerView)) {
                    row = (View) row.getParent();
                }
                if (!view.isLongClickable() && row != null && row.getParent() instanceof RecyclerView) {
                    // a recycler's row whose long press a touch listener on the list tells (a gesture detector):
                    // the finger stays down on the row past the long-press time, then the press is let go (cancelled)
                    float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
                    long down = android.os.SystemClock.uptimeMillis();
                    ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() + 100));
                    ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                            MotionEvent.ACTION_CANCEL, x, y, 0));
                } else {
                    view.performLongClick();
                }
            } else if (words[0].equals("enter")) { // the enter key of a keyboard that sends it as keys
                View field = byId(root, top, words[1]);
                field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            } else if (words[0].equals("key")) { // the keyboard's action key on a field (search, done...)
                TextView field = (TextView) byId(root, top, words[1]);
                int action = field.getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
                field.onEditorAction(action == 0 ? android.view.inputmethod.EditorInfo.IME_ACTION_DONE : action);
            } else if (words[0].equals("type")) {
                ((EditText) (words[1].equals("-") ? lastField(root) : byId(root, top, words[1]))).setText(words[2]);
            } else if (words[0].equals("item")) {
                View list = byId(root, top, words[1]);
                if (list instanceof PullToRefreshBase) {
                    list = ((PullToRefreshBase<?>) list).getRefreshableView();
                }
                int n = Integer.parseInt(words[2]);
                if (list instanceof RecyclerView) {
                    ((RecyclerView) list).measure(0, 0);
                    ((RecyclerView) list).layout(0, 0, 1080, 1920);
                    ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView.performClick();
                } else {
                    AdapterView<?> adapter = (AdapterView<?>) list;
                    adapter.performItemClick(adapter.getAdapter().getView(n, null, adapter), n, adapter.getItemIdAtPosition(n));
                }
            } else if (words[0].equals("swipe")) {
                View wheel = byId(root, top, words[1]);
                float dy = Float.parseFloat(words[2]);
                float y = Math.min(500, wheel.getHeight() / 2f); // a finger on the view, however high it shows
                wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
                for (int i = 1; i <= 10; i++) {
                    wheel.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
                }
                wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y + dy, 0));
            } else if (words[0].equals("wait")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.parseLong(words[1])));
            } else if (words[0].equals("fix")) {
                AMapLocation fix = new AMapLocation("gps"); // the location SDK reports a position
                fix.setLatitude(Double.parseDouble(words[1]));
                fix.setLongitude(Double.parseDouble(words[2].split(" ")[0]));
                fix.setCity(words[2].contains(" ") ? words[2].split(" ", 2)[1] : "");
                for (Object listener : listeners(top)) {
                    if (listener instanceof AMapLocationListener) {
                        ((AMapLocationListener) listener).onLocationChanged(fix);
                    }
                }
            } else if (words[0].equals("place")) { // AMap's search service answers with a place
                String[] p = step.trim().split(" ");
                LatLonPoint point = new LatLonPoint(Double.parseDouble(p[1]), Double.parseDouble(p[2]));
                PoiItem place = new PoiItem(p[3], point, p[3], p[3]);
                place.setCityName(p.length > 4 ? p[4] : "");
                place.setProvinceName(p.length > 5 ? p[5] : "");
                RegeocodeAddress address = new RegeocodeAddress();
                address.setFormatAddress(place.getProvinceName() + place.getCityName() + p[3]);
                address.setProvince(place.getProvinceName());
                address.setCity(place.getCityName());
                address.setPois(new ArrayList<>(Collections.singletonList(place)));
                for (Object listener : listeners(top)) {
                    if (listener instanceof PoiSearch.OnPoiSearchListener) {
                        ((PoiSearch.OnPoiSearchListener) listener).onPoiSearched(PoiResult.createPagedResult(null, null,
                                null, null, 20, 1, new ArrayList<>(Collections.singletonList(place))), 1000);
                    } else if (listener instanceof GeocodeSearch.OnGeocodeSearchListener) {
                        ((GeocodeSearch.OnGeocodeSearchListener) listener).onRegeocodeSearched(new RegeocodeResult(
                                new RegeocodeQuery(point, 500f, GeocodeSearch.AMAP), address), 1000);
                    }
                }
            } else if (words[0].equals("scan")) { // the camera's next preview frame shows the code
                Field field = CameraManager.class.getDeclaredField("mCamera");
                field.setAccessible(true);
                Camera camera = (Camera) field.get(CameraManager.get());
                if (camera == null) {
                    throw new AssertionError("no camera open: " + step);
                }
                Camera.Size size = camera.getParameters().getPreviewSize();
                String text = step.trim().substring(5).replace("\\r", "\r").replace("\\n", "\n");
                int side = Math.min(size.width, size.height) / 2; // held in front of it, amid white
                BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                        Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
                byte[] frame = new byte[size.width * size.height * 3 / 2]; // NV21: luminance, then colour at 128
                Arrays.fill(frame, (byte) 128);
                for (int i = 0; i < size.width * size.height; i++) {
                    int x = i % size.width - (size.width - code.getWidth()) / 2;
                    int y = i / size.width - (size.height - code.getHeight()) / 2;
                    frame[i] = x >= 0 && y >= 0 && x < code.getWidth() && y < code.getHeight() && code.get(x, y) ? 0 : (byte) 255;
                }
                shadowOf(camera).invokePreviewCallback(frame);
            } else if (words[0].equals("push")) {
                Intent push = new Intent().putExtra("extra:type", Integer.parseInt(words[1]));
                for (String extra : words.length > 2 ? words[2].split(" ") : new String[0]) {
                    push.putExtra(extra.split("=", 2)[0], extra.split("=", 2)[1]);
                }
                alive(top);
                new NotificationClickReceiver().onReceive(top.getApplicationContext(), push); // a receiver's context, no screen
            } else if (words[0].equals("arrive")) { // JPush delivers a message to the receivers the manifest names
                JSONObject sent = new JSONObject(step.trim().substring(7));
                NotificationMessage message = new NotificationMessage();
                message.notificationTitle = sent.optString("n_title");
                message.notificationContent = sent.optString("n_content");
                message.notificationExtras = sent.has("n_extras") ? sent.get("n_extras").toString() : "";
                alive(top);
                for (ResolveInfo receiver : top.getPackageManager().queryBroadcastReceivers(
                        new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(top.getPackageName()), 0)) {
                    ((JPushMessageReceiver) Class.forName(receiver.activityInfo.name).newInstance())
                            .onNotifyMessageArrived(top.getApplicationContext(), message);
                }
            } else if (words[0].equals("notify")) {
                alive(top);
                top.startActivity(new Intent(top, JPushActivity.class).putExtra("JMessageExtra", step.trim().substring(7)));
            } else { // the back key, pressed and let go, as a phone's reaches the top screen
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                top.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }
            follow();
        }
    }

    /**
     * What the phone's camera or gallery hands back to an intent, as its user taking a picture (into EXTRA_OUTPUT, or
     * returned as "data") or a video (kept in the gallery), or choosing the newest picture, would; null for another app.
     */
    private Intent phone(Intent intent) throws Exception {
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) && output != null) {
            Gallery.take(top().getContentResolver(), output);
            return new Intent();
        } else if (MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction())) {
            return new Intent().putExtra("data", Gallery.picture(Color.YELLOW));
        } else if (MediaStore.ACTION_VIDEO_CAPTURE.equals(intent.getAction())) {
            return new Intent().setData(gallery.add(true, Color.CYAN));
        } else if (Intent.ACTION_PICK.equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
            return new Intent().setData(gallery.newest(false));
        }
        return null;
    }

    /** The last text field shown, for one without an id. */
    private static View lastField(View view) {
        View found = view instanceof EditText && view.isShown() ? view : null;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View inner = lastField(((ViewGroup) view).getChildAt(i));
            found = inner != null ? inner : found;
        }
        return found;
    }

    /** The top screen and its fragments, as the listeners of the services it uses. */
    private static List<Object> listeners(Activity top) {
        List<Object> listeners = new ArrayList<>(Collections.singletonList(top));
        if (top instanceof FragmentActivity) {
            fragments(((FragmentActivity) top).getSupportFragmentManager(), listeners);
        }
        return listeners;
    }

    /** Gives the backend the answers of a JSON object, path: envelope or a list of envelopes handed out in turn. */
    private static void answer(String json) throws Exception {
        JSONObject answers = new JSONObject(json);
        for (Iterator<String> it = answers.keys(); it.hasNext(); ) {
            String path = it.next();
            JSONArray turns = answers.optJSONArray(path);
            String[] each = new String[turns != null ? turns.length() : 1];
            for (int i = 0; i < each.length; i++) {
                each[i] = (turns != null ? turns.get(i) : answers.get(path)).toString();
            }
            Backend.answer(path, each);
        }
    }

    /** Creates the surfaces of the views shown, as a phone does once a screen shows (a scanner opens its camera). */
    private void surfaces(View view) {
        if (view instanceof SurfaceView && !(view instanceof GLSurfaceView) && view.isShown()
                && surfaces.add(((SurfaceView) view).getHolder())) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf((SurfaceView) view).getFakeSurfaceHolder()
                    .getCallbacks())) {
                callback.surfaceCreated(holder);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            surfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /** A pager turning to a page scrolls over the frames a phone draws (16 ms each) until it rests there. */
    private static void frames(View view) throws ReflectiveOperationException {
        if (view instanceof ViewPager) {
            Field field = ViewPager.class.getDeclaredField("mScroller");
            field.setAccessible(true);
            Scroller scroller = (Scroller) field.get(view);
            if (scroller != null && !scroller.isFinished()) {
                for (int frame = 0; frame < 60 && !scroller.isFinished(); frame++) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                    view.computeScroll();
                }
                view.computeScroll(); // at rest: the pager ends its scroll
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            frames(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void fragments(FragmentManager manager, List<Object> out) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                out.add(fragment);
                fragments(fragment.getChildFragmentManager(), out);
            }
        }
    }

    /** Lists the app's task as running, as the push code checks before it opens a screen. */
    private static void alive(Activity top) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = task.topActivity = top.getComponentName();
        shadowOf((ActivityManager) top.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** The JVM property of that name, else the environment variable of its name in capitals. */
    private static String setting(String name, String otherwise) {
        String value = System.getProperty(name, System.getenv(name.toUpperCase()));
        return value != null ? value : otherwise;
    }

    /** The content of the dialog or popup window showing over the top screen, or null. */
    private View window() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing() && onTop(popup.getContentView().getContext())) {
            return popup.getContentView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && onTop(dialog.getContext()) ? dialog.getWindow().getDecorView()
                : null;
    }

    /** Whether a window of that context shows over the top screen: it is the top screen's, or no screen's. */
    private boolean onTop(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == top();
    }

    private static View byId(View root, Activity top, String id) {
        int res = top.getResources().getIdentifier(id, "id", top.getPackageName());
        View view = onPage(root, res);
        view = view != null ? view : root.findViewById(res);
        return view != null ? view : top.findViewById(res);
    }

    /** The view of that id, not in a pager's pages beside the screen. */
    private static View onPage(View view, int id) {
        if (view.getId() == id) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            View found = view instanceof ViewPager && !current((ViewPager) view, child) ? null : onPage(child, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Activity top() {
        return screens.get(screens.size() - 1).controller.get();
    }

    private void open(ActivityController<? extends Activity> controller, Activity caller, int requestCode)
            throws Exception {
        Screen screen = new Screen();
        screen.controller = controller;
        screen.caller = caller;
        screen.requestCode = requestCode;
        if (!screens.isEmpty()) { // the screen it opens over is paused
            screens.get(screens.size() - 1).controller.pause();
            screens.get(screens.size() - 1).paused = true;
        }
        screens.add(screen);
        controller.setup();
        if (screens.size() > 1 && covers(controller.get())) { // the screen it hides is stopped
            screens.get(screens.size() - 2).controller.stop();
            screens.get(screens.size() - 2).stopped = true;
        }
        follow();
    }

    /** A screen that is no dialog and can't be seen through hides the one under it. */
    private static boolean covers(Activity activity) {
        TypedArray window = activity.obtainStyledAttributes(
                new int[] {android.R.attr.windowIsTranslucent, android.R.attr.windowIsFloating});
        try {
            return !window.getBoolean(0, false) && !window.getBoolean(1, false);
        } finally {
            window.recycle();
        }
    }

    /** The open screen that a started intent reaches again, as a phone's singleTask launch mode does; else null. */
    private Screen kept(Intent intent) throws Exception {
        if (top().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode
                != ActivityInfo.LAUNCH_SINGLE_TASK) {
            return null;
        }
        for (Screen screen : screens) {
            if (screen.controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                return screen;
            }
        }
        return null;
    }

    /** Opens what was started, closes what finished (handing results back), prints the new top. */
    private void follow() throws Exception {
        for (boolean moved = true; moved && !screens.isEmpty(); ) {
            Backend.settle();
            moved = false;
            surfaces(top().getWindow().getDecorView());
            frames(top().getWindow().getDecorView());
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            if (request != null && request != asked) { // its user taps "allow"
                asked = request;
                System.out.println("(allowed " + String.join(", ", request.requestedPermissions) + ")");
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                if (Arrays.asList(request.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        new int[request.requestedPermissions.length]);
                moved = true;
                continue;
            }
            ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
            ResolveInfo found = started == null || started.intent.getComponent() != null ? null
                    : top().getPackageManager().resolveActivity(started.intent, 0); // e.g. rong:// chat screens
            if (found != null) {
                started.intent.setClassName(found.activityInfo.packageName, found.activityInfo.name);
            }
            if (started != null && started.intent.getComponent() != null) {
                try {
                    Class<? extends Activity> cls = Class.forName(started.intent.getComponent().getClassName())
                            .asSubclass(Activity.class);
                    Screen kept = kept(started.intent);
                    if (kept != null) { // a singleTask screen: those above it close, it takes the intent
                        for (Screen screen : screens.subList(screens.indexOf(kept) + 1, screens.size())) {
                            screen.controller.get().finish();
                        }
                        kept.controller.newIntent(started.intent);
                        moved = true;
                        continue;
                    }
                    open(Robolectric.buildActivity(cls, started.intent), top(), started.requestCode);
                    return;
                } catch (ClassNotFoundException e) {
                    System.out.println("(not in the build: " + started.intent.getComponent().getClassName() + ")");
                }
            } else if (started != null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                // for another app, such as the dialer or the gallery
                System.out.println("(started " + started.intent.getAction() + " " + started.intent.getData() + ")");
                Intent taken = phone(started.intent);
                if (taken != null) { // the camera or the gallery: its user takes or chooses one
                    shadowOf(top()).receiveResult(started.intent, Activity.RESULT_OK, taken);
                    moved = true;
                    continue;
                }
            }
            for (Screen screen : new ArrayList<>(screens)) {
                if (screen.controller.get().isFinishing()) {
                    screens.remove(screen);
                    Screen below = screens.isEmpty() ? null : screens.get(screens.size() - 1);
                    if (below != null && below.stopped) { // the screen under it starts again, then takes the result
                        below.stopped = false;
                        below.controller.restart();
                    }
                    ShadowActivity shadow = shadowOf(screen.controller.get());
                    if (screen.caller != null && screen.requestCode >= 0) {
                        // under the code it was opened with: Robolectric's receiveResult looks the code up by an
                        // equal intent, which a screen opened from another of its kind (a sub-department) replaces
                        ReflectionHelpers.callInstanceMethod(Activity.class, screen.caller, "dispatchActivityResult",
                                ClassParameter.from(String.class, null), ClassParameter.from(int.class, screen.requestCode),
                                ClassParameter.from(int.class, shadow.getResultCode()),
                                ClassParameter.from(Intent.class, shadow.getResultIntent()),
                                ClassParameter.from(String.class, "onActivityResult"));
                    }
                    shadowOf(Looper.getMainLooper()).idle(); // what it posted reaches it before it goes
                    if (!screen.paused) {
                        screen.controller.pause();
                    }
                    try {
                        (screen.stopped ? screen.controller : screen.controller.stop()).destroy();
                    } catch (UnsatisfiedLinkError e) { // a map's native teardown: the host has no AMap library
                    }
                    if (below != null && below.paused) { // and comes back
                        below.paused = false;
                        below.controller.resume();
                    }
                    moved = true;
                }
            }
        }
        List<Toast> made = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toasts < made.size(); toasts++) { // a text, or the view of a toast of its own
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            Object said = text.get(shadowOf(made.get(toasts)));
            System.out.println("(toast: " + (said != null ? said : dump(made.get(toasts).getView(), top())
                    .replaceAll("\\s*\\[\\w*\\] ", " ").trim()) + ")");
        }
        List<RecordedRequest> requests = Backend.sent();
        for (; sent < requests.size(); sent++) {
            System.out.println("(sent " + requests.get(sent).getPath() + " " + requests.get(sent).getBody().clone().readUtf8()
                    .replaceAll("(?s)(filename=\"[^\"]*\"\r\n(?:[^\r\n]+\r\n)*\r\n).*?(?=\r\n--)", "$1(its bytes)") + ")");
        }
        if (!screens.isEmpty()) {
            String text = dump(top().getWindow().getDecorView(), top());
            if (top() != shown || !text.equals(shownText)) {
                System.out.println("== " + top().getClass().getSimpleName() + (top() == shown ? " (changed)" : "") + " ==");
                System.out.print(text);
                shown = top();
                shownText = text;
            }
        }
        String windowText = window() != null ? dump(window(), top()) : null;
        if (windowText != null && (window() != shownWindow || !windowText.equals(shownWindowText))) {
            System.out.println("== (window)" + (window() == shownWindow ? " (changed)" : "") + " ==");
            System.out.print(windowText);
            shownWindow = window();
            shownWindowText = windowText;
        }
    }

    private static String dump(View view, Activity activity) {
        StringBuilder out = new StringBuilder();
        dump(view, activity, out);
        return out.toString();
    }

    private static void dump(View view, Activity activity, StringBuilder out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        CharSequence label = view instanceof WebView ? "(page) " + shadowOf((WebView) view).getLastLoadedUrl() : null;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            label = text.getText().length() > 0 ? text.getText() : text.getHint();
        }
        if (label != null && label.length() > 0) {
            String id = "";
            try {
                id = activity.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                // a view without an id of the resources
            }
            out.append("  [").append(id).append("] ").append(label.toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = shown((ViewGroup) view); i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), activity, out);
            }
        }
    }

    /** The first child a user sees: in a frame, those under an opaque child that fills it are hidden by it. */
    private static int shown(ViewGroup group) {
        for (int i = group.getChildCount() - 1; i > 0 && group instanceof FrameLayout; i--) {
            View child = group.getChildAt(i);
            ViewGroup.LayoutParams size = child.getLayoutParams();
            if (child.getVisibility() == View.VISIBLE && child.getBackground() != null
                    && child.getBackground().getOpacity() == PixelFormat.OPAQUE
                    && size.width == ViewGroup.LayoutParams.MATCH_PARENT && size.height == ViewGroup.LayoutParams.MATCH_PARENT
                    && !(size instanceof ViewGroup.MarginLayoutParams && ((ViewGroup.MarginLayoutParams) size).topMargin > 0)) {
                return i;
            }
        }
        return 0;
    }

    /** Whether a pager's child is its page on the screen (or a strip it holds): the others lie beside it. */
    private static boolean current(ViewPager pager, View child) {
        ViewPager.LayoutParams params = (ViewPager.LayoutParams) child.getLayoutParams();
        try {
            Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
            position.setAccessible(true);
            return params.isDecor || position.getInt(params) == pager.getCurrentItem();
        } catch (ReflectiveOperationException e) {
            return true;
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = shown((ViewGroup) view); i < ((ViewGroup) view).getChildCount(); i++) {
                View found = view instanceof ViewPager && !current((ViewPager) view, ((ViewGroup) view).getChildAt(i))
                        ? null : find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
