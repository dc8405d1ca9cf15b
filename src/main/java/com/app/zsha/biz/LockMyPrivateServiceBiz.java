/*
 * Sends the chosen store id with the token code to LOCK_MY_SERVICE through doPost. When the reply
 * arrives it only tells the listener that the call worked, without reading the reply body.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 指定私人专属服务
 */
public class LockMyPrivateServiceBiz extends HttpBiz {

    private OnLockListener mListener;

    public LockMyPrivateServiceBiz(OnLockListener listener) {
        mListener = listener;
    }

    public void request(String storeId) {
        JSONObject params = new JSONObject();
        try {
            // Uses getCurrentTokenCode with doPost rather than getCurrentTokenInfo with doOInPost,
            // so this request goes through that path of HttpBiz.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("store_id", storeId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.LOCK_MY_SERVICE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // result is ignored; success carries no data.
        if (mListener != null) {
            mListener.onLockSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onLockFail(message, errorCode);
        }
    }

    public interface OnLockListener {
        void onLockSuccess();

        void onLockFail(String msg, int code);
    }
}
