/*
 * Scans QR codes with the camera and routes each decoded text to one action: adding a camera
 * device, joining a company, web login, visitor registration, a payment transfer, access-control
 * setup, opening a member's page, or checking a ticket. onResume either waits for surfaceCreated
 * or opens the camera at once. openCamera opens the driver and creates the CaptureActivityHandler,
 * which decodes frames and calls handleDecode on a match. The biz objects built in initBiz report
 * back through listeners, which mostly toast and finish. hasSurface, mHasShow and mScanNow decide
 * when the camera may be reopened, and reScan restarts scanning by running onPause and then
 * onResume.
 */
package com.app.zsha.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.DialogUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.MyPaymentQr;
import com.app.zsha.bean.ShopQrResult;
import com.app.zsha.bean.zuanshi.WebLoginResult;
import com.app.zsha.biz.AddCarameDeviceBiz;
import com.app.zsha.biz.AddCompanySuperBiz;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.QRCheckBiz;
import com.app.zsha.biz.QRStatusBiz;
import com.app.zsha.biz.RongIsFriendRelationBiz;
import com.app.zsha.biz.UploadFileToWebBiz;
import com.app.zsha.biz.zuanshi.GetToFloorQRCodeBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.dialog.RequestLoadingDialog;
import com.app.zsha.group.biz.GroupQuitOrJoinBiz;
import com.app.zsha.mine.activity.MineAddCameraActivity;
import com.app.zsha.mine.activity.MineWalletTransferActivity;
import com.app.zsha.mine.author.ui.AuthorLoginActivity;
import com.app.zsha.oa.accesscontrol.OAAccessControlAddOrEditActivity;
import com.app.zsha.oa.accesscontrol.OAAccessControlDialog;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.utils.IntentConfig;
import com.app.zsha.utils.LogHupa;
import com.app.zsha.utils.PermissionUtils;
import com.app.zsha.zxing.camera.CameraManager;
import com.app.zsha.zxing.decoding.CaptureActivityHandler;
import com.app.zsha.zxing.decoding.InactivityTimer;
import com.app.zsha.zxing.view.ViewfinderView;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.videogo.exception.BaseException;
import com.videogo.util.Base64;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalValidate;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity opens the camera and does the actual scanning on a background
 * thread. It draws a viewfinder to help the user place the barcode correctly
 * and handles the result when a scan is successful.
 * 二维码扫描
 */
