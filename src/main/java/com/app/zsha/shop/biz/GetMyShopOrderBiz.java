/*
 * Loads one page of a shop's orders filtered by a status string and returns them as Order items.
 * request posts key, page, store_id and status to GET_MY_SHOP_ALL_ORDER; the overridden callbacks
 * forward the parsed list or the failure to the listener.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.Order;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopOrderBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyShopOrderBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int page, String store_id, String status) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("store_id", store_id);
            // Status is a String here, whereas the goods list request sends its status as an int,
            // so the two JSON bodies differ in value type.
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MY_SHOP_ALL_ORDER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The listener gets no page number back, and requestCode is ignored, so a caller
            // appending pages must itself remember which page each reply answers.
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

    public interface OnListener {
        void onSuccess(List<Order> orders);

        void onFail(String error, int errorCode);
    }
}
