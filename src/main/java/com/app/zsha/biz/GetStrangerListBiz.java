/*
 * Fetches the current user's stranger list and delivers both the parsed UserInfo list and the
 * unparsed response text. request sends only the session key through doOInPost. onResponse passes
 * the same result string to jsonToList and then to the listener, so the caller can keep the raw
 * data without serializing the list again.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.UserInfo;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 陌生人列表：回调解析后的列表和原始数据（陌生人页面把原始数据存入本地缓存）
 */
public class GetStrangerListBiz extends HttpBiz {

    private OnGetListener mListener;

    public GetStrangerListBiz(OnGetListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // The key is fetched from DaoSharedPreferences each time request runs.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_STRANGER_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The second argument is the raw response body itself, even though the callback
            // parameter is named updateTimes.
            mListener.onSuccess(jsonToList(result, UserInfo.class), result);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetListener {
        void onSuccess(List<UserInfo> data, String updateTimes);

        void onFail(String error, int errorCode);
    }
}
