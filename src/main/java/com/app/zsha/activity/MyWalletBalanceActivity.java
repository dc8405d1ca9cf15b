/*
 * Balance detail page. It shows the total and available balance from the Cash passed as extra:cash
 * and lists transactions that GetMyWalletCashDealBiz fetches once into MyWalletBalanceAdapter. The
 * adapter is created and attached in findView, before initialize requests the list. The recharge
 * and withdraw links open the wallet screens without passing any data.
 */
package com.app.zsha.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.library.activity.BaseActivity;
import com.app.library.utils.CollectionUtil;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.adapter.MyWalletBalanceAdapter;
import com.app.zsha.bean.Cash;
import com.app.zsha.bean.CashDeal;
import com.app.zsha.biz.GetMyWalletCashDealBiz;
import com.app.zsha.mine.wallet.old.MineWalletRechargeActivity;
import com.app.zsha.mine.wallet.old.MineWalletWithdrawalActivity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的钱包 余额明细界面
 */

public class MyWalletBalanceActivity extends BaseActivity implements View.OnClickListener {

    private TextView mCurrentTv;
    private TextView mAvaliableTv;
    private Cash mCash;
    private MyWalletBalanceAdapter mAdapter;
    private GetMyWalletCashDealBiz mGetMyWalletCashDealBiz;
    private ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState, String accessToken) {
        setContentView(R.layout.my_wallet_balance_activity);
    }

    @Override
    protected void findView() {
        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new MyWalletBalanceAdapter(this);
        mListView.setAdapter(mAdapter);
        findViewById(R.id.recharge_tv).setOnClickListener(this);
        findViewById(R.id.withdraw_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        // Dereferenced right away below, so the caller must supply this extra.
        mCash = getIntent().getParcelableExtra("extra:cash");
        mCurrentTv = (TextView) findViewById(R.id.current_tv);
        mAvaliableTv = (TextView) findViewById(R.id.available_tv);
        // Current balance is cash plus locked, computed as on the wallet home page, while
        // available shows cash alone; e.g. cash "8" and locked "2" as strings give 10元 and 8元.
        mCurrentTv.setText(new BigDecimal(mCash.cash).add(new BigDecimal(mCash.locked)).toString() + "元");
        mAvaliableTv.setText(mCash.cash + "元");

        mGetMyWalletCashDealBiz = new GetMyWalletCashDealBiz(new GetMyWalletCashDealBiz.OnListener() {
            @Override
            public void onSuccess(List<CashDeal> dealist) {
                // An empty result leaves the adapter untouched, so any rows already shown stay and
                // no message appears.
                if (!CollectionUtil.isEmpty(dealist)) {
                    mAdapter.setDataSource(dealist);
                }
            }

            @Override
            public void onFail(String desc, int code) {
                ToastUtil.show(MyWalletBalanceActivity.this, desc);
            }
        });
        mGetMyWalletCashDealBiz.request();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.recharge_tv:
                // Started with only the target class, so this page does not refresh after a
                // recharge or withdrawal.
                startIntent(MineWalletRechargeActivity.class);
                break;
            case R.id.withdraw_tv:
                startIntent(MineWalletWithdrawalActivity.class);
                break;
        }
    }
}
