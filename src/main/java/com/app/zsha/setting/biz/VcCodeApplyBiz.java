/*
 * Asks the server to send an SMS code for a given scene, either for the bound phone or for a
 * supplied number, through one shared request builder.
 */
package com.app.zsha.setting.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送短信验证码：getPhoneVc 发到当前绑定手机，getNewPhoneVc 发到新手机；type 为使用场景
 */
public class VcCodeApplyBiz extends HttpBiz {

    private OnTelCodeListener mListener;

    public VcCodeApplyBiz(OnTelCodeListener listener) {
        mListener = listener;
    }

    public void getPhoneVc(String type) {
        // A null mobile keeps the "mobile" field out of the request, which is what marks it as the
        // bound-phone case.
        getNewPhoneVc(null, type);
    }

    public void getNewPhoneVc(String mobile, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("type", type);
            if (mobile != null) {
                params.put("mobile", mobile);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Each call sends one request; repeated taps send repeated requests.
        doOInPost(HttpConstants.GET_TEL_CODE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Success only means the request completed; no code or timer data is passed on.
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
