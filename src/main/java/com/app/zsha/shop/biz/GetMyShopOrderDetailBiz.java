/*
 * Fetches the detail of one order by id and delivers a single Order. request posts key and
 * order_id to GET_ORDER_DETAIL; onResponse maps the reply onto Order with parse, and onFailure
 * passes the message and code on.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.Order;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopOrderDetailBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyShopOrderDetailBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String order_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("order_id", order_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_ORDER_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Same Order type as the order list request, but parsed as one object rather than a
            // list.
            mListener.onSuccess(parse(result, Order.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(Order order);

        void onFail(String error, int errorCode);
    }
}
