/*
 * Asks the server to release the current user's private service at one store and reports the
 * outcome to a single listener. request builds the body from the stored login token and the store
 * id and passes it to the inherited doPost with UNLOCK_MY_SERVICE. The overridden onResponse and
 * onFailure forward the result to the listener.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解除私人专属服务
 */
public class UnlockMyPrivateServiceBiz extends HttpBiz {

    private OnUnlockListener mListener;

    public UnlockMyPrivateServiceBiz(OnUnlockListener listener) {
        mListener = listener;
    }

    public void request(String storeId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("store_id", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.UNLOCK_MY_SERVICE, params);
    }

    /**
     * The reply body is not read, so any success reaches the listener as a plain unlock with no
     * data.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        // With a null listener, both callbacks do nothing.
        if (mListener != null) {
            mListener.onUnlockSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onUnlockFail(message, errorCode);
        }
    }

    public interface OnUnlockListener {
        void onUnlockSuccess();

        void onUnlockFail(String msg, int code);
    }
}
