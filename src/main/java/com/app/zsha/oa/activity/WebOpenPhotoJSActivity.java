/*
 * Shows a web page in a WebView and connects it to native screens through a JavaScript object
 * named "webAndroid". Through that object the page can ask to pick or take a photo, choose a
 * visitor or a contact, open a map, share, or pick a validity time. Most of these requests read a
 * position from the page's JSON into mTempPosition and then start another screen or dialog. The
 * answer comes back through onActivityResult or a callback, which calls a page function through
 * javaCallJS with a JSON string and usually resets the position to 0. Separately, file inputs on
 * the page are served by the chrome client's chooser callbacks, which stay pending until
 * onActivityResult answers them.
 */
package com.app.zsha.oa.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.library.utils.ImageUtil;
import com.app.library.utils.LogUtil;
import com.app.library.utils.NetworkUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.library.utils.event_utils.EventBusVisitorMessage;
import com.app.zsha.R;
import com.app.zsha.activity.addressbook.ui.AddressBookMemberListActivity;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.common.LubanImageUtil.LubanUtil;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.dialog.RequestLoadingDialog;
import com.app.zsha.dialog.widget.DialogExtendKt;
import com.app.zsha.group.entity.SortModel;
import com.app.zsha.oa.bean.OAPictureBean;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.oa.util.GeoUtil;
import com.app.zsha.oa.util.WebPhotoutils;
import com.app.zsha.oa.visitor.bean.GeoGuideBean;
import com.app.zsha.oa.visitor.bean.OAVisitorListBean;
import com.app.zsha.oa.visitor.bean.ShareDialogBean;
import com.app.zsha.oa.visitor.bean.SimplePositionBean;
import com.app.zsha.oa.visitor.bean.SimpleTypeBean;
import com.app.zsha.oa.visitor.dialog.UpDateValiditySelectedTimeDialog;
import com.app.zsha.oa.visitor.ui.OAVisitorBeforeActivity;
import com.app.zsha.oa.visitor.util.ShareUtil;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.utils.cropPhoto.CommonCropPhotoUtil;
import com.app.zsha.utils.json.PJsonUtils;
import com.app.zsha.widget.release_moment.MomentImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.google.gson.JsonObject;
import com.kevin.crop.UCrop;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebOpenPhotoJSActivity extends AppCompatActivity {


    private static final String TAG = "villa";
    private WebView webView;
    /**
     * Chooser callback from the openFileChooser variants; onActivityResult answers it once and
     * then sets it to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Chooser callback from onShowFileChooser; it is answered once in onActivityResult or
     * onActivityResultAboveL and then cleared.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * onCreate replaces this with the intent's URL extra, and its host is the reference that
     * isTrustedPage compares against.
     */
    private static String url = "your_url";
    /**
     * Set by shouldOverrideUrlLoading whenever a navigated URL contains "vedio"; the chooser
     * callbacks then start video capture instead of the photo picker.
     */
    private boolean videoFlag = false;
    /**
     * Request codes that route chooser results into their branches of onActivityResult.
     */
    private final static int PHOTO_REQUEST = 100;
    private final static int VIDEO_REQUEST = 120;




    /**
     * Permissions that hasPermission checks before the photo source dialog may open.
     */
    public static final String[] REQUEST_PERMSSION = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, "android.permission.CAMERA"};
    private String titleStr = null;
    private TextView titleTv;
    private String mShareContent = null;
    private String mShareTitle = null;
    private String mShareid = null;
    private int type = 0;
    /**
     * The page slot that a pending photo, visitor or contact choice belongs to; it is echoed back
     * in the reply to the page and then reset to 0.
     */
    private int mTempPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The activity draws its own header with a back image and a title, so any action bar is
        // hidden.
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_photo_jsweb);
        // Extras that are missing leave the strings null and type at 0.
        if (getIntent() != null) {
            url = getIntent().getStringExtra(IntentConfig.URL);
            titleStr = getIntent().getStringExtra(IntentConfig.TITLE);
            mShareTitle = getIntent().getStringExtra(IntentConfig.SHARE_TITLE);
            mShareContent = getIntent().getStringExtra(IntentConfig.CONTENT);
            mShareid = getIntent().getStringExtra(IntentConfig.ID);
            type = getIntent().getIntExtra(IntentConfig.TYPE, 0);

        }
        titleTv = findViewById(R.id.title_name_tv);
        // Starts with the title extra; onReceivedTitle later replaces it with the page's own
        // title.
        titleTv.setText(titleStr);
        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onViewClicked();
            }
        });
        initWebView();
    }

    private void initWebView() {
        webView = (WebView) findViewById(R.id.web_view);
        initWebViewSetting();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSetting() {
        WebSettings webSetting = webView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setAllowContentAccess(true);
        webSetting.setAllowFileAccess(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setJavaScriptEnabled(true);
        webSetting.setBlockNetworkImage(false);
        // Mixed content mode only exists from Lollipop on, so older versions skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webSetting.setSupportZoom(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyChromeWebClient());
        // Kept in a field so that onDestroy can detach the activity from the bridge.
        mWebInterface = new WebInterface(this);
        // Page script reaches the bridge methods as webAndroid.methodName(...).
        webView.addJavascriptInterface(mWebInterface, "webAndroid");
        webView.loadUrl(url);
    }

    private WebInterface mWebInterface;

    /**
     * Written on the UI thread in onPageStarted and read from JavascriptInterface calls, which
     * WebView runs on a background thread, hence volatile.
     */
    private volatile String mPageUrl;

    /**
     * True only when both URLs are known and their hosts are equal, so a page on the launch host
     * with any other path passes, while a null page URL or a different host gives false.
     */
    private boolean isTrustedPage() {
        String page = mPageUrl;
        return page != null && url != null
                && TextUtils.equals(Uri.parse(page).getHost(), Uri.parse(url).getHost());
    }

    /**
     * A static class holds no hidden outer reference; the explicit mActivity is cleared by
     * onRelease, after which every bridge method returns without acting and getKeyAndCompanyId
     * returns "".
     */
    private static class WebInterface {

        private WebOpenPhotoJSActivity mActivity;

        public WebInterface(WebOpenPhotoJSActivity activity) {
            mActivity = activity;
        }

        private void onRelease() {
            if (mActivity != null) {
                mActivity = null;
            }
        }

        /**
         * 打开系统相册
         * <br/>
         * ｛<br/>
         * position:0    <br/>
         * ｝<br/>
         */
        @JavascriptInterface
        public void showPictureDialog(String data) {
            // The page passes a JSON string such as {position:0}, which is handed unchanged to the
            // activity method of the same name.
            if (null != mActivity) {
                mActivity.showPictureDialog(data);
            }
        }

        /**
         * 打开历史访客列表
         * ｛<br/>
         * position:0    <br/>
         * ｝<br/>
         */
        @JavascriptInterface
        public void showHistoryVisitor(String data) {
            if (null != mActivity) {
                mActivity.showHistoryVisitor(data);
            }
        }

        /**
         * 打开通讯录列表
         * ｛<br/>
         * position:0<br/>
         * ｝
         */
        @JavascriptInterface
        public void selectFriendVisitor(String data) {
            if (null != mActivity) {
                mActivity.selectFriendVisitor(data);
            }
        }


        /**
         * 按地址打开地图
         */
        @JavascriptInterface
        public void openAddressMap(String data) {
            if (null != mActivity) {
                mActivity.openAddressMap(data);
            }
        }

        /**
         * 打开分享
         * {<br/>
         * title:"分享标题", <br/>
         * url:"分享链接",<br/>
         * content:"分享内容",<br/>
         * }
         */
        @JavascriptInterface
        public void showShareDialog(String data) {
            if (null != mActivity) {
                mActivity.showShareDialog(data);
            }
        }

        /**
         * 选择通行有效时间
         */
        @JavascriptInterface
        public void showSelectedTimeValidityDialog(String data) {
            if (null != mActivity) {
                mActivity.showSelectedTimeValidityDialog(data);
            }
        }

        /**
         * 在webView中添加访客成功
         * {
         * type:"inviterVisitorSuccess",
         * }
         */
        @JavascriptInterface
        public void posEvent(String data) {
            if (null != mActivity) {
                mActivity.posEvent(data);
            }
        }

        /**
         * 获取key、company_id 和 company_name
         */
        @JavascriptInterface
        public String getKeyAndCompanyId() {
            // Returns an empty string, not data, once released or when the current page's host
            // differs from the launch URL's host.
            if (null == mActivity || !mActivity.isTrustedPage()) {
                return "";
            }
            // Adds company_name from shared preferences to the object from DataManager; if put
            // throws JSONException, the object is returned without that field.
            JSONObject obj = DataManager.INSTANCE.getKeyAndCompanyId("");
            try {
                obj.put("company_name", DaoSharedPreferences.getInstance().getCompanyName());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return PJsonUtils.INSTANCE.toJsonData(obj);
        }

    }

    public class MyChromeWebClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Keeps the header in step with the loaded page's title.
            titleTv.setText(title);
        }

        // 旧版 WebView 的文件选择回调
        public void openFileChooser(ValueCallback<Uri> valueCallback) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");
            // These openFileChooser overloads override nothing; each stores its callback in
            // mUploadMessage and starts the same capture path as onShowFileChooser.
            mUploadMessage = valueCallback;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        public void openFileChooser(ValueCallback valueCallback, String acceptType) {
            Log.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
            mUploadMessage = valueCallback;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            Log.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            mUploadMessage = valueCallback;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         WebChromeClient.FileChooserParams fileChooserParams) {
            Log.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
            // Returning true takes ownership of filePathCallback, so it must be answered exactly
            // once; onActivityResult does that when the picker or recorder returns.
            mUploadCallbackAboveL = filePathCallback;
            if (videoFlag) {
                recordVideo();
            } else {
                takePhoto();
            }
            return true;
        }
    }

    public void onViewClicked() {
        // Header back: steps back through the WebView's history first and closes the screen only
        // when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private Uri imageUri;



    private void takePhoto() {
        // Uses PHOTO_REQUEST so the picker's result reaches the chooser branch of
        // onActivityResult.
        WebPhotoutils.openPic(this, PHOTO_REQUEST);
    }

    private void recordVideo() {
        Intent i = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // Quality 1 asks for high quality, and the duration limit is 10 seconds; the result
        // returns under VIDEO_REQUEST.
        i.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        i.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(i, VIDEO_REQUEST);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the header back image; when there is no
        // history, default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records the page at each load start, and isTrustedPage reads it later.
            mPageUrl = url;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LogUtils.e(url);
            if (!TextUtils.isEmpty(url)) {
                // Every non-empty navigation resets videoFlag, so only the latest URL decides
                // whether a later chooser records video.
                videoFlag = url.contains("vedio");
            }
            // A tel link is handed to the system through ACTION_VIEW rather than loaded in the
            // WebView.
            if (url.trim().startsWith("tel")) {//跳转到电话页面
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);

            } else {
                String s = url.lastIndexOf(":") < url.lastIndexOf("/") ? url.substring(url.lastIndexOf(":") + 1, url.lastIndexOf("/")) : "";
                // A URL whose segment is "808" opens in an external app instead of this WebView.
                if (s.equals("808")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);

                } else {
                    try {
                        // http and https stay in this WebView; any other scheme goes to the
                        // system, and if starting that throws, false lets the WebView handle the
                        // URL itself.
                        if (url.startsWith("http://") || url.startsWith("https://")) {
                            view.loadUrl(url);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        return false;
                    }
                }
            }
            // true tells the WebView that this method has already dealt with the navigation.
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {


        super.onActivityResult(requestCode, resultCode, intent);
        // A crop error is reported on its own, before the request-code branches below.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            CommonCropPhotoUtil.handleCropError(intent, this);
        }

        if (requestCode == PHOTO_REQUEST) {
            // With no pending chooser callback there is nothing to answer, so a stray result is
            // ignored.
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            // A cancelled result or a missing intent gives null.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The Lollipop callback takes precedence and can receive several URIs; the older
            // callback gets at most one.
            if (mUploadCallbackAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        } else if (requestCode == VIDEO_REQUEST) {
            if (null == mUploadMessage && null == mUploadCallbackAboveL) return;
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK)
                result = intent.getData();


            if (mUploadCallbackAboveL != null) {
                // Cancelling gives the array callback an empty array and the single callback
                // Uri.EMPTY; each callback is cleared after answering so a later result cannot
                // reuse it.
                if (resultCode == RESULT_OK) {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{result});
                    mUploadCallbackAboveL = null;
                } else {
                    mUploadCallbackAboveL.onReceiveValue(new Uri[]{});
                    mUploadCallbackAboveL = null;
                }


            } else if (mUploadMessage != null) {
                if (resultCode == RESULT_OK) {
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                } else {
                    mUploadMessage.onReceiveValue(Uri.EMPTY);
                    mUploadMessage = null;
                }
            }
        } else if (RESULT_OK == resultCode) {
            // A visitor picked from history gets the saved position stamped on it and is sent to
            // the page function selectUser.
            if (OAVisitorBeforeActivity.REQUEST_CODE_SELECT_VISITOR_HISTORY == requestCode && null != intent) {//添加访客列表
                OAVisitorListBean.OAVisitorInfoItemBean item = intent.getParcelableExtra("extra");
                item.setPosition(mTempPosition);
                mTempPosition = 0;
                javaCallJS("selectUser", PJsonUtils.INSTANCE.toJsonData(item));
            }
            // A picked contact follows the same path to selectUser; a missing extra leaves the
            // position unchanged.
            if (AddressBookMemberListActivity.REQUEST_SELECT_FRIEND == requestCode && null != intent) {//通讯录选择好友
                SortModel item = intent.getParcelableExtra("extra");
                if (null != item) {
                    item.position = mTempPosition;
                    mTempPosition = 0;
                    javaCallJS("selectUser", PJsonUtils.INSTANCE.toJsonData(item));
                    LogUtil.info(getClass(),"选中的好友信息: "+PJsonUtils.INSTANCE.toJsonData(item));
                }
            }

            // Crop flow: a gallery result and a camera result are each cropped with arguments 480
            // and 720, and the crop result reaches mPhotoListener; a camera result without a temp
            // path does nothing.
            switch (requestCode) {
                case CommonCropPhotoUtil.GALLERY_REQUEST_CODE:
                    CommonCropPhotoUtil.startCropActivity(intent.getData(), this, 480, 720);
                    break;
                case UCrop.REQUEST_CROP: //裁剪图片结果
                    CommonCropPhotoUtil.handleCropResult(intent, this, mPhotoListener);
                    break;
                case CommonCropPhotoUtil.CAMERA_REQUEST_CODE:// 调用相机拍照
                    if (!TextUtils.isEmpty(CommonCropPhotoUtil.mTempPhotoPath)) {
                        CommonCropPhotoUtil.startCropActivity(new File(CommonCropPhotoUtil.mTempPhotoPath), this, 480, 720);
                    }
                    break;
            }

        }
    }


    /**
     * Receives the cropped bitmap, saves it as "avatar.png" through ImageUtil and uploads that one
     * path; with no network only a toast is shown and mTempPosition is kept.
     */
    public CommonCropPhotoUtil.OnPictureSelectedListener mPhotoListener = (uri, bitmap) -> {
        List<String> imageList = new ArrayList<>();
        String path = ImageUtil.saveBitmap(WebOpenPhotoJSActivity.this, bitmap, 0, null, "avatar.png", true);
        imageList.add(path);
        if (NetworkUtil.isNetworkAvaiable(WebOpenPhotoJSActivity.this)) {
            upload(imageList);
        } else {
            ToastUtil.show(WebOpenPhotoJSActivity.this, "网络不可用，请检查网络！");
        }
    };

    /**
     * Turns each path into a File, compresses the batch with LubanUtil, uploads the result, and
     * passes the first returned image URL to the page.
     */
    private void upload(final List<String> imageList) {
        ArrayList<File> filesArray = new ArrayList<File>();
        for (int i = 0; i < imageList.size(); i++) {
            Uri uri = Uri.parse(imageList.get(i));
            String path = MomentImageUtils.getImagePath(uri, this);
            File file = new File(path);
            filesArray.add(file);
        }
        LubanUtil.INSTANCE.compress(WebOpenPhotoJSActivity.this, filesArray, files -> {
            imageList.clear();
            for (int i = 0; i < files.size(); i++) {
                // Files that failed to compress come back as null and are dropped, so the list can
                // end up shorter or empty.
                if (files.get(i) != null) {
                    imageList.add(files.get(i).getAbsolutePath());
                }
            }
            if (imageList.isEmpty()) {
                ToastUtil.show(this, "图片获取失败");
            } else {
                new CommonHttpBiz<>(OAPictureBean.class)
                        .onSuccessArray(obj -> {
                            ArrayList<OAPictureBean> list = (ArrayList<OAPictureBean>) obj;
                            // An empty server list ends with a toast and leaves mTempPosition set.
                            if (null == list || list.size() == 0) {
                                ToastUtil.show(this, "未获取到图片地址");
                                return null;
                            }
                            JsonObject jsonObject = new JsonObject();
                            // With position 2 and image "x", the page gets
                            // setImageAddress('{"position":2,"url":"x"}').
                            jsonObject.addProperty("position", mTempPosition);
                            jsonObject.addProperty("url", list.get(0).img);
                            javaCallJS("setImageAddress", PJsonUtils.INSTANCE.toJsonData(jsonObject));
                            mTempPosition = 0;
                            return null;
                        })
                        .onError((code, message) -> {
                            // The error toast shows only the code, not the message.
                            ToastUtil.show(this, code.toString());
                            return null;
                        })
                        .upload(imageList, "Oa/OaPhoto/uploadPhotos", "pic", new RequestLoadingDialog(this));
            }
            return null;
        });
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        // Acts only on PHOTO_REQUEST results with a pending array callback.
        if (requestCode != PHOTO_REQUEST || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                // With no intent, the answer is imageUri when it is set and null otherwise.
                results = imageUri == null ? null : new Uri[]{imageUri};

            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();

                if (clipData != null) {
                    // A multi-select result yields one URI for each clip item.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }

                }

                // A data string replaces any clip list, so 3 clip items plus a data string give a
                // one-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};

            }
        }
        // The callback is answered even with null, which is what a cancel gives, and then cleared
        // so it is answered only once.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

    /**
     * 打开系统相册
     * <br/>
     * ｛<br/>
     * position:0    <br/>
     * ｝<br/>
     */
    private void showPictureDialog(String data) {
        // Missing or unparseable JSON resets the position to 0 instead of keeping an older value.
        SimplePositionBean item = PJsonUtils.INSTANCE.getJsonData(data, SimplePositionBean.class);
        if (null != item) {
            mTempPosition = item.getPosition();
        } else {
            mTempPosition = 0;
        }
        // The source dialog opens only when every permission in REQUEST_PERMSSION is granted;
        // otherwise nothing is shown here.
        if (hasPermission()) {
            ArrayList<String> data1 = new ArrayList<>();
            data1.add("从手机相册选择");
            data1.add("拍照");


            // Choices are matched against the same literals put into the list, so the two must
            // change together.
            DialogExtendKt.showSelectList(this, data1, true, val -> {
                if ("从手机相册选择".equals(val)) {
                    // The gallery result returns under GALLERY_REQUEST_CODE and the camera result
                    // under CAMERA_REQUEST_CODE, and both continue in onActivityResult's crop
                    // flow.
                    CommonCropPhotoUtil.startPickFromGallery(WebOpenPhotoJSActivity.this);
                } else if ("拍照".equals(val)) {
                    CommonCropPhotoUtil.startTakePhote(WebOpenPhotoJSActivity.this);
                }
                return null;
            });
        }
    }

    /**
     * 打开历史访客列表
     * ｛<br/>
     * position:0    <br/>
     * ｝<br/>
     */
    private void showHistoryVisitor(String data) {
        SimplePositionBean item = PJsonUtils.INSTANCE.getJsonData(data, SimplePositionBean.class);
        if (null != item) {
            mTempPosition = item.getPosition();
        } else {
            mTempPosition = 0;
        }
        // The chosen visitor returns under REQUEST_CODE_SELECT_VISITOR_HISTORY.
        OAVisitorBeforeActivity.Companion.launchSelect((Activity) this);
    }

    /**
     * 打开通讯录列表
     * ｛<br/>
     * position:0<br/>
     * ｝
     */
    private void selectFriendVisitor(String data) {
        SimplePositionBean item = PJsonUtils.INSTANCE.getJsonData(data, SimplePositionBean.class);
        if (null != item) {
            mTempPosition = item.getPosition();
        } else {
            mTempPosition = 0;
        }
        // The chosen contact returns under REQUEST_SELECT_FRIEND.
        AddressBookMemberListActivity.Companion.getSelectInstance(2, 1, this);
    }


    /**
     * 按地址打开地图
     */
    private void openAddressMap(String data) {
        GeoGuideBean item = PJsonUtils.INSTANCE.getJsonData(data, GeoGuideBean.class);
        // Unparseable JSON gives a toast and no map.
        if (null == item) {
            ToastUtil.show(this, "地址信息解析失败");
            return;
        }
        // Passes the address together with the latitude and longitude to GeoUtil.
        GeoUtil.INSTANCE.openGeoByAddress(this, item.getAddress(), item.getLat(), item.getLng());
    }

    /**
     * 打开分享
     * {<br/>
     * title:"分享标题", <br/>
     * url:"分享链接",<br/>
     * content:"分享内容",<br/>
     * }
     */
    private void showShareDialog(String data) {
        ShareDialogBean item = PJsonUtils.INSTANCE.getJsonData(data, ShareDialogBean.class);
        // Unparseable JSON gives a toast and no share dialog.
        if (null == item) {
            ToastUtil.show(this, "分享信息解析失败");
            return;
        }
        DialogExtendKt.showShareDialog(this, platform -> {
            // QQ and WX share through ShareUtil.share with the matching SHARE_MEDIA constant,
            // FRIEND uses shareFriend, and any other choice does nothing.
            switch (platform) {
                case QQ:
                    ShareUtil.INSTANCE.share(this, item.getUrl(), item.getTitle(), item.getContent(), "", SHARE_MEDIA.QQ);
                    break;
                case WX:
                    ShareUtil.INSTANCE.share(this, item.getUrl(), item.getTitle(), item.getContent(), "", SHARE_MEDIA.WEIXIN);
                    break;
                case FRIEND:
                    ShareUtil.INSTANCE.shareFriend(this, item.getUrl(), item.getTitle(), item.getContent(), null, null, null, 8);
                    break;
                default:
                    break;
            }
            return null;
        });
    }

    /**
     * 选择通行有效时间，结果以小时数回传给 selectedTimeValidity
     */
    private void showSelectedTimeValidityDialog(String data) {
        // The data argument is not read; the dialog returns the day and hour labels with their
        // unit suffixes.
        new UpDateValiditySelectedTimeDialog(this, 0, (day, hour) -> {
            // Posting to the WebView runs the reply on its UI thread.
            webView.post(() -> {
                // "2天" and "3小时" give 2 * 24 + 3 = 51, sent as {"hour":51}; a label that is not a
                // plain integer once the suffix is removed throws NumberFormatException.
                int selectedDay = Integer.parseInt(day.replace("天", ""));
                int selectedHour = Integer.parseInt(hour.replace("小时", "")) + selectedDay * 24;
                JsonObject obj = new JsonObject();
                obj.addProperty("hour", selectedHour);
                javaCallJS("selectedTimeValidity", PJsonUtils.INSTANCE.toJsonData(obj));
            });
            return null;
        }).show();
    }

    /**
     * 在webView中添加访客成功
     * {
     * type:"inviterVisitorSuccess",
     * }
     */
    private void posEvent(String data) {
        SimpleTypeBean item = PJsonUtils.INSTANCE.getJsonData(data, SimpleTypeBean.class);
        if (null != item) {
            // Only the type "inviterVisitorSuccess" posts an event; other types and unparseable
            // JSON are ignored.
            if ("inviterVisitorSuccess".equals(item.getType())) {
                EventBusUtils.post(new EventBusMessage("网页添加访客成功", new EventBusVisitorMessage()));
            }
        }
    }

    /**
     * 通用js调用方法
     *
     * @param methodName 方法名不需要添加参数
     * @param data       json字符串
     */
    private void javaCallJS(String methodName, String data) {
        LogUtil.info(getClass(), "javaCallJS method=" + methodName + ", parameter=" + data);
        // Builds a javascript: URL, for example javascript:selectUser('{...}'), so the page
        // function receives the JSON as one string argument.
        webView.loadUrl("javascript:" + methodName + "('" + data + "')");
    }


    private boolean hasPermission() {
        // Returns whatever PermissionUtils reports for REQUEST_PERMSSION with request code 0.
        if (!PermissionUtils.checkPermission(WebOpenPhotoJSActivity.this, REQUEST_PERMSSION, 0)) {
            return false;
        }
        return true;
    }


    @Override
    protected void onDestroy() {
        // The bridge is released first, so page calls that arrive during teardown find no activity
        // and do nothing.
        if (null != mWebInterface) {
            mWebInterface.onRelease();
            mWebInterface = null;
        }
        super.onDestroy();
        if (null != webView) {
            // Detaches the clients, loads an empty page and clears history before destroy, then
            // drops the reference.
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}
