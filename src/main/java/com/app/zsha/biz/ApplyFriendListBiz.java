/*
 * Fetches the friend applications of one type. request posts the stored token info and the type.
 * onResponse turns the reply into a list of ApplyFriend with the inherited jsonToList and passes
 * it to onApplySuccess. Failures reach onApplyFail with message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.ApplyFriend;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 好友申请列表；type 1 来自平台、2 来自手机通讯录
 */
public class ApplyFriendListBiz extends HttpBiz {

    private OnApplyListListener mListener;

    public ApplyFriendListBiz(OnApplyListListener listener) {
        mListener = listener;
    }

    public void request(String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // type is a String, so values such as "1" and "2" go out as JSON strings, exactly as
            // the caller passes them.
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.APPLY_FRIEND_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onApplySuccess(jsonToList(result, ApplyFriend.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onApplyFail(message, errorCode);
        }
    }

    public interface OnApplyListListener {
        void onApplySuccess(List<ApplyFriend> result);

        void onApplyFail(String error, int errorCode);
    }
}
