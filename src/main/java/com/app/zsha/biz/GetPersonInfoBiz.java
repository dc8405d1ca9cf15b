/*
 * Fetches the current user's profile and delivers it as a UserInfo object. request sends only a
 * key and uses the inherited doPost instead of doOInPost. The overrides forward the parsed result
 * or the server's error to the listener, and they skip the call when that listener is null.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.UserInfo;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧版个人信息
 */
public class GetPersonInfoBiz extends HttpBiz {

    private OnListener mListener;

    public GetPersonInfoBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // This key comes from getCurrentTokenCode, not the getCurrentTokenInfo that the other
            // bizs use, so this request sends a different stored value.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This request goes through doPost, not doOInPost, so it takes whatever path that helper
        // implements.
        doPost(HttpConstants.GET_MY_PERSON_INFO, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole response string is parsed into a single UserInfo through the inherited
            // parse.
            mListener.onGetPersonInfoSuccess(parse(result, UserInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetPersonInfoFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onGetPersonInfoSuccess(UserInfo userInfo);

        void onGetPersonInfoFail(String msg, int code);
    }
}
