/*
 * Looks up a member by mobile number. The token and mobile are posted to SEARCH_MEMBER, and a
 * successful result is parsed into a UserInfo for the listener. A failure passes the message and
 * error code on unchanged.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.UserInfo;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按手机号查找用户；code 0 未找到、1 可添加、2 已是好友
 */
public class SearchMemberBiz extends HttpBiz {

    private OnSearchListener mListener;

    public SearchMemberBiz(OnSearchListener listener) {
        mListener = listener;
    }

    public void request(String mobile) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // mobile is sent as the caller's string; no trimming or format check happens here.
            params.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.SEARCH_MEMBER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Parsing happens on the callback path, so the listener receives whatever UserInfo
            // parse builds from result.
            mListener.onSearchSuccess(parse(result, UserInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSearchFail(message, errorCode);
        }
    }

    public interface OnSearchListener {
        void onSearchSuccess(UserInfo info);

        void onSearchFail(String error, int errorCode);
    }
}
