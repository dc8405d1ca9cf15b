/*
 * Builds a partial profile update of avatar, nickname and real name and posts it with the token
 * code to MODIFY_NICK_NAME through doPost. The listener only learns of success, or of the failure
 * message and code; the reply body is not read.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版修改个人资料：头像、昵称、真实姓名，为 null 的项不提交
 */
public class ModifyPersonalInfoBiz extends HttpBiz {

    private OnModifyPersonalInfoListener mListener;

    public ModifyPersonalInfoBiz(OnModifyPersonalInfoListener listener) {
        mListener = listener;
    }

    public void request(String avatar, String nickname, String name) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            // putOpt skips a null value, so a caller changes one field by passing null for the
            // others. An empty string is not null and is sent.
            params.putOpt("avatar", avatar);
            params.putOpt("nickname", nickname);
            params.putOpt("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doPost(HttpConstants.MODIFY_NICK_NAME, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onModifyInfoSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onModifyInfoFail(message, errorCode);
        }
    }

    public interface OnModifyPersonalInfoListener {
        void onModifyInfoSuccess();

        void onModifyInfoFail(String error, int errno);
    }
}
