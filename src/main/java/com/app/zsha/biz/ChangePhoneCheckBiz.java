/*
 * Checks an SMS code for a mobile number. The body uses the stored token code as its key and goes
 * through doPost rather than doOInPost. A response calls onQuickLoginSuccess, and a failure calls
 * onQuickLoginFail with message and code. Despite the callback names, nothing in this class logs
 * anyone in.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版校验发到绑定手机的验证码
 */
public class ChangePhoneCheckBiz extends HttpBiz {

    private OnCheckListener mListener;

    public ChangePhoneCheckBiz(OnCheckListener listener) {
        mListener = listener;
    }

    public void request(String vcode, String mobile) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // vcode and mobile are sent unchanged.
            params.put("vcode", vcode);
            params.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.CHANGE_PHONE_CHECK, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onQuickLoginSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onQuickLoginFail(message, errorCode);
        }
    }

    public interface OnCheckListener {
        void onQuickLoginSuccess();

        void onQuickLoginFail(String msg, int code);
    }
}
