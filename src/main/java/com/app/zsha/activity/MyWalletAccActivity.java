/*
 * Shows which Alipay and WeChat accounts are bound to the wallet, starting from the Cash that
 * MyWalletActivity passes under extra:cash. iniView draws each account row from mCash, hides rows
 * whose account is empty, and shows the add entry while either account is missing. Adding opens
 * MyWalletBindActivity with request code 98, and the return fetches the wallet through
 * GetMyWalletCashBiz, whose success replaces mCash and redraws through iniView. The modify entries
 * open MyWalletAddActivity with the current account.
 */
package com.app.zsha.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.Cash;
import com.app.zsha.biz.GetMyWalletCashBiz;

/**
 * 我的钱包 绑定账户界面
 */

public class MyWalletAccActivity extends BaseActivity implements View.OnClickListener {

    private TextView mAliTv;
    private TextView mWxTv;
    private Cash mCash;
    private GetMyWalletCashBiz mGetMyWalletCashBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String accessToken) {
        setContentView(R.layout.my_wallet_acc_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.add_tv).setOnClickListener(this);
        findViewById(R.id.wx_modify_tv).setOnClickListener(this);
        findViewById(R.id.ali_modify_tv).setOnClickListener(this);
        mWxTv = (TextView) findViewById(R.id.wx_tv);
        mAliTv = (TextView) findViewById(R.id.ali_tv);
    }

    @Override
    protected void initialize() {
        // Read before iniView, which dereferences mCash, so the caller must supply this extra.
        mCash = getIntent().getParcelableExtra("extra:cash");
        iniView();
        mGetMyWalletCashBiz = new GetMyWalletCashBiz(new GetMyWalletCashBiz.OnListener() {
            @Override
            public void onSuccess(Cash cash) {
                mCash = cash;
                iniView();
            }

            @Override
            public void onFail(String desc, int code) {
                ToastUtil.show(MyWalletAccActivity.this, desc);
            }
        });
    }

    /**
     * Each account row and its divider are shown only for a non-empty account string;
     * TextUtils.isEmpty treats null and "" alike.
     */
    private void iniView() {
        if (TextUtils.isEmpty(mCash.alipay)) {
            findViewById(R.id.ali_layout).setVisibility(View.GONE);
            findViewById(R.id.ali_line).setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(mCash.alipay)) {
            mAliTv.setText(mCash.alipay);
            findViewById(R.id.ali_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.ali_line).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(mCash.wxpay)) {
            findViewById(R.id.wx_layout).setVisibility(View.GONE);
            findViewById(R.id.wx_line).setVisibility(View.GONE);

        } else if (!TextUtils.isEmpty(mCash.wxpay)) {
            mWxTv.setText(mCash.wxpay);
            findViewById(R.id.wx_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.wx_line).setVisibility(View.VISIBLE);
        }
        // The add entry hides only when both accounts are bound; e.g. Alipay set and WeChat empty
        // keeps it visible.
        if (!(TextUtils.isEmpty(mCash.wxpay)) && !(TextUtils.isEmpty(mCash.alipay))) {
            findViewById(R.id.add_tv).setVisibility(View.GONE);
        } else {
            findViewById(R.id.add_tv).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tv:
                // 98 is matched in onActivityResult to fetch the wallet again after a bind
                // attempt, whatever the result code.
                startActivityForResult(MyWalletBindActivity.class, 98);
                break;
            case R.id.wx_modify_tv:
                //微信修改
                Intent wx = new Intent(this, MyWalletAddActivity.class);
                wx.putExtra("extra:wx_acc", mCash.wxpay);
                startActivity(wx);
                break;
            case R.id.ali_modify_tv:
                //支付宝修改
                Intent intent = new Intent(this, MyWalletAddActivity.class);
                intent.putExtra("extra:ali_acc", mCash.alipay);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 98) {
            mGetMyWalletCashBiz.request();
        }
    }
}
