/*
 * Asks one endpoint about the current user's relation to another member, in two modes that expect
 * differently shaped replies. The one-argument request sends the token key and member_id. The
 * two-argument request also sends a type flag. Each request records its mode in mIsChat.
 * onResponse reads that field to choose between parsing a LookAuthBean and reading two string
 * fields, so the listener must implement both onAddSuccess overloads.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.LookAuthBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetIsFriendBiz extends HttpBiz {

    private OnIsListener mListener;
    /**
     * Written by each request method and read when the reply arrives. If requests of both modes
     * are in flight on one instance, the one started last decides how every reply is parsed.
     */
    private boolean mIsChat;

    public GetIsFriendBiz(OnIsListener listener) {
        mListener = listener;
    }

    public void request(String member_id) {
        mIsChat = false;
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("member_id", member_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.IS_FRIEND, params);
    }

    public void request(String member_id, boolean isChat) {
        // Any call to this overload switches to the LookAuthBean path, even with isChat false. The
        // boolean only changes the type value sent.
        mIsChat = true;
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("member_id", member_id);
            // For example, isChat true sends type 1 and isChat false sends type 0.
            params.put("type", isChat ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.IS_FRIEND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                if (mIsChat) {
                    mListener.onAddSuccess(parse(result, LookAuthBean.class));
                } else {
                    // optString yields "" for a missing field, so the listener gets empty strings
                    // rather than null.
                    JSONObject obj = new JSONObject(result);
                    mListener.onAddSuccess(obj.optString("is_friend"), obj.optString("friend_offrmind"));
                }
            } catch (JSONException e) {
                // A body that is not a JSON object is reported through onAddFail with code -1
                // instead of propagating the exception.
                mListener.onAddFail(e.getMessage(), -1);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(message, errorCode);
        }
    }

    public interface OnIsListener {
        void onAddSuccess(String is_friend, String friend_offrmind);

        void onAddFail(String error, int errorCode);

        void onAddSuccess(LookAuthBean lookAuthBean);
    }
}
