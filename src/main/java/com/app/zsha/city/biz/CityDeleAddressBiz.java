/*
 * Deletes one saved address by its id under the current login token. It tells the listener only
 * success, or failure with the message and code; the response body is not read.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class CityDeleAddressBiz extends HttpBiz {

    private OnDeleAddressListener mListener;

    public CityDeleAddressBiz(OnDeleAddressListener listener) {
        mListener = listener;
    }

    /**
     * Only the id and the token are sent. Refreshing any list that still shows the address is left
     * to the caller after onSuccess.
     */
    public void request(String address_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("address_id", address_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.DELE_ADDRESS, params);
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

    public interface OnDeleAddressListener {
        void onSuccess();

        void onFail(String errMsg, int errorCode);
    }
}
