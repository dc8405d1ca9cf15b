/*
 * Signs a user in with phone and password or through QQ or WeChat authorization, then connects the
 * Rong IM client and either opens MainActivity2 or returns a result to the caller. Password login
 * runs login() then checkAuthor(), which asks the server whether this device is bound for the
 * phone, caches that answer in mDeviceMap, and either calls LoginBiz or runs an SMS-code check in
 * sendSms() before retrying login(). Platform login goes from authListener to LoginUmenBiz, which
 * either completes sign-in or passes the profile on to RegisterActivity. Both paths first require
 * the privacy agreement through checkAgreePrivacy(), and both success handlers end with the same
 * steps chosen by mFromCode.
 */
package com.app.zsha.city.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.AppUtil;
import com.app.library.utils.ToastUtil;
import com.app.library.utils.event_utils.EventBusConfig;
import com.app.library.utils.event_utils.EventBusMessage;
import com.app.library.utils.event_utils.EventBusUtils;
import com.app.zsha.R;
import com.app.zsha.activity.MainActivity2;
import com.app.zsha.activity.ShopServiceAgreementActivity;
import com.app.zsha.activity.yinsi.PrivacyAgreementDialogActivity;
import com.app.zsha.app.App;
import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.CommonHttpBiz;
import com.app.zsha.biz.GetRongTokenBiz;
import com.app.zsha.city.bean.QQLoginBean;
import com.app.zsha.city.bean.WXLoginBean;
import com.app.zsha.city.biz.LoginBiz;
import com.app.zsha.city.biz.LoginUmenBiz;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.db.SPUtils;
import com.app.zsha.dialog.RequestLoadingDialog;
import com.app.zsha.dialog.widget.DialogExtendKt;
import com.app.zsha.extend.UIExtendKt;
import com.app.zsha.mine.biz.DbResponseCommonZip;
import com.app.zsha.oa.config.PConstant;
import com.app.zsha.oa.util.PhoneUtls;
import com.app.zsha.utils.AccountUtil;
import com.app.zsha.utils.CustomDialog;
import com.app.zsha.widget.ClearEditText;
import com.app.zsha.widget.RongCloudEvent;
import com.blankj.utilcode.util.DeviceUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The activity is its own click listener, so a single onClick switch dispatches every view
 * registered in findView.
 */
