/*
 * Rebinds one wallet account. The caller passes the current WeChat account as extra:wx_acc or the
 * Alipay account as extra:ali_acc, which prefills the account field and sets mIsWx. On confirm
 * both fields must be non-blank, and then WalletBindBiz sends the payment password with the
 * account placed in the Alipay or WeChat slot chosen by mIsWx. On success the matching bound flag
 * is cached in DaoSharedPreferences and the screen closes; on failure the returned message is
 * shown.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.WalletBindBiz;
import com.app.zsha.db.DaoSharedPreferences;

/**
 * 我的钱包 绑定新账户界面
 */

public class MyWalletAddActivity extends BaseActivity implements View.OnClickListener {

    private EditText mAccountEt;
    private EditText mPwEt;
    private WalletBindBiz mBindBiz;
    /**
     * False unless a non-empty WeChat extra arrives, so with no extras the entry is treated as
     * Alipay.
     */
    private boolean mIsWx = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String accessToken) {
        setContentView(R.layout.my_wallet_add_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.sure_btn).setOnClickListener(this);
        mAccountEt = (EditText) findViewById(R.id.account_et);
        mPwEt = (EditText) findViewById(R.id.pw_et);
    }

    @Override
    protected void initialize() {
        String wx = getIntent().getStringExtra("extra:wx_acc");
        String ali = getIntent().getStringExtra("extra:ali_acc");
        if (!TextUtils.isEmpty(wx)) {
            mAccountEt.setText(wx);
            mIsWx = true;
        }
        // Applied after the WeChat check, so if both extras are present the field shows the Alipay
        // account while mIsWx stays true.
        if (!TextUtils.isEmpty(ali)) {
            mAccountEt.setText(ali);
        }

        mBindBiz = new WalletBindBiz(new WalletBindBiz.OnBindListener() {
            @Override
            public void onBindSuccess() {
                // 缓存是否绑定支付宝或微信
                if (mIsWx) {
                    DaoSharedPreferences.getInstance().setIsHadBindWxPay(true);
                } else {
                    DaoSharedPreferences.getInstance().setIsHadBindAliPay(true);
                }
                ToastUtil.show(MyWalletAddActivity.this, "账户绑定成功");
                finish();
            }

            @Override
            public void onBindFail(String desc, int code) {
                ToastUtil.show(MyWalletAddActivity.this, desc);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                // Blank checks use trimmed text, but the request below sends the text untrimmed.
                if (mAccountEt.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请输入绑定账号");
                    return;
                }
                if (mPwEt.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请输入互啪支付密码");
                    return;
                }
                // The second request argument carries the Alipay account and the third the WeChat
                // account; the other slot gets an empty string.
                if (mIsWx) {
                    mBindBiz.request(mPwEt.getText().toString(), "", mAccountEt.getText().toString());
                } else {
                    mBindBiz.request(mPwEt.getText().toString(), mAccountEt.getText().toString(), "");
                }
                break;
            default:

        }
    }
}
