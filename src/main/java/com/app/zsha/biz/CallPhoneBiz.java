/*
 * Asks the server to place a call to a phone number. The caller supplies the token used as the
 * key, instead of it being read from preferences. onResponse parses the reply into a CallPhoneBean
 * and passes it to onCallSuccess, where the caller inspects it. Failures go to onCallFail.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.CallPhoneBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 互啪拨号：服务器接通时 title 为 "ok"，否则返回提示（type 1/2 未实名，3 会员到期）
 */
public class CallPhoneBiz extends HttpBiz {

    private OnCallListener mListener;

    public CallPhoneBiz(OnCallListener listener) {
        mListener = listener;
    }

    public void request(String tokenCode, String phone) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", tokenCode);
            params.put("phone", phone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CALL_PHONE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // parse is inherited; whatever it returns for this body is passed to the listener
            // without checks here.
            mListener.onCallSuccess(parse(result, CallPhoneBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onCallFail(message, errorCode);
        }
    }

    public interface OnCallListener {
        void onCallSuccess(CallPhoneBean bean);

        void onCallFail(String message, int errorCode);
    }
}
