/*
 * Binds a new Alipay or WeChat account to the wallet; MyWalletAccActivity opens it with request
 * code 98. Two row listeners toggle mIsWx and swap the pressed and default backgrounds on the two
 * image buttons, with Alipay selected at start. On confirm, a non-blank account and password are
 * sent through WalletBindBiz with the account in the slot that mIsWx picks. Success caches the
 * bound flag for that type and finishes, after which the caller fetches the wallet again.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.biz.WalletBindBiz;
import com.app.zsha.db.DaoSharedPreferences;

/**
 * 我的钱包 绑定新账户界面
 */

public class MyWalletBindActivity extends BaseActivity implements View.OnClickListener {

    private EditText mAccountEt;
    private EditText mPwEt;
    private ImageButton mWxIb;
    private ImageButton mAliIb;
    private WalletBindBiz mBindBiz;
    /**
     * Starts false to match the Alipay button that findView shows as pressed.
     */
    private boolean mIsWx = false;

    @Override
    protected void onCreate(Bundle savedInstanceState, String accessToken) {
        setContentView(R.layout.my_wallet_bind_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.sure_btn).setOnClickListener(this);
        mWxIb = (ImageButton) findViewById(R.id.wx_ib);
        mWxIb.setBackgroundResource(R.drawable.online_book_default_ic);
        mAccountEt = (EditText) findViewById(R.id.account_et);
        mPwEt = (EditText) findViewById(R.id.pw_et);
        // This listener uses mAliIb, which is assigned a few statements later; that works because
        // clicks arrive only after findView returns.
        findViewById(R.id.wx_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWxIb.setBackgroundResource(R.drawable.online_book_pressed_ic);
                mAliIb.setBackgroundResource(R.drawable.online_book_default_ic);
                mIsWx = true;
            }
        });
        mAliIb = (ImageButton) findViewById(R.id.ali_ib);
        // Alipay starts highlighted while WeChat shows the default drawable, matching mIsWx false.
        mAliIb.setBackgroundResource(R.drawable.online_book_pressed_ic);
        findViewById(R.id.ali_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWxIb.setBackgroundResource(R.drawable.online_book_default_ic);
                mAliIb.setBackgroundResource(R.drawable.online_book_pressed_ic);
                mIsWx = false;
            }
        });
    }

    @Override
    protected void initialize() {
        mBindBiz = new WalletBindBiz(new WalletBindBiz.OnBindListener() {
            @Override
            public void onBindSuccess() {
                // 缓存是否绑定支付宝或微信
                if (mIsWx) {
                    // Only the chosen type's flag is set; the other type's cached flag is left as
                    // it was.
                    DaoSharedPreferences.getInstance().setIsHadBindWxPay(true);
                } else {
                    DaoSharedPreferences.getInstance().setIsHadBindAliPay(true);
                }

                ToastUtil.show(MyWalletBindActivity.this, "账户绑定成功");
                finish();
            }

            @Override
            public void onBindFail(String desc, int code) {
                ToastUtil.show(MyWalletBindActivity.this, desc);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                // Blank checks use trimmed text, but the request sends the untrimmed text.
                if (mAccountEt.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请输入绑定账号");
                    return;
                }
                if (mPwEt.getText().toString().trim().equals("")) {
                    ToastUtil.show(this, "请输入互啪支付密码");
                    return;
            }
                // For WeChat the account goes in the third argument and for Alipay in the second,
                // the same order MyWalletAddActivity uses.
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
