/*
 * Clears the user's stored search history for one type. request posts the type with the session
 * key through doOInPost. onResponse signals success without reading the body, and onFailure
 * forwards the server's message and code. Both callbacks are skipped when no listener was given.
 */
package com.app.zsha.biz;

import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class HistorySearchDeleteKeyWordBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public HistorySearchDeleteKeyWordBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(int type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // type is sent as an int.
            params.put("type", type);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request still goes out.
            e.printStackTrace();
        }
        doOInPost(HttpConstants.DELETE_SEARCH_HISTORY_KEY_WORD, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Any successful reply counts as done. Its content is not inspected.
            mListener.onGetSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onGetFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onGetSuccess();

        void onGetFail(String error, int code);
    }
}
