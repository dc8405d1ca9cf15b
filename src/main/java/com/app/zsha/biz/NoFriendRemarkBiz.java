/*
 * Posts the token and a member id to NOT_FRIEND_REMARK and passes completion to an
 * OnAcceptListener. The body has the same shape as the one NoFollowRemarkBiz sends; only the
 * endpoint differs.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 非好友会话不再提醒加好友
 */
public class NoFriendRemarkBiz extends HttpBiz {

    private OnAcceptListener mListener;

    public NoFriendRemarkBiz(OnAcceptListener listener) {
        mListener = listener;
    }

    public void request(String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("member_id", memberId);
        } catch (JSONException e) {
            // A JSONException is printed and swallowed, so the post below still goes out with the
            // keys added so far.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.NOT_FRIEND_REMARK, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The response text is discarded here, so the listener learns only that the call
        // succeeded.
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
