/*
 * Posts a track comment on an approval, either as a new comment or as a reply. The listener only
 * learns success or failure, because the response body is dropped.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送审批事务追踪评论（comment_id 不为空时为回复）
 */
public class ApproveSendTrackBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public ApproveSendTrackBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String approveId, String content, String commentId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", approveId);
            params.put("content", content);
            // Leaving the key out, rather than sending an empty value, is what separates a new
            // comment from a reply.
            if (!TextUtils.isEmpty(commentId)) {
                params.put("comment_id", commentId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.APPROVE_SEND_TRACK, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // No data is passed on, so a caller that needs the new entry has to reload the list.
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
