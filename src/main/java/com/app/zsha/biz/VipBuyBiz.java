/*
 * Creates an unpaid order on CREATE_VIP_ORDER and hands its order id to a listener. Both public
 * entry points go through send. send always puts the login token plus exactly one extra field, so
 * a single request never carries both order_type and store_id.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建待支付订单：request 购买 VIP 套餐，clause 重新指定私人专属服务；成功返回订单号
 */
public class VipBuyBiz extends HttpBiz {

    private OnVipBuyListener mListener;

    public VipBuyBiz(OnVipBuyListener listener) {
        mListener = listener;
    }

    public void request(String orderType) {
        send("order_type", orderType);
    }

    public void clause(String storeId) {
        send("store_id", storeId);
    }

    /**
     * name is only ever order_type or store_id, as set by the two callers.
     */
    private void send(String name, String value) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put(name, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CREATE_VIP_ORDER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener == null) {
            return;
        }
        // getString throws when order_id is absent or the reply is not JSON. That case goes to
        // onFail with code -1 instead of onSuccess.
        try {
            mListener.onSuccess(new JSONObject(result).getString("order_id"));
        } catch (JSONException e) {
            mListener.onFail(e.getMessage(), -1);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnVipBuyListener {
        void onSuccess(String orderId);

        void onFail(String msg, int code);
    }
}
