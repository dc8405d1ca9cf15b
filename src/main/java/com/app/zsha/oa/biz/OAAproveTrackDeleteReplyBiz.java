/*
 * Deletes an approval track comment by id and reports the result through OnDeleteCallbackListener.
 * request builds the body from the stored token and company id plus the comment id, and posts it
 * with doOAPost. Both callbacks only forward to the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除自己的审批追踪评论
 */
public class OAAproveTrackDeleteReplyBiz extends HttpBiz {

    private OnDeleteCallbackListener mListener;

    public OAAproveTrackDeleteReplyBiz(OnDeleteCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // Only the comment id is sent; no member or creator flag goes with it, unlike the
            // announcement reply deletion.
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.APPROVE_DELETE_REPLY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response body is ignored, so success carries no data about what was removed.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnDeleteCallbackListener {
        void onSuccess();

        void onFailure(String message, int errorCode);
    }
}
