/*
 * Adds a moment to, or removes it from, the user's collection, chosen by status. Once the server
 * replies, that status is echoed to the listener.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏（status 1）或取消收藏动态
 */
public class MomentCollectionBiz extends HttpBiz {

    private OnCallBackListener mListener;
    /**
     * Status of the latest request, so the caller can tell which action succeeded.
     */
    private int mStatus;

    public MomentCollectionBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int status, String mid) {
        mStatus = status;
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only exactly 1 picks MOMENT_COLLECTION; 0, 2 or any other value goes to
        // MOMENT_REMOVE_COLLECTION. The status itself is not posted.
        doOInPost(status == 1 ? HttpConstants.MOMENT_COLLECTION : HttpConstants.MOMENT_REMOVE_COLLECTION, params);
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
        void onGetSuccess(int collStatus);

        void onGetFail(String msg, int errorCode);
    }
}
