package com.app.zsha.pay;

import android.app.Activity;

import paysdk.PaySdk;

/**
 * Alipay: the order (trade number, subject, body, price in yuan, notify URL) goes to the Alipay app; its
 * resultStatus 9000 is paid, 8000 still being confirmed, 6001 cancelled, anything else failed.
 */
public class AliPay extends PayBase {

    public AliPay(Activity activity) {
        super(activity);
    }

    @Override
    public void pay(String subject, String body, String price) {
        final String order = "out_trade_no=\"" + mOutTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + price + "\"&notify_url=\"" + mNotifyUrl + "\"";
        later(() -> {
            String status = PaySdk.alipay(mActivity, order);
            if ("9000".equals(status)) {
                answer(null);
            } else if ("8000".equals(status)) {
                answer("支付结果确认中");
            } else if ("6001".equals(status)) {
                answer("支付已取消");
            } else {
                answer("支付失败");
            }
        });
    }
}
