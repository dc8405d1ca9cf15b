/*
 * Submits a refund request for an order with the token, the reason and an optional JSON array of
 * photos. It then reports bare success, or the failure message and code, to the listener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONArray;

import org.json.JSONException;
import org.json.JSONObject;

public class CityApplyRefundBiz extends HttpBiz {

    private OnRefundListener mListener;

    public CityApplyRefundBiz(OnRefundListener listener) {
        mListener = listener;
    }

    public void request(String order_id, String reason, JSONArray photos) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("order_id", order_id);
            params.put("reason", reason);
            // With no photos the key is left out entirely. An empty JSONArray, by contrast, passes
            // this check and is sent as [].
            if (photos != null) {
                params.put("photos", photos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_APPLY_REFUND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnRefundListener {
        void onSuccess();

        void onFail(String error, int errorCode);
    }
}
