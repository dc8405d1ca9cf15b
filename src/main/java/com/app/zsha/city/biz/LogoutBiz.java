/*
 * Sends the stored session token to the logout endpoint and reports back to a listener. The reply
 * is not parsed: onResponse passes the raw text and request code through, and onFailure forwards
 * the message and code. Both skip a null listener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退出登录
 */
public class LogoutBiz extends HttpBiz {

    private OnListener mListener;

    public LogoutBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.LOGOUT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The raw response string goes out unchanged, so any parsing is the listener's job.
            mListener.onSuccess(result, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String result, int requestCode);

        void onFail(String msg, int code);
    }
}
