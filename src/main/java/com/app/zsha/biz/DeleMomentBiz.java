/*
 * Deletes one moment by its mid. request posts the stored token info and the mid. The raw response
 * string goes to onSetSuccess, and a failure goes to onSetFail with message and code. Each call
 * happens only when a listener exists.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除自己的一条朋友圈
 */
public class DeleMomentBiz extends HttpBiz {

    private OnDeleListener mListener;

    public DeleMomentBiz(OnDeleListener listener) {
        mListener = listener;
    }

    public void request(String mid) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("mid", mid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.DELE_MOMENT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result is not parsed, so the caller gets exactly the server's string. The
            // callbacks are named "Set" although the action here is a delete.
            mListener.onSetSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(message, errorCode);
        }
    }

    public interface OnDeleListener {
        void onSetSuccess(String msg);

        void onSetFail(String error, int errorCode);
    }
}
