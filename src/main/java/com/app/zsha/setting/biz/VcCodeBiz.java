/*
 * Checks a code using vcode and type, then calls back success or failure on the listener. Unlike
 * VcCheckBiz, it posts to VERIFY_TEL_CODE and never sends a mobile.
 */
package com.app.zsha.setting.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验发到绑定手机的验证码（设置/找回支付密码）；type 与发送时的场景一致
 */
public class VcCodeBiz extends HttpBiz {

    private OnTelCodeListener mListener;

    public VcCodeBiz(OnTelCodeListener listener) {
        mListener = listener;
    }

    /**
     * type should be the same scene string used when the code was requested.
     */
    public void vcCode(String vcode, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("vcode", vcode);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.VERIFY_TEL_CODE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response body is ignored; only the fact of success is reported.
        if (mListener != null) {
            mListener.onTelCodeSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onTelCodeFail(message, errorCode);
        }
    }

    public interface OnTelCodeListener {
        void onTelCodeSuccess();

        void onTelCodeFail(String msg, int code);
    }
}
