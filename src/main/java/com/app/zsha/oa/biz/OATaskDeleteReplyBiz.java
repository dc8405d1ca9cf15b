/*
 * Deletes one task reply. request adds the reply id to the DataManager base object and posts it
 * with doOAPost. Success is reported without data, and failure with the message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除工单回复
 */
public class OATaskDeleteReplyBiz extends HttpBiz {

    private final OnDeleteCallbackListener mListener;

    public interface OnDeleteCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }

    public OATaskDeleteReplyBiz(OnDeleteCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If adding the id throws, the error is only printed and the post still goes out without
        // the id.
        doOAPost(HttpConstants.OA_TASK_DELETE_REPLY, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is ignored; any response counts as a completed delete.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
