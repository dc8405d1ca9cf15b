/*
 * Shows the wallet's account balance and available balance, fetched through GetAccountWalletBiz,
 * and leads to the account detail, recharge, withdrawal and transfer screens. initialize creates
 * the request object and starts the first fetch. Its success callback stores the WalletBean and
 * redraws both balances. The recharge, withdrawal and transfer buttons do nothing until a
 * WalletBean has arrived, because each one passes it on as the "extra:wallet_data" extra. The
 * balances are fetched again when the recharge screen returns RESULT_OK or when broadcast action
 * 41 arrives.
 */
package com.app.zsha.mine.wallet.old;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.bean.WalletBean;
import com.app.zsha.city.biz.GetAccountWalletBiz;

public class MineWalletActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Request code that lets onActivityResult recognise a result from the recharge screen.
     */
    private static final int REQUEST_RECHARGE_DATA = 256;

    private TextView mAccountBalanceTv;
    private TextView mAvailableBalanceTv;

    private GetAccountWalletBiz mGetAccountWalletBiz;
    /**
     * Latest wallet data from the server. It stays null until the first successful fetch.
     */
    private WalletBean mWalletBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_wallet_activity);
    }

    @Override
    protected void findView() {
        mAccountBalanceTv = (TextView)findViewById(R.id.account_balance_tv);
        mAvailableBalanceTv = (TextView)findViewById(R.id.available_balance_tv);

        findViewById(R.id.account_detail_tv).setOnClickListener(this);
        findViewById(R.id.recharge_rela).setOnClickListener(this);
        findViewById(R.id.withdrawal_rela).setOnClickListener(this);
        findViewById(R.id.transfer_rela).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mGetAccountWalletBiz = new GetAccountWalletBiz(new GetAccountWalletBiz.OnGetAccountWalletListener() {
            @Override
            public void onSuccess(WalletBean walletBean) {
                // A null bean leaves both the stored data and the text views as they were.
                if (walletBean != null) {
                    mWalletBean = walletBean;
                    updateUI();
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MineWalletActivity.this, msg);
            }
        });
        mGetAccountWalletBiz.request();
    }

    /**
     * Writes both balances with a "¥" prefix and shows ¥0.00 for a null field. For example, a
     * balance of 12.5 shows as ¥12.5 and is not padded to two decimals. It must be called only
     * after mWalletBean is set.
     */
    private void updateUI() {
        //1. 账户余额
        mAccountBalanceTv.setText(mWalletBean.balance == null ? "¥0.00" : "¥" + mWalletBean.balance);

        //2. 可用余额
        mAvailableBalanceTv.setText(mWalletBean.cash == null ? "¥0.00" : "¥" + mWalletBean.cash);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_detail_tv:        //账户明细
                startIntent(MineWalletAccountDetailActivity.class);
                break;
            case R.id.recharge_rela:            //钱包充值
                // The same guard is used for all three wallet actions: a tap before the first
                // fetch succeeds does nothing.
                if (mWalletBean == null) {
                    return;
                }
                Intent rechargeIntent = new Intent();
                rechargeIntent.putExtra("extra:wallet_data", mWalletBean);
                rechargeIntent.setClass(MineWalletActivity.this, MineWalletRechargeActivity.class);
                // Only this screen is started for a result, so that a successful recharge can
                // trigger the refresh in onActivityResult.
                startActivityForResult(rechargeIntent, REQUEST_RECHARGE_DATA);
                break;
            case R.id.withdrawal_rela:          //存入提现
                if (mWalletBean == null) {
                    return;
                }

                Intent withdrawalIntent = new Intent();
                withdrawalIntent.putExtra("extra:wallet_data", mWalletBean);
                withdrawalIntent.setClass(MineWalletActivity.this, MineWalletWithdrawalActivity.class);
                startActivity(withdrawalIntent);
                break;
            case R.id.transfer_rela:            //转账
                if (mWalletBean == null) {
                    return;
                }

                Intent transferIntent = new Intent();
                transferIntent.putExtra("extra:wallet_data", mWalletBean);
                transferIntent.setClass(MineWalletActivity.this, MineWalletTransferFriendActivity.class);
                startActivity(transferIntent);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK refetches, so a cancelled recharge keeps the shown balances.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_RECHARGE_DATA:     //充值成功刷新数据
                    mGetAccountWalletBiz.request();
                    break;
            }
        }
    }

    @Override
    protected void onReceiveBroadcast(int action) {
        // Action 41 refetches the same way a successful recharge does. Any other action is
        // ignored.
        if (action == 41) {
            mGetAccountWalletBiz.request();
            return;
        }
    }
}
