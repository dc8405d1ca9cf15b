/*
 * Sets or resets the payment password after an SMS code check. setPayPw posts the stored token
 * info together with the code, the new password and the scene type, all in one request. A response
 * calls onCheckSuccess without reading the body. A failure calls onCheckFail with message and
 * code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 凭短信验证码设置或找回支付密码；type 为发送验证码时的场景（setPayPwd / resetPayPwd）
 */
public class CheckTelCodeBiz extends HttpBiz {

    private OnCheckListener mListener;

    public CheckTelCodeBiz(OnCheckListener listener) {
        mListener = listener;
    }

    public void setPayPw(String vcode, String payPwd, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("vcode", vcode);
            // The password goes into the body exactly as given; this class applies no hashing and
            // no format check.
            params.put("paypwd", payPwd);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CHECK_TEL_CODE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onCheckSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCheckFail(message, errorCode);
        }
    }

    public interface OnCheckListener {
        void onCheckSuccess();

        void onCheckFail(String msg, int code);
    }
}
