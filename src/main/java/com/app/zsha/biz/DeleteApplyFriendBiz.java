/*
 * Sends the current token and one application id to the DELETE_APPLY_FRIEND endpoint through the
 * inherited doOInPost, then relays the outcome to the listener given at construction: the raw
 * response text on success, or the message and error code on failure.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 删除一条好友申请
 */
public class DeleteApplyFriendBiz extends HttpBiz {

    private OnDeleteListListener mListener;

    public DeleteApplyFriendBiz(OnDeleteListListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        // A JSONException here is only printed; the post below is still sent with whatever keys
        // were put before it.
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.DELETE_APPLY_FRIEND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onDeleteSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onDeleteFail(message, errorCode);
        }
    }

    public interface OnDeleteListListener {
        void onDeleteSuccess(String result);

        void onDeleteFail(String error, int errorCode);
    }
}
