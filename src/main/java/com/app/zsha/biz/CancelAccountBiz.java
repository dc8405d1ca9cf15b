/*
 * Requests deletion of the current account, sending only the stored token info as the key. Any
 * response from the inherited HTTP flow calls onSuccess without reading the body. A failure calls
 * onFail with the message and code. Both calls are skipped when no listener was given.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注销当前账号
 */
public class CancelAccountBiz extends HttpBiz {

    private OnCancelAccountListener mListener;

    public CancelAccountBiz(OnCancelAccountListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This class clears no local data; it only posts the request.
        doOInPost(HttpConstants.CANCELACCOUT, params);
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

    public interface OnCancelAccountListener {
        void onSuccess();

        void onFail(String msg, int code);
    }
}
