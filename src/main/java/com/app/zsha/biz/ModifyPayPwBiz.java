/*
 * Sends a new and an old payment password with the token code to MODIFY_PAY_PASSWORD through
 * doPost. Success is reported without reading the reply.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版修改支付密码：新密码在前，原密码在后
 */
public class ModifyPayPwBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyPayPwBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * Argument order is new first, old second. Both are strings, so swapped arguments compile and
     * are sent under the wrong keys.
     */
    public void request(String newPwd, String oldPwd) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.put("new_paypwd", newPwd);
            params.put("old_paypwd", oldPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.MODIFY_PAY_PASSWORD, params);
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
