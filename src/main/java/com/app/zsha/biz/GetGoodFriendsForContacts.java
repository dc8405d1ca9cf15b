/*
 * Fetches the friend list from GET_GOOD_FRIEND_LIST, the same endpoint GetGoodFriendsListBiz uses,
 * and delivers each reply twice: first as parsed CommunicationUser objects, then as the raw text.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.CommunicationUser;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 通讯录好友列表：回调解析后的好友和原始数据（通讯录页面把原始数据存入本地缓存）
 */
public class GetGoodFriendsForContacts extends HttpBiz {

    private OnListener mListener;

    public GetGoodFriendsForContacts(OnListener listener) {
        mListener = listener;
    }

    public void request(boolean showLoading) {
        // The loading flag is set before the parameters are built and posted, so it is already in
        // place when doOInPost runs.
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
            // This second call always follows the parsed list, so a listener that stores the raw
            // text sees it after the list has been handled.
            mListener.onSuccess(result);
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

        void onSuccess(String load);

        void onFail(String responseString, int statusCode);
    }
}
