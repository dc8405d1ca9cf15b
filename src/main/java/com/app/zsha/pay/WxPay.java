package com.app.zsha.pay;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

import paysdk.PaySdk;

/**
 * WeChat Pay: pay() hands the order (body, trade number, price, notify URL) to the WeChat app, newPay() a payment the
 * server has already prepared. errCode 0 is paid, -2 cancelled, anything else failed.
 */
public class WxPay extends PayBase {

    public WxPay(Activity activity) {
        super(activity);
    }

    @Override
    public void pay(String subject, String body, String price) {
        Map<String, String> req = new LinkedHashMap<>();
        req.put("body", body);
        req.put("out_trade_no", mOutTradeNo);
        req.put("total_fee", price);
        req.put("notify_url", mNotifyUrl);
        send(req);
    }

    public void newPay(WeiXinPayParam param) {
        Map<String, String> req = new LinkedHashMap<>();
        req.put("appid", param.appid);
        req.put("partnerid", param.partnerid);
        req.put("prepayid", param.prepayid);
        req.put("package", param.packageValue);
        req.put("noncestr", param.noncestr);
        req.put("timestamp", param.timestamp);
        req.put("sign", param.sign);
        send(req);
    }

    private void send(final Map<String, String> req) {
        later(() -> {
            int code = PaySdk.wxpay(mActivity, req);
            if (code == 0) {
                answer(null);
            } else if (code == -2) {
                answer("支付已取消");
            } else {
                answer("支付失败");
            }
        });
    }
}
