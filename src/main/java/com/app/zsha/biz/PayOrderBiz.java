/*
 * Places a payment request for an order and returns the server's reply parsed as a PayResult.
 * request packs the pay id, type, price, payment password and payment method together with the
 * key. It posts them through doPost, where most request classes here use doOInPost. The outcome
 * goes to an OnPayListener as onPayOk or onPayFail.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.PayResult;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单第三方支付下单：payment 为 alipay 或 wx，返回支付回调地址
 */
public class PayOrderBiz extends HttpBiz {

    private OnPayListener mListener;

    public PayOrderBiz(OnPayListener listener) {
        mListener = listener;
    }

    public void request(String payId, int type, String price, String payPassword, String payment) {
        JSONObject params = new JSONObject();
        try {
            // The key here comes from getCurrentTokenCode, not from getCurrentTokenInfo as in the
            // other request classes.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("pay_id", payId);
            params.put("type", type);
            // price is passed on as the caller's string, unchanged; no numeric formatting or
            // validation happens here.
            params.put("price", price);
            // payPassword is placed in the body as given; a null value removes the key under
            // Android's org.json.
            params.put("pay_password", payPassword);
            params.put("payment", payment);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.PAY_ORDER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The listener receives whatever parse builds from result with PayResult.class.
            mListener.onPayOk(parse(result, PayResult.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onPayFail(message, errorCode);
        }
    }

    public interface OnPayListener {
        void onPayOk(PayResult result);

        void onPayFail(String msg, int code);
    }
}
