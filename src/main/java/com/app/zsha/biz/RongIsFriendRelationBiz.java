/*
 * Asks IS_FRIEND_RELATION about a member, sending the token and member_id, and gives the listener
 * the raw response string. No bean parsing happens here, so reading that string is left to the
 * listener.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class RongIsFriendRelationBiz extends HttpBiz {

    /**
     * Null is allowed and silences both callbacks.
     */
    private OnIsFriendRelationListener mListener;

    public RongIsFriendRelationBiz(OnIsFriendRelationListener listener) {
        mListener = listener;
    }

    public void request(String member_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null member_id is left out of the body, because org.json's put removes keys mapped
            // to null.
            params.put("member_id", member_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.IS_FRIEND_RELATION, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // result is passed on word for word as data.
            mListener.onAcceptSuccess(result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(message, errorCode);
        }
    }

    public interface OnIsFriendRelationListener {
        void onAcceptSuccess(String data);

        void onAcceptFail(String error, int errorCode);
    }
}
