/*
 * Fetches the current user's orders filtered by a status value and delivers them as a list of
 * Order. request posts the token key and status via doOInPost. onResponse parses the reply as a
 * JSON list. onFailure forwards the message and error code, and both handlers ignore requestCode.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyOrderListBiz extends HttpBiz {

    private OnGetOrderListener mListener;

    public GetMyOrderListBiz(OnGetOrderListener listener) {
        mListener = listener;
    }

    public void request(int status) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // status is put as an int, so it is sent as a JSON number rather than a string.
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_ORDER_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken subclass carries the generic type List<Order> so that parseList can
            // build typed elements.
            mListener.onSuccess(parseList(result, new TypeToken<List<Order>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetOrderListener {
        void onSuccess(List<Order> orders);

        void onFail(String msg, int errorType);
    }
}
