/*
 * Shows a bottom sheet offering Alipay or WeChat and then pays in two steps. PayOrderBiz first
 * registers the order with the server for the chosen channel. Only when that succeeds is the
 * matching PayBase client started with the same pay id and price. This object listens for the
 * client's final result and toasts it. A failure in the first step is toasted directly.
 */
package com.app.zsha.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.app.library.utils.ToastUtil;
import com.app.zsha.R;
import com.app.zsha.bean.PayResult;
import com.app.zsha.biz.PayOrderBiz;
import com.app.zsha.pay.AliPay;
import com.app.zsha.pay.PayBase;
import com.app.zsha.pay.WxPay;

/**
 * 底部选择支付宝或微信支付一笔已下的订单（payId、金额），由支付结果提示成败
 */
public class PayChoiceDialog implements PayBase.OnPayResultListener {
    private final Activity mActivity;
    private final String mPayId;
    private final String mPrice;

    public PayChoiceDialog(Activity activity, String payId, String price) {
        mActivity = activity;
        mPayId = payId;
        mPrice = price;
    }

    public void showDialog(boolean cancelable, String title) {
        // Reuses the photo-chooser layout, whose two option views are relabelled below:
        // local_phone becomes Alipay and take_phone becomes WeChat.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.person_photo_dialog, null);
        final Dialog dialog = new Dialog(mActivity, R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        ((TextView) view.findViewById(R.id.local_phone)).setText("支付宝支付");
        ((TextView) view.findViewById(R.id.take_phone)).setText("微信支付");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every button, cancel included, closes the sheet first.
                dialog.dismiss();
                if (v.getId() != R.id.take_phone_cancel) {
                    // Any button other than cancel pays. local_phone selects Alipay and the other
                    // selects WeChat.
                    pay(v.getId() == R.id.local_phone);
                }
            }
        };
        for (int id : new int[]{R.id.local_phone, R.id.take_phone, R.id.take_phone_cancel}) {
            view.findViewById(id).setOnClickListener(listener);
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private void pay(final boolean alipay) {
        new PayOrderBiz(new PayOrderBiz.OnPayListener() {
            @Override
            public void onPayOk(PayResult result) {
                PayBase pay = alipay ? new AliPay(mActivity) : new WxPay(mActivity);
                pay.setOnPayResultListener(PayChoiceDialog.this);
                pay.setOutTradeNo(mPayId);
                // The notify URL comes from the first step's reply, and a null reply leaves it
                // null.
                pay.setNotifyUrl(result == null ? null : result.notify_url);
                pay.pay("私人专属服务", "私人专属服务", mPrice);
            }

            @Override
            public void onPayFail(String msg, int code) {
                ToastUtil.show(mActivity, msg);
            }
        }).request(mPayId, 0, mPrice, "", alipay ? "alipay" : "wx");
    }

    @Override
    public void onPayOk() {
        ToastUtil.show(mActivity, "恭喜，支付成功");
    }

    @Override
    public void onPayFail(String message) {
        ToastUtil.show(mActivity, message);
    }
}
