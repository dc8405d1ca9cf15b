/*
 * Sends the current token and a member id to the NOT_FOLLOW_REMARK endpoint and turns the outcome
 * into one of two listener calls. No response data is passed on: success is a bare notification,
 * and failure passes the server message and error code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对方关注我后不再提醒关注
 */
public class NoFollowRemarkBiz extends HttpBiz {

    /**
     * Set once in the constructor; a null value makes both callbacks no-ops.
     */
    private OnAcceptListener mListener;

    public NoFollowRemarkBiz(OnAcceptListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null memberId is dropped from the body by org.json's put, not sent as null.
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.NOT_FOLLOW_REMARK, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // result and requestCode are not used; any response that reaches this override counts as
        // success.
        if (mListener != null) {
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
