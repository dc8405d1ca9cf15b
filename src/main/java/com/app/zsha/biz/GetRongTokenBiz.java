/*
 * Asks the backend for a fresh IM token and hands it to a listener. request sends the session key
 * through doOInPost. onResponse pulls the token string out of the reply object. A parse failure is
 * routed through this class's own onFailure, so the listener sees one failure path for both server
 * and parse errors.
 */
package com.app.zsha.biz;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the backend for a new IM token, for when the IM server refused the stored one.
 */
public class GetRongTokenBiz extends HttpBiz {
    private OnGetRongTokenListener mListener;

    public GetRongTokenBiz(OnGetRongTokenListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // getCurrentTokenInfo is called without a qualifier here. It resolves to an inherited
            // method rather than the DaoSharedPreferences singleton that the other bizs call.
            params.put("key", getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_RONG_TOKEN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The body is parsed before the listener null check, so a malformed reply reaches
        // onFailure even when no listener is set. That method then does nothing.
        try {
            // optString yields an empty string when token is missing, and that empty string is
            // still delivered as a success.
            String token = new JSONObject(result).optString("token");
            if (mListener != null) {
                mListener.onGetSuccess(token);
            }
        } catch (JSONException e) {
            // This uses -1 as the code and keeps the original requestCode.
            onFailure(e.getMessage(), -1, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(message, errorCode);
        }
    }

    public interface OnGetRongTokenListener {
        void onGetSuccess(String token);

        void onAcceptFail(String msg, int code);
    }
}
