/*
 * Posts the token and a new nickname to MODIFY_NICKNAME and calls onModifySuccess on reply without
 * looking at the result. Failures pass the message and code to onModifyFail.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称
 */
public class ModifyNickNameBiz extends HttpBiz {

    private OnModifyListener mListener;

    public ModifyNickNameBiz(OnModifyListener listener) {
        mListener = listener;
    }

    public void request(String nickname) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // No length or emptiness check is made here; the nickname is sent as given.
            params.put("nickname", nickname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MODIFY_NICKNAME, params);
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
