/*
 * Answers a request to see the current user's real name. request builds a JSON body from the
 * stored token info, the apply id and the status, then posts it. The inherited HTTP flow later
 * calls onResponse or onFailure, and each passes the outcome on to the listener given at
 * construction. A success carries no data, because the response body is never read.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同意（或拒绝）对方查看实名的申请
 */
public class AcceptAuthLookBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public AcceptAuthLookBiz(OnAcceptListener listener) {
        mListener = listener;
    }

    public void request(String applyId, String status) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("apply_id", applyId);
            // status is sent as the caller's string, unchanged; this class does not check its
            // value.
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.ACCEPT_AUTH_LOOK, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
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
