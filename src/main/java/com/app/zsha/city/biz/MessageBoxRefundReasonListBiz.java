/*
 * Loads the list of refund reasons for the current session and passes it to a listener as
 * MessageBoxRefundReasonBean entries. Only the stored session token is posted. onResponse parses
 * the reply with a TypeToken so Gson keeps the element type, and onFailure forwards the message
 * and code.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.MessageBoxRefundReasonBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxRefundReasonListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public MessageBoxRefundReasonListBiz(GeOrderMessageListListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSONException catch above only logs, so this post is sent even if the token could
        // not be added.
        doOInPost(HttpConstants.MESSAGE_BOX_REFUND_REASON, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<MessageBoxRefundReasonBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface GeOrderMessageListListener {
        void onSuccess(List<MessageBoxRefundReasonBean> list);

        void onFail(String msg, int errorCode);
    }
}
