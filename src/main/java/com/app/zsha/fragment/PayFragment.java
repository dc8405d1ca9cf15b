/*
 * A payment panel whose host sets the pay id, amount, subject, body and result listener through
 * setters. Any of these setters may run before the view exists. On confirm, the panel first
 * registers the payment with PayOrderBiz. Once that succeeds, it hands the trade to the AliPay or
 * WxPay helper chosen by the radio button. Both the server step and the payment helper report back
 * through this fragment's onPayOk and onPayFail, which toast and then forward to the host's
 * OnPayResultListener.
 */
package com.app.zsha.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.app.library.activity.BaseFragment;
import com.app.zsha.R;
import com.app.zsha.bean.PayResult;
import com.app.zsha.bean.Shop;
import com.app.zsha.biz.PayOrderBiz;
import com.app.zsha.pay.AliPay;
import com.app.zsha.pay.PayBase;
import com.app.zsha.pay.WxPay;
import com.app.zsha.utils.ToastUtil;

import java.math.BigDecimal;

/**
 * The pay part of the order, package and membership payment screens: shows the amount, lets the
 * user choose Alipay or WeChat Pay, places the third-party payment for the pay id and tells the
 * screen how it ended.
 */
public class PayFragment extends BaseFragment implements PayBase.OnPayResultListener {

    private TextView mAmountTv;
    private TextView mConfirmTv;
    private String mConfirmText;
    private RadioButton mAlipayRb;
    private OnPayResultListener mListener;
    private String mSubject;
    private String mBody;
    private String mPayPurpose;
    private String mPayId;
    private BigDecimal mPayment;
    private Shop mStore;
    /**
     * When false, only the success toast is suppressed; failure messages are still always shown.
     */
    private boolean mShowToast = true;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, String tag) {
        return inflater.inflate(R.layout.pay_fragment, container, false);
    }

    @Override
    protected void findView() {
        mAmountTv = (TextView) findViewById(R.id.pay_amount_tv);
        mConfirmTv = (TextView) findViewById(R.id.pay_confirm_tv);
        mAlipayRb = (RadioButton) findViewById(R.id.pay_alipay_rb);
        mConfirmTv.setOnClickListener(this);
        // Button text and an amount set before the view was inflated are applied here.
        if (mConfirmText != null) {
            mConfirmTv.setText(mConfirmText);
        }
        if (mPayment != null) {
            setPayment(mPayment);
        }
    }

    @Override
    protected void initialize() {
    }

    public void setOnPayResultListener(OnPayResultListener listener) {
        mListener = listener;
    }

    public void setSubject(String subject) {
        mSubject = subject;
    }

    public void setBody(String body) {
        mBody = body;
    }

    public void setConfirmBtnText(String text) {
        mConfirmText = text;
        if (mConfirmTv != null) {
            mConfirmTv.setText(text);
        }
    }

    public void setPayPurpose(String payPurpose) {
        mPayPurpose = payPurpose;
    }

    public void setStore(Shop store) {
        mStore = store;
    }

    public void setPayId(String payId) {
        mPayId = payId;
    }

    public void setPayment(BigDecimal payment) {
        mPayment = payment;
        if (mAmountTv != null) {
            // This is for display only. For example, 12.345 shows as ¥12.35 with half-up rounding,
            // while the amount sent for payment is the unrounded value.
            mAmountTv.setText("¥" + payment.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
        }
    }

    public void setisshowToast(boolean showToast) {
        mShowToast = showToast;
    }

    @Override
    public void onClick(View v) {
        // Nothing is paid until setPayment has supplied an amount.
        if (v.getId() != R.id.pay_confirm_tv || mPayment == null) {
            return;
        }
        // The channel and price are captured at click time, so the payment helper still uses them
        // if the radio button changes during the server call. For example, an amount of 12.5 is
        // sent as "12.5" but shown as ¥12.50.
        final boolean alipay = mAlipayRb.isChecked();
        final String price = mPayment.toPlainString();
        new PayOrderBiz(new PayOrderBiz.OnPayListener() {
            @Override
            public void onPayOk(PayResult result) {
                PayBase pay = alipay ? new AliPay(getActivity()) : new WxPay(getActivity());
                pay.setOnPayResultListener(PayFragment.this);
                pay.setOutTradeNo(mPayId);
                // The pay id doubles as the trade number. A null server result leaves the notify
                // URL null.
                pay.setNotifyUrl(result == null ? null : result.notify_url);
                pay.pay(mSubject, mBody, price);
            }

            @Override
            public void onPayFail(String msg, int code) {
                // Server-side failures take the same path as failures reported by the payment
                // helper, so both are toasted and forwarded.
                PayFragment.this.onPayFail(msg);
            }
        }).request(mPayId, 0, price, "", alipay ? "alipay" : "wx");
    }

    @Override
    public void onPayOk() {
        if (mShowToast) {
            ToastUtil.show(getActivity(), "支付成功");
        }
        if (mListener != null) {
            mListener.onPayResultOk();
        }
    }

    @Override
    public void onPayFail(String message) {
        ToastUtil.show(getActivity(), message);
        if (mListener != null) {
            mListener.onPayResultFail(message);
        }
    }

    public interface OnPayResultListener {
        void onPayResultOk();

        void onPayResultFail(String message);
    }
}
