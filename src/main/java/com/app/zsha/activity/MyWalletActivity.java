/*
 * Wallet home page. It fetches the wallet through GetMyWalletCashBiz as soon as it initializes,
 * shows the total balance and caches in DaoSharedPreferences whether WeChat and Alipay accounts
 * are bound. The latest Cash in mCash is passed as extra:cash to the balance detail, withdrawal
 * and bound-account screens. Recharge is started with request code 96, and any return with that
 * code fetches the wallet again.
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
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.wallet.old.MineWalletRechargeActivity;
import com.app.zsha.mine.wallet.old.MineWalletWithdrawalActivity;

import java.math.BigDecimal;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    private Cash mCash;
    private GetMyWalletCashBiz mGetMyWalletCashBiz;
    private TextView mCashTv;

    @Override
    protected void onCreate(Bundle savedInstanceState, String accessToken) {
        setContentView(R.layout.my_wallet_activity);
    }

    @Override
    protected void findView() {
        findViewById(R.id.balance_layout).setOnClickListener(this);
        findViewById(R.id.recharge_layout).setOnClickListener(this);
        findViewById(R.id.withdraw_layout).setOnClickListener(this);
        findViewById(R.id.bind_layout).setOnClickListener(this);
        findViewById(R.id.modify_layout).setOnClickListener(this);
        mCashTv = (TextView) findViewById(R.id.cash_tv);

    }

    @Override
    protected void initialize() {
        // Holds an empty Cash until the first response, so a tap before then passes that empty
        // object to the next screen.
        mCash = new Cash();
        mGetMyWalletCashBiz = new GetMyWalletCashBiz(new GetMyWalletCashBiz.OnListener() {
            @Override
            public void onSuccess(Cash cash) {
                mCash = cash;
                // Total is available cash plus locked funds, added with BigDecimal; e.g. cash
                // "10.50" and locked "2.00" as decimal strings show 12.50元.
                mCashTv.setText(new BigDecimal(mCash.cash).add(new BigDecimal(mCash.locked)).toString() + "元");
                // 缓存是否绑定支付宝或微信
                DaoSharedPreferences.getInstance().setIsHadBindWxPay(!TextUtils.isEmpty(cash.wxpay));
                // The flags follow the server values, so an empty account here resets a flag set
                // earlier by a bind screen.
                DaoSharedPreferences.getInstance().setIsHadBindAliPay(!TextUtils.isEmpty(cash.alipay));
            }

            @Override
            public void onFail(String desc, int code) {
                ToastUtil.show(MyWalletActivity.this, desc);
            }
        });
        mGetMyWalletCashBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.balance_layout:
                //余额明细
                Intent balance = new Intent(this, MyWalletBalanceActivity.class);
                // These screens get mCash as it was at tap time; a later refetch does not reach
                // them.
                balance.putExtra("extra:cash", mCash);
                startActivity(balance);
                break;
            case R.id.recharge_layout:
                //充值
                startActivityForResult(MineWalletRechargeActivity.class, 96);
                break;
            case R.id.withdraw_layout:
                //提现
                Intent withdraw = new Intent(this, MineWalletWithdrawalActivity.class);
                withdraw.putExtra("extra:cash", mCash);
                startActivity(withdraw);
                break;
            case R.id.bind_layout:
                //绑定账户
                Intent bind = new Intent(this, MyWalletAccActivity.class);
                bind.putExtra("extra:cash", mCash);
                startActivity(bind);
                break;
            case R.id.modify_layout:
                //密码修改
                ToastUtil.show(this, "待调整");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 96:
                mGetMyWalletCashBiz.request();
                break;
        }
    }
}