public class CaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = CaptureActivity.class.getSimpleName();
    /**
     * The camera manager
     */
    private CameraManager cameraManager;
    /**
     * The CaptureActivityHandler
     */
    private CaptureActivityHandler mHandler;
    /**
     * The ViewfinderView
     */
    private ViewfinderView mViewfinderView;
    /**
     * The SurfaceView
     */
    private SurfaceHolder mSurfaceHolder;

    /**
     * Created in findView and shut down both in onDestroy and at the start of handleOtherCode.
     */
    private InactivityTimer inactivityTimer = null;

    /**
     * Set true in surfaceCreated and false in surfaceDestroyed. onResume reads it to choose
     * between opening the camera at once and installing the surface callback.
     */
    private boolean hasSurface = false;
    /**
     * Reset to null on every onResume and passed as is to the CaptureActivityHandler constructor
     * in openCamera.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private Dialog dialog;
    /**
     * Tracks the flash state so that each tap on the flash button switches it to the other state.
     */
    private boolean isLighOn = false;

    private TextView mResultTv;

    private ImageButton mFlashLightBtn;

    /**
     * The constant of vibrate when the scan is successful
     */
    private static final long VIBRATE_DURATION = 200L;
    /**
     * The constant of volume
     */
    private static final float BEEP_VOLUME = 0.10f;
    /**
     * The flag of whether is play sound
     */
    private final boolean mPlayBeep = false;
    /**
     * The flag of vibrate on successful
     */
    private boolean mVibrate = false;
    /**
     * The media player
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * The device series for A1
     */
    private String mA1DeviceSeries = "";

    /**
     * Replaced by a new instance on each isValidate call. isDeviceQRCode uses whichever instance
     * is current.
     */
    private LocalValidate mLocalValidate = null;
    /**
     * The request code for cloud
     */
    public static final int REQUEST_CODE_CLOUD = 1;
    /**
     * The request code for adding probe
     */
    public static final int REQUEST_ADD_PROBE = 2;

    /**
     * Filled by hanldeEZCode from the scanned text. It is the serial validated in isValidate and
     * then sent either to MineAddCameraActivity or to AddCarameDeviceBiz.
     */
    private String mSerialNoStr = null;
    private String mSerialVeryCodeStr = null;
    private String deviceType = "";
    /**
     * Together with mHasShow, it must be false for onResume or surfaceCreated to open the camera.
     * onPause and isValidate reset it to false.
     */
    private boolean mScanNow = false;

    /**
     * 用于 onResume_init_onPause from to MineCameraActivity and scan guess password qrcode.
     */
    private boolean mHasShow = true;
    /**
     * 是不是来自萤石云创建入口的扫码
     */
    private boolean mIsEZOpen = false;
    /**
     * 是不是来自个人中心-加号 - 我的监控的入口的扫码
     */
    private boolean mIsMineEZOpen = false;

    //是不是云主页入口的扫码
    private boolean isfromupannex = false;

    //是否提示过PC上传二维码
    private boolean isdialogselect = false;

    /**
     * This and the other biz fields are created only in initBiz. initialize skips initBiz when the
     * device has no camera feature.
     */
    private RongIsFriendRelationBiz mRongIsFriendRelationBiz;

    private AddCarameDeviceBiz mAddCarameDeviceBiz;

    /**
     * Set from the last path segment of a generic HTTP link before the friend-relation request.
     * PersonalMainPageAcivity reads it on success, and the direct company-join request also passes
     * it.
     */
    private String mMember_id;

    private String mCompanyid;

    private AddCompanySuperBiz mAddCompanySuperBiz;

    private GroupQuitOrJoinBiz mGroupQuitOrJoinBiz;

    private String type;

    private String from;

    /**
     * Read from the "from_type" extra with -1 as the default. Any other value makes openCamera
     * show the access-control tip unless the user chose not to see it again.
     */
    private int fromType = 0;//区分是否是通行进入的扫码

    /**
     * Lazily built blocking dialog. showCannotTouchDialog and dismissCannotTouchDialog reuse it.
     */
    private Dialog mCannotTouchDialog;

    /**
     * Created once in showOAAccessControlDialog and reused on later calls.
     */
    private OAAccessControlDialog mDialog;

    /**
     * When the beep has finished playing, rewind to queue up another one.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding to the start lets the same player replay the beep from its beginning.
            mediaPlayer.seekTo(0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState, String TAG) {
        setContentView(R.layout.yilepay_capture);

    }

    @Override
    protected void findView() {
        // CameraManager.init must run before CameraManager.get(), because the static accessor
        // returns the instance set up by init.
        CameraManager.init(getApplication());
        cameraManager = CameraManager.get();
        mViewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        inactivityTimer = new InactivityTimer(this);

        mFlashLightBtn = (ImageButton) findViewById(R.id.flash_light_btn);
        mFlashLightBtn.setOnClickListener(this);
        mResultTv = (TextView) findViewById(R.id.result_tv);
        if (!TextUtils.isEmpty(mA1DeviceSeries)) {
            mResultTv.setText(R.string.scan_search_probe_qrcode);
        }
    }

    @Override
    protected void initialize() {
        // The extras are read only when the intent carries a bundle, so the flags keep their field
        // defaults otherwise.
        if (getIntent().getExtras() != null) {
            mIsEZOpen = getIntent().getBooleanExtra("extra:is_ezopen", false);
            mA1DeviceSeries = getIntent().getStringExtra("a1_device_series");
            mIsMineEZOpen = getIntent().getBooleanExtra("extra:is_mine_ezopen", false);
            type = getIntent().getStringExtra("extra:ezcamere_create_type");
            mCompanyid = getIntent().getStringExtra("extra:ezcamera_create_from_id");
            from = getIntent().getStringExtra("extra:comefrom");
            isfromupannex = getIntent().getBooleanExtra("extra:is_up_file_annex", false);
        }
        mLocalValidate = new LocalValidate();
        // Without a camera feature the method stops here. The tip dialog, initBiz and the
        // from_type read are all skipped.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return;
        }
        //判断是否提示过用PC上传二维码。
        isdialogselect = DaoSharedPreferences.getInstance().getIsSelectDontRemind();
        // The upload tip appears only for the upload-annex entry and only until the user picks the
        // don't-remind button.
        if (isfromupannex && !isdialogselect) {
            showtipsDialog();
        }

        initBiz();

        fromType = getIntent().getIntExtra("from_type", -1);
    }

    /**
     * Builds the tip dialog. Its positive button copies the upload address to the clipboard. Its
     * negative button stores the don't-remind preference, which initialize checks before showing
     * the tip again.
     */
    private void showtipsDialog() {
        CustomDialog.Builder dialog = new CustomDialog.Builder(this);
        dialog.setMessage("请在PC端打开以下网址并扫描上传\n\r http://upload.example/webupload，\n\r上传后请下拉刷新列表页")
                .setPositiveButton("复制网址", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        cmb.setText("http://upload.example/webupload");
                    }
                })
                .setNegativeTextColor("#3395FE")
                .setNegativeButton("不再提醒", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DaoSharedPreferences.getInstance().setIsSelectDontRemind(true);
                    }
                }).create().show();

    }

    /**
     * Builds the four biz objects whose listeners finish the flows that handleOtherCode starts.
     * The friend check opens the member page. Camera add, direct company join and a join
     * application each toast and finish on success. Every failure just toasts the error, which
     * leaves the activity open.
     */
    private void initBiz() {
        mRongIsFriendRelationBiz = new RongIsFriendRelationBiz(new RongIsFriendRelationBiz.OnIsFriendRelationListener() {
            @Override
            public void onAcceptSuccess(String data) {
                Intent intent = new Intent(CaptureActivity.this, PersonalMainPageAcivity.class);
                intent.putExtra(IntentConfig.MEMBER_ID, mMember_id);
                startActivity(intent);
            }

            @Override
            public void onAcceptFail(String error, int errorCode) {
                ToastUtil.show(CaptureActivity.this, error);
            }
        });

        mAddCarameDeviceBiz = new AddCarameDeviceBiz(new AddCarameDeviceBiz.OnAddCarameListener() {
            @Override
            public void onAddSuccess() {
                ToastUtil.show(CaptureActivity.this, "设备已添加");
                finish();
            }

            @Override
            public void onAddFail(String error, int errorCode) {
                ToastUtil.show(CaptureActivity.this, error);
            }
        });

        mAddCompanySuperBiz = new AddCompanySuperBiz(new AddCompanySuperBiz.OnAddListener() {
            @Override
            public void onAcceptSuccess() {
                ToastUtil.show(CaptureActivity.this, "加入成功");
                finish();
            }

            @Override
            public void onAcceptFail(String error, int errorCode) {
                ToastUtil.show(CaptureActivity.this, error);
            }
        });

        mGroupQuitOrJoinBiz = new GroupQuitOrJoinBiz(new GroupQuitOrJoinBiz.QuitOrJoinListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CaptureActivity.this, "申请成功，等待审核通过！");
                finish();
            }

            @Override
            public void onFailure(String error, int errorCode) {
                ToastUtil.show(CaptureActivity.this, error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // hasSurface is true only when the surface survived a pause. In that case surfaceCreated
        // will not fire again, so the camera must be opened here.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            if (mHasShow == true && !mScanNow) {
                mSurfaceHolder = surfaceHolder;
                initCamera();
            }
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // Push-buffer type is the setting camera previews need on older platform versions.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // Clearing these means every handler created afterwards receives null formats and charset.
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping the decode handler before closing the driver keeps the decoder off a closed
        // camera. Nulling it lets openCamera build a new one on the next resume.
        if (mHandler != null) {
            mHandler.quitSynchronously();
            mHandler = null;
        }
        CameraManager.get().closeDriver();
        // Resetting both flags lets the next onResume or surfaceCreated reopen the camera. reScan
        // relies on this.
        mHasShow = true;
        mScanNow = false;
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * Init camera
     */
    private void initCamera() {
        // From API 23 the camera opens here only when PermissionUtils reports the permission
        // granted. Otherwise opening waits for onRequestPermissionsResult, which calls openCamera
        // or finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.checkPermission(this, Manifest.permission.CAMERA, 0)) {
                openCamera();
            }
        } else {
            openCamera();
        }

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only the first creation of a surface opens the camera. Later callbacks before
        // surfaceDestroyed are ignored.
        if (!hasSurface) {
            hasSurface = true;
            if (mHasShow == true && !mScanNow) {
                mSurfaceHolder = surfaceHolder;
                initCamera();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    public ViewfinderView getViewfinderView() {
        return mViewfinderView;
    }

    /**
     * Gives the decoding code the current handler. It is null between onPause and the next
     * successful openCamera.
     */
    public Handler getHandler() {
        return mHandler;
    }

    public void drawViewfinder() {
        mViewfinderView.drawViewfinder();

    }

    /**
     * A valid barcode has been found, so give an indication of success and
     * handle the result.
     *
     * @param rawResult The contents of the barcode.
     */
    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Vibration happens only when mVibrate is set. The code is then routed by mIsEZOpen alone:
        // camera-platform entries go to device parsing, and all others go to the general
        // dispatcher.
        playBeepSoundAndVibrate();
        if (isfromupannex) {
            if (mIsEZOpen) {
                hanldeEZCode(rawResult);
            } else {
                handleOtherCode(rawResult);
            }
        } else {
            if (mIsEZOpen) {
                hanldeEZCode(rawResult);
            } else {
                handleOtherCode(rawResult);
            }
        }
    }

    /**
     * 处理本APP的服务二维码
     *
     * @param rawResult
     */
    private void handleOtherCode(Result rawResult) {
        // The checks below run in order and the first match wins. http/https links are handled
        // first by path, then plain text by content markers, and any text matching nothing is
        // treated as a ticket to check.
        Gson gson = new Gson();
        // Stops the inactivity timer as soon as a general code is being handled.
        inactivityTimer.shutdown();
        Log.i("TTT", "扫码信息：" + rawResult.toString());
        Log.i("TTT", "扫码信息：" + rawResult.getText());
        LogHupa.eHupa(CaptureActivity.class.getSimpleName(), rawResult.toString());
        if (rawResult.getText().startsWith("http://") || rawResult.getText().startsWith("https://")) {
            if (rawResult.getText().contains("oa/v1.0/1001?sid=")) {
                // Takes everything after the last slash. For a link ending in "/1001?sid=abc", the
                // request receives "1001?sid=abc".
                String sid = rawResult.getText().substring(rawResult.getText().toString().lastIndexOf("/") + 1, rawResult.getText().length());
                new UploadFileToWebBiz(new UploadFileToWebBiz.OnListListener() {
                    @Override
                    public void onSuccess() {
                        ToastUtil.show(CaptureActivity.this, "登录成功");
                        finish();
                    }

                    @Override
                    public void onFail(String error, int errorCode) {
                        ToastUtil.show(CaptureActivity.this, error);
                    }
                }).request(sid);
            } else if (rawResult.getText().contains("home/wuye/getVisitorRemindSao")) {
                try {

                    Uri uri = Uri.parse(rawResult.getText());

                    String xmlTemplate = uri.getPath();
                    // The path must end with the visitor-remind path. Otherwise registration fails
                    // at once and the activity closes.
                    if (xmlTemplate == null || !xmlTemplate.endsWith("home/wuye/getVisitorRemindSao")) {
                        toast("登记失败");
                        finish();
                        return;
                    }


                    Set<String> parameterNames = uri.getQueryParameterNames();

                    CommonHttpBiz biz = new CommonHttpBiz<>(Object.class)
                            .onSuccess(data -> {
                                toast("登记成功! ");
                                finish();
                                return null;
                            }).onError((error, code) -> {
                                toast(error == null ? "登记失败" : error.toString());
                                finish();
                                return null;
                            });

                    // Starts from the base key-value body from DataManager. Query parameters are
                    // then added only for keys not already in it, so a scanned parameter can never
                    // overwrite a base key.
                    JSONObject jsonObject = DataManager.INSTANCE.getSimpleKeyValue("device", "sao_wuye_visitor_remind");
                    for (String i : parameterNames) {
                        if (jsonObject.has(i)) {
                            continue;
                        }
                        jsonObject.put(i, uri.getQueryParameter(i));
                    }
                    // Posts to the scanned path itself, with a loading dialog, and the listeners
                    // above toast and finish on either outcome.
                    biz.request(xmlTemplate, jsonObject, new RequestLoadingDialog(this));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (rawResult.getText().contains("home/wuye/getTempVisitorIndex")) {
                new GetToFloorQRCodeBiz(new GetToFloorQRCodeBiz.GetToFloorQRCodeCallBack() {
                    @Override
                    public void getMyControlListSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Intent intent = new Intent(CaptureActivity.this, WebViewActivity.class);
                            intent.putExtra(IntentConfig.TITLE, "临时访客登记");
                            // Opens the registration page at the "urlapi" value from the response.
                            // If the response lacks that key, the scanned link is used.
                            intent.putExtra(IntentConfig.URL, jsonObject.optString("urlapi", rawResult.getText()));
                            startActivity(intent);
                            finish();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(String error, int errorCode) {
                        ToastUtil.show(CaptureActivity.this, error);
                    }
                }).request();
            } else if (rawResult.getText().contains("https://store.example/Store/Store/company_replay_join?company_id=")) {
                Uri joinUri = Uri.parse(rawResult.getText());
                String time = joinUri.getQueryParameter("timeStamp");
                String companyid = joinUri.getQueryParameter("company_id");

                long l = System.currentTimeMillis();
                // timeStamp is read as seconds, possibly fractional, then multiplied by 1000 to
                // compare with the clock in milliseconds.
                long time1 = new Double(Double.parseDouble(time)).longValue();
                long l1 = l - (time1 * 1000);

                // Elapsed time is counted in five-minute units and rejected above 5. For example,
                // 29 minutes gives 1740000 / 300000 = 5, which is accepted, while 30 minutes gives
                // 6, which is expired.
                long minute = l1 / (1000 * 60 * 5);
                if (minute > 5) {
                    ToastUtil.show(this, "二维码已过期，请重新申请");
                } else {
                    CustomDialog.Builder builder = new CustomDialog
                            .Builder(this)
                            .setTitle("提示")
                            .setMessage("是否直接加入公司？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Asks to join directly with the scanned company id. The
                                    // AddCompanySuperBiz listener toasts and finishes on success.
                                    mAddCompanySuperBiz.request(companyid, mMember_id);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                }

            } else if (rawResult.getText().contains("https://store.example/Store/Store/orginze_replay?company_id=")) {
                Uri joinUri = Uri.parse(rawResult.getText());
                String time = joinUri.getQueryParameter("timeStamp");
                String companyid = joinUri.getQueryParameter("company_id");

                long l = System.currentTimeMillis();
                // Same expiry rule as the direct-join link above: seconds to milliseconds,
                // five-minute units, rejected above 5.
                long time1 = new Double(Double.parseDouble(time)).longValue();
                long l1 = l - (time1 * 1000);

                long minute = l1 / (1000 * 60 * 5);
                if (minute > 5) {
                    ToastUtil.show(this, "二维码已过期，请重新申请");
                } else {
                    CustomDialog.Builder builder = new CustomDialog
                            .Builder(this)
                            .setTitle("提示")
                            .setMessage("是否申请加入公司？")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Submits a join application. The GroupQuitOrJoinBiz listener
                                    // reports that review is pending and finishes.
                                    mGroupQuitOrJoinBiz.request(companyid, "", 1);
                                    dialog.dismiss();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    Dialog dialog = builder.create();
                    dialog.show();
                }
            } else if (rawResult.getText().contains("Store/Store/orginze_replay?company_id=") || rawResult.getText().contains("Store/Store/company_replay_join?company_id=")) {
                CustomDialog.Builder builder = new CustomDialog
                        .Builder(this)
                        .setMessage("非本平台不允许加入本公司")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                Dialog dialog = builder.create();
                dialog.show();
            } else {
                String[] split = rawResult.getText().split("/");
                mMember_id = split[split.length - 1];
                if (!TextUtils.isEmpty(mMember_id)) {
                    mRongIsFriendRelationBiz.request(mMember_id);
                }
            }
        } else if (rawResult.getText().contains("store_id")) {
            // 商家收款码
            ShopQrResult shopQrResult = gson.fromJson(rawResult.toString(), ShopQrResult.class);
            Intent intent = new Intent(this, MineWalletTransferActivity.class);
            intent.putExtra("extra:jump_to_transfer_type", 2);
            intent.putExtra("extra:shop_pay_bean", shopQrResult);
            startActivity(intent);
            finish();
        } else if (rawResult.getText().contains("avatar")) {
            // 个人收款码
            MyPaymentQr paymentQr = gson.fromJson(rawResult.toString(), MyPaymentQr.class);
            Intent intent = new Intent(this, MineWalletTransferActivity.class);
            intent.putExtra("extra:jump_to_transfer_type", 3);
            intent.putExtra("extra:personal_pay_bean", paymentQr);
            startActivity(intent);
            finish();
        } else if (rawResult.getText().contains("ys7") || isNumeric(rawResult.toString())) {
            // Marks the scan as coming from the personal camera entry, so isValidate opens
            // MineAddCameraActivity instead of adding the device directly.
            mIsMineEZOpen = true;
            hanldeEZCode(rawResult);
        } else if (rawResult.getText().startsWith("M-")) {
            // Drops the two-character "M-" prefix and passes the rest to the access-control
            // editor.
            handleEntrance(rawResult.getText().substring(2));
        } else if (rawResult.getText().contains("pc_login")) {
            // handleWebLogin
            WebLoginResult webLoginResult = null;
            try {
                Log.i("TTT", "===========" + rawResult.getText());
                // Any parse failure or exception from the login launch toasts a failure and closes
                // the activity.
                webLoginResult = gson.fromJson(rawResult.toString(), WebLoginResult.class);
                handleWebLogin(webLoginResult);
            } catch (Exception e) {
                toast("二维码解析失败! ");
                e.printStackTrace();
                finish();
            }
        } else {
            // Everything else is sent to the ticket flow: a status check first, then the consume
            // check.
            checkOrder(rawResult.getText());
        }
    }

    /**
     * Extracts a serial, a verify code and a device type from a camera QR code, then validates
     * them in isValidate. There are three formats: a link on one specific host with a Base64 "f="
     * parameter, line-separated plain text, and codes that are ignored.
     */
    private void hanldeEZCode(Result rawResult) {
        // When an A1 series is set, only probe codes are accepted. Anything else toasts a
        // probe-code or decode error and restarts scanning.
        if (!TextUtils.isEmpty(mA1DeviceSeries)) {
            if (!goAddProbe(rawResult.getText())) {
                if (isDeviceQRCode(rawResult.getText())) {
                    ToastUtil.show(this, R.string.scan_probe_qrcode_error);
                } else {
                    showDecodeFailedTip();
                }
                reScan();
            }
            return;
        }
        String resultString = rawResult.getText();
        // Intro links of this form are ignored. The method returns without rescanning or
        // finishing.
        if (resultString.startsWith("https://") && resultString.contains("h5/qrcode/intro")) {
            return;
        }
        if (resultString.startsWith("http://") && resultString.contains("smart.jd.com")) {
            // f= 参数为 Base64 编码的设备信息
            mSerialNoStr = "";
            mSerialVeryCodeStr = "";
            deviceType = "";
            String qrcode = "";
            try {
                qrcode = URLDecoder.decode(resultString, "UTF-8");
                int index = qrcode.indexOf("f=");
                // Without "f=", or later without "$$$", the whole decoded text is validated as the
                // serial.
                if (index < 0) {
                    mSerialNoStr = qrcode;
                    isValidate();
                    return;
                }
                // The text after "f=" is Base64-decoded. The fields follow "$$$" and are separated
                // by CRLF, with index 1 the serial, index 2 the verify code and index 3 the type.
                // For example, "$$$X\r\nSN1\r\nVC\r\nT1" gives serial "SN1", verify code "VC" and
                // type "T1".
                qrcode = qrcode.substring(index + 2).trim();
                byte[] bytes = Base64.decode(qrcode);
                qrcode = new String(bytes);

                index = qrcode.indexOf("$$$");
                if (index < 0) {
                    mSerialNoStr = qrcode;
                    isValidate();
                    return;
                }
                qrcode = qrcode.substring(index + 3);
                String[] contentAry = qrcode.split("\r\n");
                if (contentAry.length >= 2) {
                    mSerialNoStr = contentAry[1];
                }
                if (contentAry.length >= 3) {
                    mSerialVeryCodeStr = contentAry[2];
                }
                if (contentAry.length >= 4) {
                    deviceType = contentAry[3];
                }
                isValidate();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (goAddProbe(resultString)) {
        } else {
            mSerialNoStr = "";
            mSerialVeryCodeStr = "";
            deviceType = "";
            String qrcode = resultString;
            LogUtil.errorLog(TAG, qrcode);

            // The break types are tried in this order, and the first one found sets the index. A
            // break in the last two characters is ignored, and the next type is tried instead.
            String[] flagAry = {"\n\r", "\r\n", "\r", "\n"};
            int index = -1;
            int flagLen = 1;
            for (String flag : flagAry) {
                if (-1 == index) {
                    index = qrcode.indexOf(flag);
                    if (index > qrcode.length() - 3) {
                        index = -1;
                    }
                    if (index != -1) {
                        flagLen = flag.length();
                    }
                }
            }

            if (-1 != index) {
                // Drops the first line. For "ABC\r\n123456789\r\nXYZABC\r\nCS-C6", the first break
                // is "\r\n" at 3, leaving "123456789\r\nXYZABC\r\nCS-C6".
                qrcode = qrcode.substring(index + flagLen);
            }

            int serialIndex = -1;
            for (String flag : flagAry) {
                if (-1 == serialIndex) {
                    serialIndex = qrcode.indexOf(flag);
                    if (serialIndex != -1) {
                        // The text before the next break becomes the serial. In the example,
                        // "\r\n" at 9 gives "123456789", leaving "XYZABC\r\nCS-C6".
                        mSerialNoStr = qrcode.substring(0, serialIndex);
                        flagLen = flag.length();
                    }
                }
            }
            if (null != mSerialNoStr && serialIndex != -1 && serialIndex + flagLen <= qrcode.length()) {
                qrcode = qrcode.substring(serialIndex + flagLen);
            }

            int veryCodeIndex = -1;
            for (String flag : flagAry) {
                if (-1 == veryCodeIndex) {
                    veryCodeIndex = qrcode.indexOf(flag);
                    if (veryCodeIndex != -1) {
                        // The next line becomes the verify code. In the example that is "XYZABC",
                        // and the "CS-C6" left over becomes deviceType.
                        mSerialVeryCodeStr = qrcode.substring(0, veryCodeIndex);
                    }
                }
            }
            if (null != mSerialNoStr && veryCodeIndex != -1 && veryCodeIndex + flagLen <= qrcode.length()) {
                qrcode = qrcode.substring(veryCodeIndex + flagLen);
            }
            if (null != qrcode && qrcode.length() > 0) {
                deviceType = qrcode;
            }

            // With no break after the first line, the whole remainder is the serial. For
            // "123456789" alone, both the serial and deviceType become "123456789".
            if (-1 == serialIndex) {
                mSerialNoStr = qrcode;
            }

            if (null == mSerialNoStr) {
                mSerialNoStr = rawResult.getText();
            }

            LogUtil.debugLog(TAG, "mSerialNoStr = " + mSerialNoStr
                    + ",mSerialVeryCodeStr = " + mSerialVeryCodeStr
                    + ",deviceType = " + deviceType);
            isValidate();
        }
    }

    /**
     * Shows the blocking dialog, checks the code's status, and goes on to the consume check only
     * on success. On failure it toasts, dismisses the dialog and finishes.
     */
    private void checkOrder(final String qr) {
        showCannotTouchDialog();
        new QRStatusBiz(new QRStatusBiz.OnGetAddrListListener() {
            @Override
            public void onSuccess() {
                getConsumeOrder(qr);
            }

            @Override
            public void onFail(String error, int errorCode) {
                ToastUtil.show(CaptureActivity.this, error);
                dismissCannotTouchDialog();
                finish();
            }
        }).request(qr);
    }

    /**
     * Opens the access-control editor with the data and this screen's fromType, then closes the
     * scanner.
     */
    private void handleEntrance(String data) {
        OAAccessControlAddOrEditActivity.launch(this, data, fromType);
        finish();
    }

    private void handleWebLogin(WebLoginResult webLoginResult) {
        AuthorLoginActivity.Companion.launch(this, webLoginResult);
        finish();
    }

    /**
     * Runs the ticket check. Both outcomes dismiss the blocking dialog and toast, but the activity
     * stays open either way.
     */
    protected void getConsumeOrder(String qr) {
        new QRCheckBiz(new QRCheckBiz.OnCheckListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(CaptureActivity.this, "验票通过~");
                dismissCannotTouchDialog();
            }

            @Override
            public void onFail(String error, int errorCode) {
                dismissCannotTouchDialog();
                ToastUtil.show(CaptureActivity.this, error);
            }
        }).request(qr);
    }

    /**
     * Creates the blocking dialog once and reuses it. The isShowing check stops a second show
     * while it is already visible.
     */
    private void showCannotTouchDialog() {
        if (dialog == null) {
            dialog = DialogUtil.createCannotTouchDialog(this, "正在验证，请稍后...");
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void dismissCannotTouchDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void initBeepSound() {
    }

    private void playBeepSoundAndVibrate() {
        if (mVibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }

    }

    /**
     * The flash button is the only view registered to this listener, so every click toggles the
     * flash and swaps its icon.
     */
    @Override
    public void onClick(View view) {
        if (isLighOn) {
            cameraManager.closeFlash();
            mFlashLightBtn.setImageResource(R.drawable.yilepay_flash_light_btn);
            isLighOn = false;
        } else {
            cameraManager.openFlash();
            mFlashLightBtn.setImageResource(R.drawable.yilepay_flash_dis_light_btn);
            isLighOn = true;
        }
    }

    private boolean goAddProbe(String resultString) {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cloud results are always passed back as result code 1 with the data. Probe results are
        // passed back only when they succeed.
        if (requestCode == REQUEST_CODE_CLOUD) {
            setResult(1, data);
            finish();
        } else if (requestCode == REQUEST_ADD_PROBE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tries each break type in order and decides on the first split that gives two or more parts.
     * The second part must pass serial validation. For example, "A\nB" fails to split on the first
     * three types and then validates "B".
     */
    private boolean isDeviceQRCode(String resultString) {
        String[] flagAry = {"\n\r", "\r\n", "\r", "\n"};
        for (String flag : flagAry) {
            String[] resultAry = resultString.split(flag);
            if (resultAry != null && resultAry.length >= 2) {
                try {
                    mLocalValidate.localValidatSerialNo(resultAry[1]);
                } catch (BaseException e) {
                    e.printStackTrace();
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Skipped while finishing. Otherwise shows a long, centred toast with a padded text view
     * instead of the default toast layout.
     */
    private void showDecodeFailedTip() {
        if (isFinishing()) {
            return;
        }

        Toast tipToast = new Toast(this);
        tipToast.setDuration(Toast.LENGTH_LONG);
        tipToast.setGravity(Gravity.CENTER, 0, 0);
        TextView textView = new TextView(this);
        textView.setText(R.string.unable_identify_two_dimensional_code_tip);
        textView.setTextSize(20);
        textView.setTextColor(getResources().getColor(R.color.common_text));
        textView.setBackgroundResource(R.drawable.decode_failed_tip_bg);
        textView.setPadding(Utils.dip2px(this, 6), Utils.dip2px(this, 16), Utils.dip2px(this, 6), Utils.dip2px(this, 16));

        tipToast.setView(textView);
        tipToast.show();
    }

    /**
     * Restarts scanning by stopping the handler and driver and resetting the flags, then reopening
     * the camera through onResume while the surface still exists.
     */
    private void reScan() {
        onPause();
        onResume();
    }

    /**
     * Validates mSerialNoStr locally first. On failure it reports the error code and rescans.
     * Without a network it stops after a toast. Otherwise it hands the serial and verify code to
     * the personal add screen or to AddCarameDeviceBiz.
     */
    private void isValidate() {

        mLocalValidate = new LocalValidate();

        try {
            mLocalValidate.localValidatSerialNo(mSerialNoStr);
            LogUtil.infoLog(TAG, mSerialNoStr);
        } catch (BaseException e) {
            int iErrorCode = e.getErrorCode();
            handleLocalValidateSerialNoFail(iErrorCode);
            LogUtil.errorLog(TAG, "searchCameraBySN-> local validate serial no fail, errCode:" + iErrorCode);
            return;
        }

        // 网络监测
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            ToastUtil.show(this, R.string.query_camera_fail_network_exception);
            return;
        }

        if (mIsMineEZOpen) {
            Intent intent = new Intent(this, MineAddCameraActivity.class);
            intent.putExtra("extra:ezcamera_serial_num", mSerialNoStr);
            intent.putExtra("extra:ezcamera_very_code", mSerialVeryCodeStr);
            if (TextUtils.isEmpty(type)) {
                // A missing create type is sent as "5".
                type = "5";
            }
            intent.putExtra("extra:ezcamere_create_type", type);
            intent.putExtra("extra:comefrom", from);
            intent.putExtra("extra:ezcamera_create_from_id", mCompanyid);
            startActivity(intent);
            finish();
        } else {
            addCarame(mSerialNoStr, mSerialVeryCodeStr);
        }
        mScanNow = false;
    }

    /**
     * 添加摄像头
     *
     * @param mSerialNoStr
     * @param mSerialVeryCodeStr
     */
    private void addCarame(String mSerialNoStr, String mSerialVeryCodeStr) {
        mAddCarameDeviceBiz.request(mSerialNoStr, mSerialVeryCodeStr);
    }

    /**
     * Two error codes get their own messages, and any other code is shown appended to a generic
     * serial error. Every case ends by restarting the scan.
     */
    private void handleLocalValidateSerialNoFail(int errCode) {
        switch (errCode) {
            case 410026:
                ToastUtil.show(this, R.string.serial_number_is_null);
                break;
            case 410030:
                showDecodeFailedTip();
                break;
            default:
                ToastUtil.show(this, getResources().getString(R.string.serial_number_error) + errCode);
                LogUtil.errorLog(TAG, "handleLocalValidateSerialNoFail-> unkown error, errCode:" + errCode);
                break;
        }
        reScan();
    }

    /**
     * Requires a whole-string match with at least two digit characters. "123456789" matches, while
     * "7" does not.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("-?[0-9]+.?[0-9]+");
        Matcher isNum = pattern.matcher(str);// matcher是全匹配
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Builds the access-control tip once. A clickable, blue, underlined span runs from 16 to 4
     * characters before the end, and clicking it does nothing. The left button stores
     * "is_entrance_dont_remind", which openCamera checks before showing the tip again.
     */
    private void showOAAccessControlDialog() {
        if (mDialog == null) {

            SpannableString spannableString = new SpannableString("请扫描设备的二维码进行添加设备，\n如无设备并有意安装，请拨打\n热线：0000-1234567进行联系");

            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor("#3395FE"));
                    ds.clearShadowLayer();
                    ds.setUnderlineText(true);
                }

                @Override
                public void onClick(View widget) {
                }
            };

            spannableString.setSpan(clickableSpan, spannableString.length() - 16, spannableString.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            mDialog = new OAAccessControlDialog(this, R.style.dialog_style);
            mDialog.setContent(spannableString);
            mDialog.setLeftText("不再提醒",Color.parseColor("#3395FE"));
            mDialog.setCallbackListener(new OAAccessControlDialog.CallbackListener() {
                @Override
                public void onCancel() {
                    DaoSharedPreferences.getInstance().putBoolean("is_entrance_dont_remind",true);
                }

                @Override
                public void onConfirm() {
                }
            });
        }
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked. A grant opens the camera, and a denial closes the
        // scanner with a toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
            Toast.makeText(getApplicationContext(), "请开启相机！", Toast.LENGTH_SHORT).show();
        }
    }

    private void openCamera() {
        // If the driver fails to open, the method returns before creating the decode handler, so
        // no decoding starts and no error is shown.
        try {
            CameraManager.get().openDriver(mSurfaceHolder);
        } catch (IOException e) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The handler is built only once per open cycle. onPause sets it back to null so the next
        // open creates a fresh one.
        if (mHandler == null) {
            mHandler = new CaptureActivityHandler(this, decodeFormats,
                    characterSet);
        }
        if (fromType != -1) {
            boolean is_entrance_dont_remind = DaoSharedPreferences.getInstance().getBoolean("is_entrance_dont_remind");
            if (!is_entrance_dont_remind) {
                showOAAccessControlDialog();
            }
        }
    }
}
