/*
 * Saves the current user's attendance reminders. request sends the two reminder times and the
 * shake and ring flags, with the stored token and company id, via doOAPost. Success carries no
 * data.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置个人考勤提醒：签到/签退提醒时间（HH:mm），shake、ring 为 "1" 时振动、响铃
 */
public class OASignSetBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OASignSetBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String noticeStart, String noticeEnd, String shake, String ring) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("notice_start", noticeStart);
            params.put("notice_end", noticeEnd);
            // shake and ring are sent as the given strings with no check; a null one drops its key
            // under org.json.
            params.put("shake", shake);
            params.put("ring", ring);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_SIGN_IN_SETTING, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is not read; any response counts as success.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String message, int errorCode);
    }
}
