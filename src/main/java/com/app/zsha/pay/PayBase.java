package com.app.zsha.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * One payment through a pay app: the caller sets the listener, the trade number and the server's notify URL, then
 * pays. The answer comes back on the main thread after the pay call returns.
 */
public abstract class PayBase {

    public interface OnPayResultListener {
        void onPayOk();

        void onPayFail(String message);
    }

    protected final Activity mActivity;
    protected String mOutTradeNo;
    protected String mNotifyUrl;
    private OnPayResultListener mListener;

    public PayBase(Activity activity) {
        mActivity = activity;
    }

    public void setOnPayResultListener(OnPayResultListener listener) {
        mListener = listener;
    }

    public void setOutTradeNo(String outTradeNo) {
        mOutTradeNo = outTradeNo;
    }

    public void setNotifyUrl(String notifyUrl) {
        mNotifyUrl = notifyUrl;
    }

    public abstract void pay(String subject, String body, String price);

    /** Runs the pay app's call after the caller's click returns, as the SDKs answer later. */
    protected void later(Runnable call) {
        new Handler(Looper.getMainLooper()).post(call);
    }

    /** A null message means paid. */
    protected void answer(String failMessage) {
        if (mListener == null) return;
        if (failMessage == null) {
            mListener.onPayOk();
        } else {
            mListener.onPayFail(failMessage);
        }
    }
}
