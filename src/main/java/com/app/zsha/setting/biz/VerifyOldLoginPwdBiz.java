/*
 * Sends the entered login password with the token key for server verification, and reports either
 * plain success or the server's message and code.
 */
package com.app.zsha.setting.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验当前登录密码
 */
public class VerifyOldLoginPwdBiz extends HttpBiz {

    private OnVerifyListener mListener;

    public VerifyOldLoginPwdBiz(OnVerifyListener listener) {
        mListener = listener;
    }

    /**
     * The password is sent as typed; no length check happens here, and an empty string is still
     * sent.
     */
    public void request(String password) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.VERIFY_OLD_LOGIN_PWD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is ignored; only the fact of success is reported.
        if (mListener != null) {
            mListener.onVerifySuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onVerifyFail(message, errorCode);
        }
    }

    public interface OnVerifyListener {
        void onVerifySuccess();

        void onVerifyFail(String msg, int code);
    }
}
