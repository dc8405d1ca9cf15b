/*
 * Posts a new comment with a module type, an item id and the text. The listener only learns
 * success or failure, because the server reply is discarded.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论（type 为模块，如 405 工单）
 */
public class CommentReleaseBiz extends HttpBiz {

    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess();

        void onFailure(String msg, int code);
    }

    public CommentReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String type, String id, String content) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("type", type);
            json.put("id", id);
            // content is sent as given; an empty string is not rejected here.
            json.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.COMMENT_RELEASE, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // No response data reaches the listener, so a caller that wants the new comment
            // reloads the list, for example with CommentListBiz.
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
