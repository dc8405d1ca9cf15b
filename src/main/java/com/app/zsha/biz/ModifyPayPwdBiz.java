/*
 * Posts the current and the new payment password with the token to MODIFY_PAY_PWD through
 * doOInPost. Success carries no data; failure carries the message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改支付密码：原支付密码与新支付密码
 */
public class ModifyPayPwdBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyPayPwdBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * Old password first, new one second. The new one goes out under paypwd, and both are strings,
     * so a swap would not be caught by the compiler.
     */
    public void request(String oldPayPwd, String newPayPwd) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("old_paypwd", oldPayPwd);
            params.put("paypwd", newPayPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MODIFY_PAY_PWD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onModifySuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyFail(message, errorCode);
        }
    }

    public interface OnModifyListener {
        void onModifySuccess();

        void onModifyFail(String msg, int code);
    }
}
