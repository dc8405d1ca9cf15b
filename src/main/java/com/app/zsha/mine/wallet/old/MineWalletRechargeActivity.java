/*
 * Tops up the wallet in three steps. First, judgeInput checks the typed amount. Next,
 * CreateRechargeOrderBiz creates a recharge order for that amount. Then CityCashPayBiz requests
 * payment data for the order, after which AliPay or WxPay runs the payment using the order's
 * pay_id, subject and amount and the returned notify url. bAlipayType selects between the two, and
 * it is read when each callback fires, not when the recharge button is pressed. mRechargeOrder
 * carries the order from the first callback to the second. onPayOk finishes the screen with
 * RESULT_OK, while every failure only shows a toast.
 */
package com.app.zsha.mine.wallet.old;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.library.activity.BaseFragmentActivity;
import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.city.bean.PayZjzResult;
import com.app.zsha.city.bean.RechargeOrder;
import com.app.zsha.city.bean.WalletBean;
import com.app.zsha.city.biz.CityCashPayBiz;
import com.app.zsha.city.biz.CreateRechargeOrderBiz;
import com.app.zsha.pay.AliPay;
import com.app.zsha.pay.PayBase;
import com.app.zsha.pay.WxPay;
import com.app.zsha.utils.EditTextUtil;

/**
 * 钱包充值
 */
public class MineWalletRechargeActivity extends BaseFragmentActivity implements View.OnClickListener, PayBase.OnPayResultListener {

    private WalletBean mWalletBean;

    //充值金额
    private EditText mRechargeAmountEt;
    /**
     * Trimmed text of the amount field. judgeInput sets it, and it is sent as the order amount.
     */
    private String mRechargeAmount;
    //选择支付方式
    private boolean bAlipayType = true;
    /**
     * Only one of the two tick images is visible at a time. onClick keeps them in step with
     * bAlipayType.
     */
    private ImageView mAlipaySelectIv;
    private ImageView mWechatSelectIv;

    //生成充值订单
    private CreateRechargeOrderBiz mCreateRechargeOrderBiz;
    /**
     * Order from the last successful create call. The pay callback reads its pay_id, subject and
     * order_amount.
     */
    private RechargeOrder mRechargeOrder;

    //钱包支付
    private CityCashPayBiz mPayBiz;

    @Override
    protected void onCreate(Bundle savedInstanceState, String tag) {
        setContentView(R.layout.mine_wallet_recharge_activity);
    }

    @Override
    protected void findView() {
        RelativeLayout alipayEditLayout = (RelativeLayout)findViewById(R.id.alipay_edit_rela);
        RelativeLayout wechatEditLayout = (RelativeLayout)findViewById(R.id.wechat_edit_rela);

        mRechargeAmountEt = (EditText)findViewById(R.id.recharge_amound_et);
        mAlipaySelectIv = (ImageView)findViewById(R.id.alipay_selected_iv);
        mWechatSelectIv = (ImageView)findViewById(R.id.wechat_selected_iv);

        alipayEditLayout.setOnClickListener(this);
        wechatEditLayout.setOnClickListener(this);
        findViewById(R.id.recharge_rela).setOnClickListener(this);

        EditTextUtil.editWatcher(mRechargeAmountEt);
    }

    @Override
    protected void initialize() {
        mWalletBean = getIntent().getParcelableExtra("extra:wallet_data");

        //初始化支付回调
        initBiz();
    }

