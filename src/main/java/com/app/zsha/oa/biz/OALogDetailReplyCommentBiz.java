/*
 * Posts a comment on a log. request adds the log id and the comment text to the parameters from
 * DataManager.INSTANCE.getKeyAndCompanyId(null) and sends them to HttpConstants.OA_LOG_COMMENT.
 * The reply body is ignored, so the listener only learns whether the call succeeded, with the
 * message and code on failure.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论一篇日志
 */
public class OALogDetailReplyCommentBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OALogDetailReplyCommentBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String content) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_LOG_COMMENT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // No comment data is read from the reply, so the new comment is not available from this
        // callback.
        if (mListener != null) {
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

        void onFailure(String msg, int code);
    }
}
