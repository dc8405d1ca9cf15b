/*
 * Sends an application id with the token to REJECT_FRIEND and tells the listener whether the call
 * succeeded. No response content is parsed or passed on.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拒绝好友申请
 */
public class RejectFriendBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public RejectFriendBiz(OnAcceptListener listener) {
        mListener = listener;
    }

    public void request(String applyId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null applyId leaves apply_id out of the body, since org.json removes keys that are
            // set to null.
            params.put("apply_id", applyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request is posted even when a put threw; the exception is only logged by
        // printStackTrace.
        doOInPost(HttpConstants.REJECT_FRIEND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // result and requestCode are unused; success is reported every time this override
            // runs.
            mListener.onAcceptSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(message, errorCode);
        }
    }

    public interface OnAcceptListener {
        void onAcceptSuccess();

        void onAcceptFail(String error, int errorCode);
    }
}
