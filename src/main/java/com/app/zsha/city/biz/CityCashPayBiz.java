/*
 * Posts a payment against pay_id with the pay password, the payment method code and a cash amount.
 * On success it parses the reply into a PayZjzResult and hands it to the listener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.PayZjzResult;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付订单：payment 1 支付宝，2 微信；返回第三方支付的回调地址
 */
public class CityCashPayBiz extends HttpBiz {

    private OnCashPayListener mListener;

    public CityCashPayBiz(OnCashPayListener listener) {
        mListener = listener;
    }

    /**
     * All four values are sent as strings exactly as given, without checking. Org.json drops a
     * null argument from the body, so the server sees that key as missing.
     */
    public void request(String payId, String payPassword, String payment, String cash) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("pay_id", payId);
            params.put("pay_password", payPassword);
            params.put("payment", payment);
            params.put("cash", cash);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_CASH_PAY, params);
    }

    /**
     * The parse step runs only when a listener is registered. With none, the response is discarded
     * unread.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, PayZjzResult.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCashPayListener {
        void onSuccess(PayZjzResult result);

        void onFail(String msg, int code);
    }
}
