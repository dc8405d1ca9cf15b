/*
 * Posts a comment on a meeting. request puts the meeting id and the text into the parameters from
 * DataManager.INSTANCE.getKeyAndCompanyId(null) and sends them to
 * HttpConstants.OA_MEETING_COMMENT_RELEASE. The reply body is not read, so the listener gets a
 * bare onSuccess, or onFailure with a message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表会议评论
 */
public class OAMeetingCommentReleaseBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAMeetingCommentReleaseBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id, String content) {
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("id", id);
            // content is sent as given: an empty string is not filtered out here, and only null
            // drops the key.
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_MEETING_COMMENT_RELEASE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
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
