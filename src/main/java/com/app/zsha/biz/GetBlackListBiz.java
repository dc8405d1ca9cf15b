/*
 * Fetches the blocked users of the current account: only the token is posted to GET_BLACK_LIST,
 * and the reply is mapped by jsonToList into UserInfo objects for the listener, while failures
 * pass the message and code through.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.UserInfo;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 黑名单列表
 */
public class GetBlackListBiz extends HttpBiz {

    private OnGetListener mListener;

    public GetBlackListBiz(OnGetListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // The token is the only parameter, so nothing but the token identifies whose list is
            // wanted.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_BLACK_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, UserInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetListener {
        void onSuccess(List<UserInfo> userInfos);

        void onFail(String error, int errorCode);
    }
}
