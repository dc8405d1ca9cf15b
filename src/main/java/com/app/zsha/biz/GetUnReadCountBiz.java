/*
 * Fetches the count of pending new-friend requests and reports it as a string. request turns off
 * the loading flag and then posts the session key. onResponse reads count from the reply object.
 * If the body is not an object, it passes the raw body through instead of failing.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 未处理的新朋友申请数
 */
public class GetUnReadCountBiz extends HttpBiz {

    private OnUnReadCountListener mListener;

    public GetUnReadCountBiz(OnUnReadCountListener listener) {
        mListener = listener;
    }

    public void request() {
        // This is called before doOInPost so that the setting is already in place when the request
        // starts.
        isShowLoading(false);
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_UNREAD_COUNT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            try {
                // A missing count gives "0". For example, {"count":"3"} yields "3" and {} yields
                // "0".
                mListener.onAcceptSuccess(new JSONObject(result).optString("count", "0"));
            } catch (JSONException e) {
                // If the body is not a JSON object, such as a bare 5, new JSONObject throws and
                // the raw text "5" is reported as the count through the success callback.
                mListener.onAcceptSuccess(result);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onAcceptFail(message, errorCode);
        }
    }

    public interface OnUnReadCountListener {
        void onAcceptSuccess(String unReadCount);

        void onAcceptFail(String responseString, int statusCode);
    }
}
