/*
 * Sends a friend application to a member. request puts the stored token info, the target member
 * id, the remark text, the lookMoment flag and the add type into one JSON body and posts it. The
 * listener gets onAddSuccess on any response and onAddFail, with the message and code, on failure.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请加好友：附言、是否允许对方看我的朋友圈、添加方式
 */
public class ApplyFriendBiz extends HttpBiz {

    private OnApplyListener mListener;

    public ApplyFriendBiz(OnApplyListener listener) {
        mListener = listener;
    }

    public void request(String memberId, String remark, int lookMoment, int addType) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("member_id", memberId);
            params.put("remark", remark);
            // lookMoment and addType are ints, so they are sent as JSON numbers, while the other
            // fields are strings.
            params.put("look_moment", lookMoment);
            params.put("type", addType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.APPLY_FRIEND, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onAddSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAddFail(message, errorCode);
        }
    }

    public interface OnApplyListener {
        void onAddSuccess();

        void onAddFail(String error, int errorCode);
    }
}
