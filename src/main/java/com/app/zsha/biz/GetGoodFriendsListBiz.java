/*
 * Posts the current token to GET_GOOD_FRIEND_LIST and hands the listener the reply converted into
 * CommunicationUser objects, or the failure message and code; unlike GetGoodFriendsForContacts it
 * never passes on the raw text.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我的好友列表；showLoading 决定是否显示加载框
 */
public class GetGoodFriendsListBiz extends HttpBiz {

    private OnListener mListener;

    public GetGoodFriendsListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(boolean showLoading) {
        // isShowLoading runs before the post, so the chosen value is in effect when doOInPost is
        // reached; each call passes its own value.
        isShowLoading(showLoading);
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_GOOD_FRIEND_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, CommunicationUser.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CommunicationUser> users);

        void onFail(String msg, int code);
    }
}
