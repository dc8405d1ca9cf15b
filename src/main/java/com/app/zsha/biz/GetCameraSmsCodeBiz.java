/*
 * Posts only the current token to GET_CAMERA_SMSCODE and passes the raw reply to the listener, or
 * the failure message and code; each camera request class here declares its own OnListener with
 * these same two methods, so one listener object must implement each interface separately.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCameraSmsCodeBiz extends HttpBiz {

    private OnListener mListener;

    public GetCameraSmsCodeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_CAMERA_SMSCODE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply is not parsed, so any structure in it is for the listener to read.
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(String data);

        void onFail(String msg, int code);
    }
}