    private void initBiz() {
        //生成充值订单
        mCreateRechargeOrderBiz = new CreateRechargeOrderBiz(new CreateRechargeOrderBiz.OnCreateRechargeOrderListener() {
            @Override
            public void onSuccess(RechargeOrder rechargeOrder) {
                // Closes the create-order dialog and then opens another one for the pay request
                // that follows.
                dismissProgressDialog();
                mRechargeOrder = rechargeOrder;
                // A null order only closes the dialog: no payment starts and no message is shown.
                if (rechargeOrder != null) {
                    showLoadingProgressDialog();
                    if (bAlipayType) {
                        // Both branches send the order's pay_id and amount as strings with an
                        // empty second argument. Only the third argument differs: "1" for the
                        // AliPay path and "2" for WxPay.
                        mPayBiz.request("" + rechargeOrder.pay_id, "", "1", "" + rechargeOrder.order_amount);
                    } else {
                        mPayBiz.request("" + rechargeOrder.pay_id, "", "2", "" + rechargeOrder.order_amount);
                    }
                }
            }

            @Override
            public void onFail(String msg, int code) {
                ToastUtil.show(MineWalletRechargeActivity.this, msg);
                dismissProgressDialog();
            }
        });

        //生成支付
        mPayBiz = new CityCashPayBiz(new CityCashPayBiz.OnCashPayListener() {
            @Override
            public void onSuccess(PayZjzResult payZjzResult) {
                dismissProgressDialog();
                // bAlipayType is read again here, so it must still hold the method that was used
                // for the pay request above.
                if (bAlipayType) {      //支付宝支付
                    AliPay payAli = new AliPay(MineWalletRechargeActivity.this);
                    payAli.setOnPayResultListener(MineWalletRechargeActivity.this);
                    // The pay_id is the out trade number and the notify url comes from the pay
                    // result. The order subject is passed as both of the first two pay arguments.
                    payAli.setOutTradeNo("" + mRechargeOrder.pay_id);
                    payAli.setNotifyUrl(payZjzResult.notify_url);
                    payAli.pay(mRechargeOrder.subject, mRechargeOrder.subject, "" + mRechargeOrder.order_amount);
                } else {                //微信支付
                    WxPay payWx = new WxPay(MineWalletRechargeActivity.this);
                    payWx.setOnPayResultListener(MineWalletRechargeActivity.this);
                    payWx.setOutTradeNo("" + mRechargeOrder.pay_id);
                    payWx.setNotifyUrl(payZjzResult.notify_url);
                    payWx.pay(mRechargeOrder.subject, mRechargeOrder.subject, "" + mRechargeOrder.order_amount);
                }
            }

            @Override
            public void onFail(String msg, int code) {
                dismissProgressDialog();
                ToastUtil.show(MineWalletRechargeActivity.this, msg);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alipay_edit_rela:             //支付宝充值
                mAlipaySelectIv.setVisibility(View.VISIBLE);
                mWechatSelectIv.setVisibility(View.GONE);
                bAlipayType = true;
                break;
            case R.id.wechat_edit_rela:             //微信支付
                mWechatSelectIv.setVisibility(View.VISIBLE);
                mAlipaySelectIv.setVisibility(View.GONE);
                bAlipayType = false;
                break;

            case R.id.recharge_rela:                //钱包充值
                walletRecharge();
                break;
        }

    }

    private void walletRecharge() {
        if (judgeInput()) {
            // This dialog stays open until one of the order or pay callbacks closes it.
            showLoadingProgressDialog();
            mCreateRechargeOrderBiz.request(mRechargeAmount);
        }
    }

    //判断输入
    private boolean judgeInput() {
        // Rejects three kinds of amount with a toast: an empty one, one that starts with a dot
        // such as ".5", and one that parses to zero such as "0.00". An amount like "12.5" passes
        // and stays in mRechargeAmount.
        mRechargeAmount = mRechargeAmountEt.getText().toString().trim();
        if (TextUtils.isEmpty(mRechargeAmount)) {
            ToastUtil.show(this, "请输入充值金额");
            return false;
        }
        // This check runs before parsing, so ".5", which Float.valueOf would accept as 0.5, is
        // still refused.
        if (mRechargeAmount.substring(0, 1).equals(".")){
            ToastUtil.show(this, "请输入正确金额");
            return false;
        }
        // "0", "0.0" and "00" all parse to 0 and are refused here.
        if (Float.valueOf(mRechargeAmount) == 0){
            ToastUtil.show(this, "充值金额不能为0");
            return false;
        }
        return true;
    }

    @Override
    public void onPayOk() {
        dismissProgressDialog();
        ToastUtil.showImage(this, R.drawable.icon_pay_success);
        // RESULT_OK lets MineWalletActivity fetch the balance again after this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPayFail(String errorCode) {
        dismissProgressDialog();
        // An empty error code falls back to a generic failure text. Otherwise the code itself is
        // shown.
        if (TextUtils.isEmpty(errorCode)) {
            ToastUtil.show(this, "抱歉，支付失败");
        } else {
            ToastUtil.show(this, errorCode);
        }
    }
}
