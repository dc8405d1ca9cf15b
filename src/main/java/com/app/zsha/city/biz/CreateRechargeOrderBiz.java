/*
 * Asks the server for a recharge order of the given amount, keyed by the current login token. It
 * parses the reply into a RechargeOrder for the listener; on failure the listener gets the message
 * and code.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.RechargeOrder;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建钱包充值订单
 */
public class CreateRechargeOrderBiz extends HttpBiz {

    private OnCreateRechargeOrderListener mListener;

    public CreateRechargeOrderBiz(OnCreateRechargeOrderListener listener) {
        mListener = listener;
    }

    /**
     * The amount string goes out unchanged under order_amount. For example, "50.00" is sent as the
     * text "50.00", not as a number, and a null amount is dropped from the body.
     */
    public void request(String amount) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("order_amount", amount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.RECHARGE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, RechargeOrder.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCreateRechargeOrderListener {
        void onSuccess(RechargeOrder rechargeOrder);

        void onFail(String msg, int code);
    }
}
