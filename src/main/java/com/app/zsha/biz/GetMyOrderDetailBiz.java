/*
 * Fetches a single order by id and delivers it as an Order. request posts the token key and
 * order_id via doOInPost to the city order detail endpoint. onResponse parses the full reply into
 * Order, and onFailure forwards the message and code. Both are skipped when the listener is null,
 * and both ignore requestCode.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.Order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版订单详情
 */
public class GetMyOrderDetailBiz extends HttpBiz {

    private OnGetOrderListener mListener;

    public GetMyOrderDetailBiz(OnGetOrderListener listener) {
        mListener = listener;
    }

    public void request(String orderId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null orderId removes order_id from the body, because org.json's put drops null
            // values.
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_CITY_ORDER_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The listener gets the parse result directly, with no null check here.
            mListener.onSuccess(parse(result, Order.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetOrderListener {
        void onSuccess(Order order);

        void onFail(String msg, int code);
    }
}
