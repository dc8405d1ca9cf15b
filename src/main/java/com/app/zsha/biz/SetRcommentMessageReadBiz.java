/*
 * Marks a single message as read by posting its id with the token to SET_RCOMMENT_MESSAGE_READ.
 * The raw response string goes to onSuccess. Failures go to the listener's own onFailure, which
 * shares its name with the overridden method but takes only the message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class SetRcommentMessageReadBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public SetRcommentMessageReadBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // id is sent as the caller's string; a null id leaves the key out.
            params.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SET_RCOMMENT_MESSAGE_READ, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The response is passed on as a raw string, with no parsing.
            mListener.onSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(String data);

        void onFailure(String msg, int code);
    }
}
