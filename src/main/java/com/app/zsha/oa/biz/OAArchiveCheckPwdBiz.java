/*
 * Sends an archive id and password to the OA check-password endpoint and hands the server's raw
 * result string to the listener without parsing it. Failures pass through with the server message
 * and error code. requestCode is never looked at, so every response of this instance is treated as
 * a password check.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验档案密码
 */
public class OAArchiveCheckPwdBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAArchiveCheckPwdBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * A JSONException while adding the fields is only printed, and the post still goes out with
     * whatever params already holds.
     */
    public void request(String id, String password) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_CHECK_PWD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String result);

        void onFailure(String msg, int code);
    }
}
