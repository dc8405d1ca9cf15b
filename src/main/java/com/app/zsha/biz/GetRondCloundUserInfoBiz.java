/*
 * Looks up one IM user by id and returns the parsed RongCloundUser to a listener. request posts
 * the id under the member_id key with the current session key, through doOInPost. The overrides
 * pass on the parsed object or the error, and they skip the call when the listener is null.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.RongCloundUser;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按融云用户 id 取用户信息
 */
public class GetRondCloundUserInfoBiz extends HttpBiz {

    private OnGetListener mListener;

    public GetRondCloundUserInfoBiz(OnGetListener listener) {
        mListener = listener;
    }

    public void request(String userId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The user id goes out under member_id, the same key GetOtherMomentsListBiz uses for
            // members.
            params.put("member_id", userId);
        } catch (JSONException e) {
            // A failure is only logged, and the request is sent anyway.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_RC_INFO, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole body is parsed as one RongCloundUser object.
            mListener.onGetOk(parse(result, RongCloundUser.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(message, errorCode);
        }
    }

    public interface OnGetListener {
        void onGetOk(RongCloundUser user);

        void onGetFail(String error, int errorCode);
    }
}
