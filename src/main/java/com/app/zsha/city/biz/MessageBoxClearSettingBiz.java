/*
 * Asks the server to clear the message box for the current session and tells a listener whether
 * that worked. Only the stored token is sent. The reply body is ignored, so onSuccess carries no
 * data, while onFailure forwards the server's message and number.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxClearSettingBiz extends HttpBiz {

    private ClearListener mListener;

    public MessageBoxClearSettingBiz(ClearListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MESSAGE_BOX_CLEAR_MESSAGE_BOX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The result text is discarded; any reply the base treats as success counts as
            // cleared.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface ClearListener {
        void onSuccess();

        void onFail(String error, int errorNo);
    }
}
