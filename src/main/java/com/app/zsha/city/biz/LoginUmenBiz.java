/*
 * Runs a third-party account login and reports the outcome through one listener, echoing the
 * account type back. requestUmen remembers the type and posts it with both ids. A success reply is
 * stored as the session through LoginBiz.saveLogin, so later requests carry its token. A failure
 * is sorted by its error code.
 */
package com.app.zsha.city.biz;

import android.content.Context;

import com.app.zsha.bean.UserInfo;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with a QQ (account_type 1, openid) or WeChat (2, unionid) account. Status 113 means the
 * account is not registered yet: the listener gets a user with that status and no session.
 */
public class LoginUmenBiz extends HttpBiz {
    private OnListener mListener;
    /**
     * Holds the type from the latest requestUmen call; a callback that arrives before any call
     * reports 0.
     */
    private int mAccountType;

    public LoginUmenBiz(Context context, OnListener listener) {
        mListener = listener;
    }

    public void requestUmen(int accountType, String openid, String unionid) {
        mAccountType = accountType;
        JSONObject params = new JSONObject();
        try {
            params.put("account_type", accountType);
            params.put("openid", openid);
            params.put("unionid", unionid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.LOGIN_UMEN, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        try {
            UserInfo user = LoginBiz.saveLogin(result);
            // Marks the user as a logged-in result, so callers can tell it apart from the status
            // "113" user built in onFailure.
            user.status = String.valueOf(CODE_SUCCESS);
            if (mListener != null) {
                mListener.onSuccess(user, mAccountType);
            }
        } catch (Exception e) {
            // Any exception, including a malformed reply, becomes code -1, which onFailure sends
            // on to onFail.
            onFailure("登录失败", -1, requestCode);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener == null) {
            return;
        }
        if (errorCode == 113) {
            UserInfo user = new UserInfo();
            user.status = "113";
            mListener.onSuccess(user, mAccountType);
        } else {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(UserInfo data, int account_type);

        void onFail(String msg, int code);
    }
}
