/*
 * Likes or unlikes either a moment or one reply under it, choosing one of four URLs from status
 * and isReply. When the server replies, status is echoed to the listener.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 点赞（status 1）或取消点赞动态；isReply 时对象是动态下的一条评论
 */
public class MomentLikeBiz extends HttpBiz {

    private OnCallBackListener mListener;
    /**
     * Status of the latest request, returned in onGetSuccess.
     */
    private int mStatus;

    public MomentLikeBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int status, String mid, String replyId, boolean isReply) {
        mStatus = status;
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("mid", mid);
            // reply_id is sent for a moment like too; only the URL differs between a moment target
            // and a reply target.
            params.put("reply_id", replyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url;
        // Example: isReply true with status 1 gives MOMENT_SON_LIKE, and isReply false with status
        // 0 gives MOMENT_REMOVE_LIKE. Any status other than 1 counts as removal.
        if (isReply) {
            url = status == 1 ? HttpConstants.MOMENT_SON_LIKE : HttpConstants.MOMENT_SON_REMOVE_LIKE;
        } else {
            url = status == 1 ? HttpConstants.MOMENT_LIKE : HttpConstants.MOMENT_REMOVE_LIKE;
        }
        doOInPost(url, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onGetSuccess(mStatus);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onGetSuccess(int praiseType);

        void onGetFail(String msg, int errorCode);
    }
}
