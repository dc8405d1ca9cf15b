/*
 * Shows the amount of a finished transfer, read from the transfer field of the wallet bean extra.
 * The finish button sends broadcast code 41, opens the wallet screen and closes this one.
 */
package com.app.zsha.mine.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.activity.BaseUtils;
import com.app.zsha.R;
import com.app.zsha.city.bean.WalletBean;
import com.app.zsha.mine.wallet.old.MineWalletActivity;

/**
 * 转账详情
 */

public class MineWalletTransferDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mTransferAmountTv;
    private WalletBean mWalletBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String s) {

        setContentView(R.layout.mine_wallet_transfer_detail_activity);
    }

    @Override
    protected void findView() {
        mTransferAmountTv = (TextView) findViewById(R.id.transfer_amount_tv);
        findViewById(R.id.finish_tv).setOnClickListener(this);

    }

    @Override
    protected void initialize() {
      mWalletBean=  getIntent().getParcelableExtra("extra:wallet_data");
      updateUI();
    }

    private void updateUI() {
        // Leaves the amount text untouched when no bean was passed.
        if (mWalletBean==null)return;
        mTransferAmountTv.setText(" ¥"+mWalletBean.transfer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_tv:
                BaseUtils.sendBroadcast(this, 41);
                startIntent(MineWalletActivity.class);
                finish();
                break;

        }
    }
}