public class LoginActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ClearEditText mPhoneEt;
    private ClearEditText mPwdEt;
    private TextView mFastLoginTv;
    private TextView mHintMsgTv;
    private TextView mLoginTv;
    private CheckBox agreeRb;
    private TextView toServerUrlTv;
    private TextView toServerUrlTv2;
    private TextView workServerTv;
    private LoginBiz mLoginBiz;
    private LoginUmenBiz loginUmenBiz;
    /**
     * Value of the comefrom extra, -1 when absent; 35 makes a successful login finish with
     * RESULT_OK instead of opening MainActivity2.
     */
    private int mFromCode;
    /**
     * Profile map from the latest completed platform authorization, kept so loginUmenBiz can build
     * the registration bean if the account is unknown.
     */
    private Map<String, String> cachData;
    private TextView qqLogin;
    private TextView wxLogin;
    private ImageView closeImg;
    /**
     * Built anew on each device query; it is also null-checked so the loading dialog is created
     * only before the first query.
     */
    private CommonHttpBiz<Integer> mAuthorLoginDeviceRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.login_zjz_activity);
    }

    @Override
    protected void findView() {
        agreeRb = findViewById(R.id.agreeRb);
        toServerUrlTv = findViewById(R.id.toServerUrlTv);
        toServerUrlTv2 = findViewById(R.id.toServerUrlTv2);
        workServerTv = findViewById(R.id.workServerTv);

        closeImg =findViewById(R.id.closeImg);
        mPhoneEt = (ClearEditText) findViewById(R.id.phone_et);
        mPwdEt = (ClearEditText) findViewById(R.id.pwd_et);
        mFastLoginTv = (TextView) findViewById(R.id.fast_login_tv);
        mHintMsgTv = (TextView) findViewById(R.id.hint_msg_tv);
        // The hint starts hidden, and the text watchers hide it again whenever either field
        // changes.
        mHintMsgTv.setVisibility(View.INVISIBLE);
        mLoginTv = (TextView) findViewById(R.id.login_tv);
        mLoginTv.setOnClickListener(this);
        findViewById(R.id.register_tv).setOnClickListener(this);
        mFastLoginTv.setOnClickListener(this);
        mPhoneEt.addTextChangedListener(new EditChangedListener());
        mPwdEt.addTextChangedListener(new EditChangedListener());
        // Lets the keyboard's Done key on the password field trigger the login button.
        mPwdEt.setOnEditorActionListener(mEditorActionListener);

        qqLogin = findViewById(R.id.qqLogin);
        qqLogin.setOnClickListener(this);
        wxLogin = findViewById(R.id.wxLogin);
        wxLogin.setOnClickListener(this);
        closeImg.setOnClickListener(this);
        // Registers the agreement links and the checkbox with the same onClick dispatcher.
        setViewsOnClick(this, toServerUrlTv, toServerUrlTv2, workServerTv, agreeRb);
    }

    @Override
    protected void initialize() {
        Intent intent = getIntent();
        // Falls back to -1, which never equals 35, so a missing extra leads to MainActivity2 after
        // login.
        mFromCode = intent.getIntExtra("extra:comefrom", -1);
        String mobile = intent.getStringExtra("extra:mobile");
        // Prefills the fields only when the caller passed non-empty values, so the layout's
        // defaults stay otherwise.
        if (!TextUtils.isEmpty(mobile)) {
            mPhoneEt.setText(mobile);
        }
        String pwd = intent.getStringExtra("extra:login_pwd");
        if (!TextUtils.isEmpty(pwd)) {
            mPwdEt.setText(pwd);
        }
        // The business objects must exist before any button can start a login, so they are created
        // here at startup.
        initBiz();
        UMShareConfig config = new UMShareConfig();
        // Makes the platform SDK request authorization when fetching user info, which is what
        // getPlatformInfo does on the QQ and WeChat buttons.
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The platform SDK delivers its authorization callbacks through this forwarded result, so
        // authListener depends on this call.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // Reads the same extra as mFromCode; any value other than 35 goes on to the main
                // screen and closes this one.
                if (getIntent().getIntExtra("extra:comefrom", -1) != 35) {
                    startIntent(MainActivity2.class);
                    finish();
                }
                break;
            case PrivacyAgreementDialogActivity.REQUEST_CODE_PRIVACY_AGREEMENT:
                // A confirmed privacy dialog ticks the agreement box so the next login attempt
                // passes checkAgreePrivacy.
                if (resultCode == RESULT_OK) {
                    agreeRb.setChecked(true);
                }
                break;
        }
    }

    /**
     * Returns true only when the stored first_login flag is set and the checkbox is ticked; with
     * the flag unset it opens the privacy dialog and blocks the attempt.
     */
    private boolean checkAgreePrivacy() {
        boolean firstLogin = (boolean) SPUtils.get(this, "first_login", false);
        if (firstLogin) {
            if (!agreeRb.isChecked()) {
                ToastUtil.show(this, "请先阅读并同意隐私协议！");
                return false;
            }
            return true;
        }
        // The attempt is dropped here; the user has to tap login again after the dialog closes.
        startActivity(new Intent(this, PrivacyAgreementDialogActivity.class));
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeImg:
                finish();
                break;
            case R.id.fast_login_tv:
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Both this link and register open RegisterActivity; isReg false versus true is
                // the only difference.
                intent.putExtra("isReg", false);
                startActivity(intent);
                break;

            case R.id.login_tv:
                // The keyboard is hidden after login() starts, whether or not validation passed.
                login();
                AppUtil.hideSoftInput(this, mLoginTv);
                AppUtil.hideSoftInput(this, mPwdEt);
                break;
            case R.id.register_tv:
                Intent intentback = new Intent(LoginActivity.this, RegisterActivity.class);
                intentback.putExtra("isReg", true);
                startActivity(intentback);
                break;
            case R.id.qqLogin:
                if (!checkAgreePrivacy()) return;
                // Fetching platform info triggers authorization; the result arrives in
                // authListener via onActivityResult.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.wxLogin:
                if (!checkAgreePrivacy()) return;
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.toServerUrlTv:
            case R.id.toServerUrlTv2:
                // Both privacy links open the same agreement page, passing a title and a relative
                // path.
                intentback = new Intent(LoginActivity.this, ShopServiceAgreementActivity.class);
                intentback.putExtra("extra:title","星河云隐私服务协议");
                intentback.putExtra("extra:url","home/paper/AboutPrivacy_new");
                startActivity(intentback);
                break;
            case R.id.workServerTv:
                intentback = new Intent(LoginActivity.this, ShopServiceAgreementActivity.class);
                intentback.putExtra("extra:title","星河云工作服务条款");
                intentback.putExtra("extra:url","home/paper/workServiceProvision");
                startActivity(intentback);
                break;
        }
    }

    /**
     * Handles platform authorization; every outcome ends by deleting the authorization so each tap
     * starts a fresh one.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("---", "auth complete: " + share_media);
            // Kept for loginUmenBiz, whose callback runs later and needs the nickname, icon,
            // gender and ids.
            cachData = map;
            // Without a unionid the openid is sent with type 1; otherwise the unionid is sent with
            // type 2, and that type comes back as account_type in loginUmenBiz.
            if (TextUtils.isEmpty(map.get("unionid"))) {
                loginUmenBiz.requestUmen(1, map.get("openid"), "");
            } else {
                loginUmenBiz.requestUmen(2, "", map.get("unionid"));
            }
            delAuth(share_media);

        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            Log.e("---", throwable.toString());
            delAuth(share_media);

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            delAuth(share_media);
        }


    };

    /**
     * Removes the stored platform authorization; the result listener ignores every outcome.
     */
    private void delAuth(SHARE_MEDIA share_media) {
        UMShareAPI.get(this).deleteOauth(this, share_media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {

            }
        });
    }


    private TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Going through performClick runs the same onClick branch as a tap, including
                // hiding the keyboard.
                mLoginTv.performClick();
                return true;
            } else
                return false;
        }
    };

    /**
     * Shared by both input fields; it only hides the hint message on each edit.
     */
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mHintMsgTv.setVisibility(View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back finishes this screen after requestExit, then still hands the key to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            requestExit();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts LOGIN_SUCCESS on the event bus so other screens can react to the new session.
     */
    private void sendLoginSuccess() {
        EventBusMessage message = new EventBusMessage(EventBusConfig.LOGIN_SUCCESS);
        EventBusUtils.post(message);
    }

    /**
     * Checks run in order, agreement, empty phone, phone format, empty password, and the first
     * failure shows its toast and stops. For example an empty phone field with an empty password
     * only reports the phone.
     */
    private void login() {
        if (!checkAgreePrivacy()) return;
        // Both values are trimmed, so a password of only spaces counts as empty.
        String account = mPhoneEt.getText().toString().trim();
        String pwd = mPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.zjz_phone_empty_warning));
            return;
        } else if (!AccountUtil.isTel(account)) {
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.zjz_phone_wrong_format_warn));
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.show(getApplicationContext(), getResources().getString(R.string.zjz_pwd_empty_warning));
            return;
        }
        // Validated input goes through the trusted-device check instead of straight to LoginBiz.
        checkAuthor(account, pwd);

    }

    private RequestLoadingDialog mLoadingDialog = null;
    /**
     * Device-binding answer per phone number; once a phone has an entry, later attempts skip the
     * server query.
     */
    private Map<String, Integer> mDeviceMap = new HashMap<>();

    private void checkAuthor(String phone, String pwd) {
        // A cached answer skips the network and decides immediately.
        if (mDeviceMap.get(phone) != null) {
            checkAuthorFromMap(phone, pwd);
            return;
        } else if (mAuthorLoginDeviceRequest == null) {
            mLoadingDialog = new RequestLoadingDialog(this);
        }
        // Asks for the bound devices of this phone, identified by the device id from DeviceUtils
        // and a fixed device type of 3.
        JSONObject params = new JSONObject();
        try {
            params.put("member_id", "");
            params.put("member_name", phone);
            params.put("device_type", "3");
            params.put("device_unid", uniqueDeviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mAuthorLoginDeviceRequest = new CommonHttpBiz<Integer>(Integer.class)
                .onSuccess(response -> {
                    // Caches the server's answer before deciding, so a second attempt with the
                    // same phone does not query again.
                    mDeviceMap.put(phone, response);
                    checkAuthorFromMap(phone, pwd);
                    return null;
                })
                .onError((message, code) -> {
                    // On failure only a toast is shown; nothing is cached, so the next attempt
                    // queries again.
                    UIExtendKt.toast(message);
                    return null;
                });
        mAuthorLoginDeviceRequest.request("Home/Member/member_binddevice_list", params, mLoadingDialog);
    }

    /**
     * Computed once when the activity is constructed, before any click can reach checkAuthor.
     */
    private String uniqueDeviceId = DeviceUtils.getUniqueDeviceId();

    private void checkAuthorFromMap(String phone, String pwd) {
        // A cached value accepted by PConstant.isTrue goes straight to password login; anything
        // else asks for SMS verification.
        if (PConstant.INSTANCE.isTrue(mDeviceMap.get(phone))) {
            mLoginBiz.request(phone, pwd);
        } else {
            // One callback does nothing and the other calls sendSms, so declining leaves the user
            // on this screen without logging in.
            DialogExtendKt.showAskTitleSureCancelDialog(this,
                    "当前在非受信设备登录，需先接收并填写手机短信验证码安全登录，是否确认接收？",
                    "安全提示", () -> {
                        return null;
                    }, "同意", "取消", () -> {
                        sendSms(phone);
                        return null;
                    });
        }
    }

    /**
     * Time of the last successful SMS request; starting at 0 makes the first check see a gap far
     * above 60 seconds.
     */
    private Long lastGetSms = 0L;

    private void sendSms(String phone) {
        // Within 60 seconds of the last send no new SMS is requested. For example a send 20 s ago
        // gives 20000 < 60000, so the input dialog opens directly; at 70 s a new code is requested
        // first.
        boolean flag = System.currentTimeMillis() - lastGetSms < (60 * 1000);
        if (flag) {
            // The earlier code is still expected, so the dialog opens without sending anything
            // new.
            DialogExtendKt.showInputSmsCodeDialog(this,
                    "短信已发送至手机" + PhoneUtls.hidePone(phone),
                    (code, dialog) -> {
                        // After the code checks out, the phone is cached with 1 and login() runs
                        // again; it now finds an entry in mDeviceMap and skips the device query.
                        DbResponseCommonZip.INSTANCE.checkSmsCode(code, () -> {
                            dialog.dismissAllowingStateLoss();
                            mDeviceMap.put(phone, 1);
                            login();
                            return null;
                        });
                        return null;
                    },
                    (v) -> {
                        // The dialog's resend action requests a new code and restarts its
                        // countdown only on success, also moving lastGetSms forward.
                        DbResponseCommonZip.INSTANCE.getSMSVerificationCode(phone,
                                "",
                                "devices_check",
                                mLoadingDialog, () -> {
                                    UIExtendKt.toast("获取验证码失败! ");
                                    return null;
                                }, () -> {
                                    lastGetSms = System.currentTimeMillis();
                                    v.start();
                                    return null;
                                });
                        return null;
                    });
        } else {
            // Sends a code first and opens the input dialog only once the request succeeds; on
            // failure a toast is shown and no dialog appears.
            DbResponseCommonZip.INSTANCE.getSMSVerificationCode(phone,
                    "",
                    "devices_check",
                    mLoadingDialog, () -> {
                        UIExtendKt.toast("获取验证码失败! ");
                        return null;
                    }, () -> {
                        // Records the send time before the dialog opens, so a reopened flow within
                        // 60 seconds reuses this code.
                        lastGetSms = System.currentTimeMillis();
                        DialogExtendKt.showInputSmsCodeDialog(this,
                                "短信已发送至手机" + PhoneUtls.hidePone(phone),
                                (code, dialog) -> {
                                    DbResponseCommonZip.INSTANCE.checkSmsCode(code, () -> {
                                        dialog.dismissAllowingStateLoss();
                                        mDeviceMap.put(phone, 1);
                                        login();
                                        return null;
                                    });
                                    return null;
                                },
                                (v) -> {
                                    // Same resend behaviour as in the first branch.
                                    DbResponseCommonZip.INSTANCE.getSMSVerificationCode(phone,
                                            "",
                                            "devices_check",
                                            mLoadingDialog, () -> {
                                                UIExtendKt.toast("获取验证码失败! ");
                                                return null;
                                            }, () -> {
                                                lastGetSms = System.currentTimeMillis();
                                                v.start();
                                                return null;
                                            });
                                    return null;
                                });
                        return null;
                    });
        }
    }

    //初始化业务操作类
    private void initBiz() {
        // Handles phone and password results; on success it connects chat, broadcasts the login
        // and routes by mFromCode.
        mLoginBiz = new LoginBiz(getApplicationContext(), new LoginBiz.OnListener() {
            @Override
            public void onSuccess(final UserInfo data) {
                // Clears the logged-out flag before anything else, so the session counts as
                // active.
                SPUtils.put(App.getInstance(), "is_login_out", false);
                String rongCloudToken = DaoSharedPreferences.getInstance().getCurrentTokenCode();
                String mobile = "";
                if (!TextUtils.isEmpty(rongCloudToken)) {

                    final UserInfo userInfo = App.getInstance().getUserInfo();
                    mobile = userInfo.mobile;
                }
                // Connects with the token returned by this login, not the one stored earlier.
                connectRongCloud(data.token);
                RongIM.getInstance();
                // The provider builds the current user's chat profile from the stored user info
                // each time it is asked.
                RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                    @Override
                    public io.rong.imlib.model.UserInfo getUserInfo(String s) {

                        Uri uri = Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar);
                        io.rong.imlib.model.UserInfo mUserInfo = new io.rong.imlib.model.UserInfo(
                                DaoSharedPreferences.getInstance().getUserId(),
                                DaoSharedPreferences.getInstance().getUserInfo().nickname,
                                uri);
                        RongIM.getInstance().setCurrentUserInfo(mUserInfo);
                        return mUserInfo;
                    }
                }, true);
                UserInfo userInfo = App.getInstance().getUserInfo();
                ToastUtil.show(getApplicationContext(), "恭喜登录成功~");
                sendLoginSuccess();
                sendBroadcast(3);
                // mFromCode 35 returns RESULT_OK to the caller; every other value opens
                // MainActivity2. Both cases close this screen.
                if (mFromCode != 35) {
                    startIntent(MainActivity2.class);
                    finish();
                } else {
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFail(String msg, int code) {
                // Login failures are shown as a dialog whose title is the server message.
                showInvalidDialog(msg);
            }
        });

        // Handles platform-account results, where account_type is the 1 or 2 chosen in
        // authListener.
        loginUmenBiz = new LoginUmenBiz(getApplicationContext(), new LoginUmenBiz.OnListener() {


            @Override
            public void onSuccess(final UserInfo data, int account_type) {
                SPUtils.put(App.getInstance(), "is_login_out", false);

                // Status 113 sends the user to registration with the cached platform profile
                // instead of signing in.
                if (data.status.equals("113")) {
                    // Type 1 (openid only) builds a QQ bean; any other type builds a WeChat bean
                    // from the unionid.
                    if (account_type == 1) {
                        QQLoginBean qqLoginBean = new QQLoginBean();
                        qqLoginBean.setOpenid(cachData.get("openid"));
                        qqLoginBean.setNickname(cachData.get("screen_name"));
                        qqLoginBean.setFigureurl_qq_1(cachData.get("iconurl"));
                        qqLoginBean.setGender(cachData.get("gender"));
                        Intent intentback = new Intent(LoginActivity.this, RegisterActivity.class);
                        intentback.putExtra("isReg", true);
                        intentback.putExtra("regType", 1);
                        intentback.putExtra("regData", qqLoginBean);
                        startActivity(intentback);
                    } else {
                        WXLoginBean wxLoginBean = new WXLoginBean();
                        wxLoginBean.setUnionid(cachData.get("unionid"));
                        wxLoginBean.setNickname(cachData.get("screen_name"));
                        wxLoginBean.setHeadimgurl(cachData.get("iconurl"));
                        // The gender text for male maps to sex 1; every other value maps to 2.
                        if (cachData.get("gender").equals("男")) {
                            wxLoginBean.setSex(1);
                        } else {
                            wxLoginBean.setSex(2);
                        }

                        Intent intentback = new Intent(LoginActivity.this, RegisterActivity.class);
                        intentback.putExtra("isReg", true);
                        intentback.putExtra("regType", 2);
                        intentback.putExtra("regData", wxLoginBean);
                        startActivity(intentback);
                    }
                } else {

                    // Known accounts finish the same way as password login: chat connection,
                    // profile provider, broadcast, event and routing.
                    connectRongCloud(data.token);
                    RongIM.getInstance();

                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                        @Override
                        public io.rong.imlib.model.UserInfo getUserInfo(String s) {

                            Uri uri = Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar);
                            io.rong.imlib.model.UserInfo userInfo = new io.rong.imlib.model.UserInfo(DaoSharedPreferences.getInstance().getUserId(), DaoSharedPreferences.getInstance().getUserInfo().nickname, uri);
                            RongIM.getInstance().setCurrentUserInfo(userInfo);
                            return userInfo;
                        }
                    }, true);

                    sendBroadcast(3);
                    sendLoginSuccess();
                    ToastUtil.show(getApplicationContext(), "恭喜登录成功~");
                    if (mFromCode != 35) {
                        startIntent(MainActivity2.class);
                        finish();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                }


            }

            @Override
            public void onFail(String msg, int code) {
                showInvalidDialog(msg);
            }
        });
    }

    /**
     * Shows the message as the dialog title with one confirm button that only dismisses it.
     */
    private void showInvalidDialog(String msg) {
        new CustomDialog.Builder(this)
                .setTitle(msg)
                .setPositiveButton(R.string.dialog_comfirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * 连接融云服务器，仅在主进程中执行。
     *
     * @param token 用户身份令牌（Token）。
     */
    private void connectRongCloud(String token) {
        // Connects only when running in the app's main process, comparing the package name with
        // the current process name.
        Log.e("KTW", "LoginActivity--connectRongCloud");

        if (getApplicationInfo().packageName.equals(App.getCurProcessName(getApplicationContext()))) {
            Log.e("KTW", "LoginActivity--进程判断   ");
            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                @Override
                public void onTokenIncorrect() {
                    // A rejected token triggers a request for a new one, which is stored and used
                    // for a recursive reconnect.
                    new GetRongTokenBiz(new GetRongTokenBiz.OnGetRongTokenListener() {
                        @Override
                        public void onGetSuccess(String token) {
                            DaoSharedPreferences.getInstance().setRongCloudToken(token);
                            connectRongCloud(token);
                        }

                        @Override
                        public void onAcceptFail(String msg, int code) {

                        }
                    }).request();

                    // The listener setup runs right away, without waiting for the new token to
                    // come back.
                    if (RongCloudEvent.getInstance() != null) {
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                    Log.e("KTW", "LoginActivity--onTokenIncorrect");
                }

                /**
                 * 连接融云成功
                 * @param userid 当前用户 id
                 */
                @Override
                public void onSuccess(String userid) {
                    // On success the current chat user is set from the stored nickname and avatar,
                    // using the id returned by the connection.
                    RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(userid, DaoSharedPreferences.getInstance().getUserInfo().nickname,
                            Uri.parse(DaoSharedPreferences.getInstance().getUserInfo().avatar)));

                    if (RongCloudEvent.getInstance() != null) {
                        RongCloudEvent.getInstance().setOtherListener();
                    }
                }

                /**
                 * 连接融云失败
                 * @param errorCode 错误码
                 */
                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    // Connection errors are only logged; login still finishes, since routing
                    // happened in the caller.
                    Log.e("KTW", "LoginActivity--onError" + errorCode);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the platform SDK held for this activity, matching its use in initialize and the
        // click handlers.
        UMShareAPI.get(this).release();
    }

}
