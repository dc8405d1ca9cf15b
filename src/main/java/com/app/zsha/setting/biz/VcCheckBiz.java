/*
 * Verifies an SMS code for either the bound phone or a new number. Both public calls build the
 * same request to VC_CHECK and report only success or failure to the listener.
 */
package com.app.zsha.setting.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 校验短信验证码：vcCheck 校验绑定手机收到的验证码，vcNewPhoneCheck 校验新手机收到的验证码并改绑到该手机
 */
public class VcCheckBiz extends HttpBiz {

    private OnTelCodeListener mListener;

    public VcCheckBiz(OnTelCodeListener listener) {
        mListener = listener;
    }

    public void vcCheck(String vcode, String type) {
        // Passing a null mobile makes this the bound-phone check, because the "mobile" field is
        // then omitted.
        vcNewPhoneCheck(vcode, null, type);
    }

    /**
     * vcode and type are always sent; mobile is added only when it is non-null.
     */
    public void vcNewPhoneCheck(String vcode, String mobile, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("vcode", vcode);
            params.put("type", type);
            if (mobile != null) {
                params.put("mobile", mobile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.VC_CHECK, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is ignored; only the fact of success is reported.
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
