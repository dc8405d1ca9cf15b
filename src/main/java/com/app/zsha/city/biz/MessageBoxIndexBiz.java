/*
 * Loads the message-box summary for the current session and hands it to a listener as a
 * MessageBoxIndexBean. Only the stored token is posted. The HttpBiz base then calls onResponse,
 * which parses the reply, or onFailure, which forwards the error.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.MessageBoxIndexBean;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxIndexBiz extends HttpBiz {

    /**
     * Supplied once by the constructor; null makes both callbacks no-ops.
     */
    private GeOrderMessageListListener mListener;

    public MessageBoxIndexBiz(GeOrderMessageListListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_BOX_INDEX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Parsed as a single object, unlike the list-based message-box requests in this
            // package.
            mListener.onSuccess(parse(result, MessageBoxIndexBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface GeOrderMessageListListener {
        void onSuccess(MessageBoxIndexBean info);

        void onFail(String errMsg, int errCode);
    }
}
