/*
 * Handles a wallet withdrawal. The screen shows the available balance from the launching intent
 * and lets the user pick one of two channels. It checks the entered amount and then asks for the
 * pay password in a dialog. Only after the password is confirmed does WalletWithdrawBiz get the
 * channel code, amount and password. Success returns RESULT_OK and closes the screen.
 */
package com.app.zsha.mine.wallet.old;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.Cash;
import com.app.zsha.biz.WalletWithdrawBiz;
import com.app.zsha.city.bean.WalletBean;
import com.app.zsha.shop.widget.PayPasswordView;
import com.app.zsha.shop.widget.PaymentDialogWidget;
import com.app.zsha.utils.EditTextUtil;

/**
 * 钱包提现到支付宝或微信：金额不超过可用余额，输入支付密码后提交。
 * 可用余额取自 "extra:wallet_data"（WalletBean）或 "extra:cash"（Cash）
 */
public class MineWalletWithdrawalActivity extends BaseFragmentActivity implements View.OnClickListener {
    private EditText mAmountEt;
    private ImageView mAlipaySelectIv;
    private ImageView mWechatSelectIv;
    /**
     * Channel choice. It starts on Alipay and is sent as "alipay" or "wxpay" on submit.
     */
    private boolean bAlipayType = true;
    /**
     * Balance as text, or null when neither extra was supplied. Null skips the balance check, and
     * the label then shows 0.00.
     */
    private String mAvailable;
    private PaymentDialogWidget mPaymentDialog;
    private WalletWithdrawBiz mWithdrawBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_wallet_withdrawal_activity);
    }

    @Override
    protected void findView() {
        mAmountEt = (EditText) findViewById(R.id.withdrawal_amount_et);
        mAlipaySelectIv = (ImageView) findViewById(R.id.alipay_selected_iv);
        mWechatSelectIv = (ImageView) findViewById(R.id.wechat_selected_iv);
        findViewById(R.id.alipay_edit_rela).setOnClickListener(this);
        findViewById(R.id.wechat_edit_rela).setOnClickListener(this);
        findViewById(R.id.withdrawal_rela).setOnClickListener(this);
        EditTextUtil.editWatcher(mAmountEt);
    }

    @Override
    protected void initialize() {
        WalletBean wallet = getIntent().getParcelableExtra("extra:wallet_data");
        Cash cash = getIntent().getParcelableExtra("extra:cash");
        // The wallet extra wins when both extras are present.
        mAvailable = wallet != null ? wallet.cash : cash != null ? cash.cash : null;
        ((TextView) findViewById(R.id.available_balance_tv)).setText("可用余额 ¥" + (mAvailable == null ? "0.00" : mAvailable));
        mWithdrawBiz = new WalletWithdrawBiz(new WalletWithdrawBiz.OnWithDrawListener() {
            @Override
            public void onSuccess() {
                ToastUtil.show(MineWalletWithdrawalActivity.this, "提现申请已提交");
                // RESULT_OK tells the opener that a withdrawal was submitted.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFail(String message, int type) {
                ToastUtil.show(MineWalletWithdrawalActivity.this, message);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_edit_rela:
            case R.id.wechat_edit_rela:
                // Both rows share one branch. The tapped row sets the flag, and exactly one check
                // mark stays visible.
                bAlipayType = v.getId() == R.id.alipay_edit_rela;
                mAlipaySelectIv.setVisibility(bAlipayType ? View.VISIBLE : View.GONE);
                mWechatSelectIv.setVisibility(bAlipayType ? View.GONE : View.VISIBLE);
                break;
            case R.id.withdrawal_rela:
                final String amount = mAmountEt.getText().toString().trim();
                // Rejects empty text, a leading dot and a zero value such as "0.00". Float.valueOf
                // throws NumberFormatException on text it cannot parse, such as "1.2.3".
                if (TextUtils.isEmpty(amount) || amount.startsWith(".") || Float.valueOf(amount) == 0) {
                    ToastUtil.show(this, "请输入正确金额");
                    return;
                }
                // Compared as floats: with mAvailable "100.00", an amount of "100" passes and
                // "100.01" is refused.
                if (mAvailable != null && Float.valueOf(mAvailable) < Float.valueOf(amount)) {
                    ToastUtil.show(this, "输入金额超过可用余额");
                    return;
                }
                // amount is final so the password callback sends exactly the value that passed the
                // checks.
                mPaymentDialog = new PaymentDialogWidget(this, PayPasswordView.getInstance("提现", "¥" + amount, this,
                        new PayPasswordView.OnPayListener() {
                            @Override
                            public void onCancelPay() {
                                mPaymentDialog.dismiss();
                            }

                            @Override
                            public void onSurePay(String password) {
                                // The dialog closes before the request. On failure only a toast
                                // shows, so the screen stays open for another try.
                                mPaymentDialog.dismiss();
                                mWithdrawBiz.request(bAlipayType ? "alipay" : "wxpay", amount, password);
                            }
                        }).getView());
                mPaymentDialog.show();
                break;
        }
    }
}
