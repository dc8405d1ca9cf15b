/*
 * Posts a comment on the moment given by mid, or a reply to another member's comment. request
 * sends the stored token info, mid, content and reply_member_id. onResponse hands the raw response
 * string to onAddSuccess as the new reply id, and failures go to onAddFail.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论朋友圈，或回复某人的评论；成功返回新评论 id
 */
public class AddMomentReplyBiz extends HttpBiz {

    private OnAddMomentCallBackListener mListener;

    public AddMomentReplyBiz(OnAddMomentCallBackListener listener) {
        mListener = listener;
    }

    public void request(String mid, String content, String replyMemberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("mid", mid);
            params.put("content", content);
            // When replyMemberId is null, org.json drops the key, so the body holds only the key,
            // mid and content. Nothing in this class tells a reply apart from a plain comment.
            params.put("reply_member_id", replyMemberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.ADD_MOMENT_REPLY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAddSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(message, errorCode);
        }
    }

    public interface OnAddMomentCallBackListener {
        void onAddSuccess(String replyId);

        void onAddFail(String error, int errorCode);
    }
}
