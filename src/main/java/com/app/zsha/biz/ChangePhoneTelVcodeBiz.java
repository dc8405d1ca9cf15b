/*
 * Requests an SMS verification code for a phone change. It uses the stored token code as the key
 * and sends the body through doPost. The raw response string goes to onTelVcodeSuccess without
 * parsing, and failures reach onTelVcodeFail.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版向绑定手机（mobile 为空时）或新手机发送验证码；成功返回验证码凭据
 */
public class ChangePhoneTelVcodeBiz extends HttpBiz {

    private OnTelVcodeListener mListener;

    public ChangePhoneTelVcodeBiz(OnTelVcodeListener listener) {
        mListener = listener;
    }

    public void request(String mobile) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // If mobile is null, org.json removes the key, so the body holds only the token. An
            // empty string is still sent as "mobile".
            params.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.CHANGE_TEL_VCODE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onTelVcodeSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onTelVcodeFail(message, errorCode);
        }
    }

    public interface OnTelVcodeListener {
        void onTelVcodeSuccess(String data);

        void onTelVcodeFail(String msg, int code);
    }
}
