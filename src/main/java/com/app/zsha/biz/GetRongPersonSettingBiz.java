/*
 * Reads the user's three chat privacy flags and reports them as strings. request sends only the
 * session key through doOInPost. onResponse reads each flag from the reply object and passes all
 * three to one listener call. A body that is not a JSON object is reported through onSetFail with
 * code -1.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 读取聊天隐私设置
 */
public class GetRongPersonSettingBiz extends HttpBiz {

    private OnGetSettingListener mListener;

    public GetRongPersonSettingBiz(OnGetSettingListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // The key is read from the DaoSharedPreferences singleton when the request is built.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_RONG_PERSON_SETTING, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                JSONObject json = new JSONObject(result);
                // Each flag defaults to "1" when its field is absent. For example, a reply of
                // {"allow_others_see":"0"} gives "1", "0" and "1", in the order the callback
                // declares its parameters.
                mListener.onSetSuccess(json.optString("allow_show_in_nearby", "1"), json.optString("allow_others_see", "1"),
                        json.optString("allow_others_talk", "1"));
            } catch (JSONException e) {
                // This is reached only when the response cannot be parsed as a JSON object. The
                // parser message is passed with code -1.
                mListener.onSetFail(e.getMessage(), -1);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onSetFail(message, errorCode);
        }
    }

    public interface OnGetSettingListener {
        void onSetSuccess(String allow_show_in_nearby, String allow_others_see, String allow_others_talk);

        void onSetFail(String error, int errno);
    }
}
