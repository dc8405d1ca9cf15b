/*
 * Posts the current and the new login password with the token to MODIFY_LOGIN_PWD. It reports a
 * bare success, or the failure message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改登录密码：原密码与新密码
 */
public class ModifyPwBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyPwBiz(OnModifyListener listener) {
        mListener = listener;
    }

    /**
     * Order is old then new, matching the keys old_pwd and new_pwd. Both are strings, so the
     * compiler will not catch a swap.
     */
    public void request(String oldPwd, String newPwd) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("old_pwd", oldPwd);
            params.put("new_pwd", newPwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MODIFY_LOGIN_PWD, params);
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
