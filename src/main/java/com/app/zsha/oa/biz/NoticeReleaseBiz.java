/*
 * Sends a reminder about one record to the chosen members, posting to whichever endpoint the
 * caller names.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【OA】提醒所选成员查看某条记录；code 为该模块的提醒动作码
 */
public class NoticeReleaseBiz extends HttpBiz {

    private Callback mCallback;

    public interface Callback {
        void onSuccess();

        void onFailure(String message, int code);
    }

    public NoticeReleaseBiz(Callback callback) {
        mCallback = callback;
    }

    /**
     * code is the endpoint path handed straight to doOAPost, which lets one class serve every
     * module. memberIds is a single string whose format the caller sets.
     */
    public void request(String id, String memberIds, String code) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("id", id);
            json.put("member_ids", memberIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(code, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mCallback != null) {
            // The reply body is not read. Any response counts as success, and onSuccess carries no
            // data.
            mCallback.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mCallback != null) {
            mCallback.onFailure(message, errorCode);
        }
    }
}
