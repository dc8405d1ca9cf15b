/*
 * Recovers or sets the payment password by SMS verification. Tapping the code button locks it,
 * starts a 60-second countdown driven by a Handler runnable, and requests a code; a failed request
 * unlocks the button at once. A successful request stores the returned value and starts a
 * ten-minute timer that resets it. Submitting sends the entered code to ChangePhoneCheckBiz, and
 * on success the screen opens SettingSetPayPasswordActivity with the code and finishes. onDestroy
 * stops both the runnable and the timer so neither runs after the screen is gone.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.ChangePhoneCheckBiz;
import com.app.zsha.biz.ChangePhoneTelVcodeBiz;
import com.app.zsha.setting.activity.SettingSetPayPasswordActivity;
import com.app.zsha.widget.ClearEditText;

/**
 * 找回支付密码
 */
public class FindPayPwdActivity extends BaseActivity implements View.OnClickListener {
    private TextView mGetVcodeBtn;
    private CountDownTimer mVcodeTimer;// 验证码生效时间
    private Handler mHandler = new Handler();
    private int timeCount;
    private ClearEditText mTelVcodeEt;

    private ChangePhoneTelVcodeBiz mTelVcodeBiz;
    /**
     * Reset to this same value by initVcodeState and when the ten-minute timer finishes.
     */
    private String mTelVcode = "1x1";
    private boolean isEffective = true;

    private String vCode;
    private ChangePhoneCheckBiz mChangePhoneCheckBiz;
    private boolean mIsFromMy = false;
    private TextView mTitleTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.find_pay_pwd_activity);
    }

    @Override
    protected void findView() {
        mGetVcodeBtn = (TextView) findViewById(R.id.getvcode_tv);
        mTitleTv = (TextView) findViewById(R.id.title_tv);
        mGetVcodeBtn.setOnClickListener(this);
        mTelVcodeEt = (ClearEditText) findViewById(R.id.telvcode_et);
        // The field is still empty when findView runs; findPwdNext reads it again before use.
        vCode = mTelVcodeEt.getText().toString();
        findViewById(R.id.find_pwd_btn).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Only the heading text depends on this; the title extra passed on success is always
        // 找回支付密码.
        mIsFromMy = getIntent().getBooleanExtra("extra:from_my", false);
        if (mIsFromMy) {
            mTitleTv.setText("设置支付密码");
        }
        mTelVcodeBiz = new ChangePhoneTelVcodeBiz(new ChangePhoneTelVcodeBiz.OnTelVcodeListener() {
            @Override
            public void onTelVcodeSuccess(String data) {
                // Each new code restarts the ten-minute validity timer from zero, because
                // effectiveVcodeCount cancels any earlier one.
                mTelVcode = data;
                effectiveVcodeCount();
            }

            @Override
            public void onTelVcodeFail(String msg, int errorCode) {
                initVcodeState();
                ToastUtil.show(FindPayPwdActivity.this, msg);
            }
        });

        mChangePhoneCheckBiz = new ChangePhoneCheckBiz(new ChangePhoneCheckBiz.OnCheckListener() {
            @Override
            public void onQuickLoginSuccess() {
                // Forwards the code the user typed, not the value returned by the vcode request.
                Intent it = new Intent();
                it.putExtra("extra:code", vCode);
                it.putExtra("extra:title", "找回支付密码");
                it.setClass(FindPayPwdActivity.this, SettingSetPayPasswordActivity.class);
                startActivity(it);
                finish();
            }

            @Override
            public void onQuickLoginFail(String msg, int errorCode) {
                ToastUtil.show(FindPayPwdActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getvcode_tv:
                getTelVcode();
                break;
            case R.id.find_pwd_btn:
                findPwdNext();
                break;
        }
    }

    private void getTelVcode() {
        // The button is locked and shows 60 before the request goes out. The countdown runs
        // whether or not the request succeeds, unless the failure callback stops it.
        isEffective = false;
        timeCount = 60;
        mGetVcodeBtn.setClickable(false);
        mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, timeCount + ""));
        mGetVcodeBtn.setBackgroundResource(R.drawable.shap_telcode_disable_bg);
        mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
        mHandler.postDelayed(runnable, 1000);
        mTelVcodeBiz.request("");
    }

    // 验证码生效时间
    private void effectiveVcodeCount() {
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
        }

        // Ten minutes with a one-second interval; onTick does nothing, so only onFinish has an
        // effect.
        mVcodeTimer = new CountDownTimer(10 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                mTelVcode = "1x1";
            }
        }.start();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Starting at 60, each run lowers the count by one a second later, so the label reads
            // 59, 58 and so on. When it reaches 0, initVcode replaces the label and unlocks the
            // button after about 60 seconds.
            timeCount--;
            mGetVcodeBtn.setText(getString(R.string.reget_tel_code_count, timeCount + ""));
            if (timeCount == 0) {
                initVcode();
                isEffective = true;
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    // 初始化按钮上的验证码
    private void initVcode() {
        mGetVcodeBtn.setClickable(true);
        mGetVcodeBtn.setBackgroundResource(R.drawable.orange_btn);
        mGetVcodeBtn.setText(getString(R.string.reget_tel_code));
        mGetVcodeBtn.setTextColor(getResources().getColor(R.color.white));
    }

    // 初始化状态为未接受验证码
    private void initVcodeState() {
        // Removing the callbacks stops the countdown, so a failed request does not keep changing
        // the label after it has been restored.
        initVcode();
        mTelVcode = "1x1";
        mHandler.removeCallbacks(runnable);
        isEffective = true;
    }

    private void findPwdNext() {
        vCode = mTelVcodeEt.getText().toString();
        // Only an empty field is rejected; the code's length and content are left to the server.
        if (TextUtils.isEmpty(vCode)) {
            ToastUtil.show(FindPayPwdActivity.this, getString(R.string.tel_vcode_blank));
            return;
        }

        // The second argument is always the empty string.
        mChangePhoneCheckBiz.request(vCode, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, a pending runnable would keep changing the button text after destruction,
        // and the timer would still fire onFinish.
        mHandler.removeCallbacks(runnable);
        if (mVcodeTimer != null) {
            mVcodeTimer.cancel();
        }
    }
}
