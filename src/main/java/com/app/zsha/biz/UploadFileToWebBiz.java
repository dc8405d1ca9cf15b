/*
 * Sends one id, together with the login token, and tells a listener whether the call succeeded.
 * request puts the token and sid in the body and hands them to the inherited doOAPost, which also
 * takes sid as its first argument. The reply body is not read, so success carries no data.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadFileToWebBiz extends HttpBiz {

    private OnListListener mListener;

    public UploadFileToWebBiz(OnListListener listener) {
        mListener = listener;
    }

    public void request(String sid) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("sid", sid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(sid, params);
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
            // The server message and code pass to onFail unchanged.
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListListener {
        void onSuccess();

        void onFail(String error, int errorCode);
    }
}
