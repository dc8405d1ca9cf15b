/*
 * Shows the amount of a finished transfer, read from the transfer field of the wallet bean that
 * the transfer screen passes in, with a button that closes the screen.
 */
package com.app.zsha.mine.wallet.old;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.zsha.R;
import com.app.zsha.city.bean.WalletBean;

public class MineWalletTransferDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView mTransferAmountTv;
    private WalletBean mWalletBean;

    @Override
    protected void onCreate(Bundle savedInstanceState, String id) {
        setContentView(R.layout.mine_wallet_transfer_detail_activity);
    }

    @Override
    protected void findView() {
        mTransferAmountTv = (TextView) findViewById(R.id.transfer_amount_tv);
        findViewById(R.id.finish_tv).setOnClickListener(this);
    }

    @Override
    protected void initialize() {
        mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");
        updateUI();
    }

    private void updateUI() {
        // Without the extra, the amount label keeps its layout text.
        if (mWalletBean == null) {
            return;
        }
        // The leading space and currency sign are added to the stored amount string as it is.
        mTransferAmountTv.setText(" ¥" + mWalletBean.transfer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.finish_tv:
                finish();
                break;
        }
    }

}
