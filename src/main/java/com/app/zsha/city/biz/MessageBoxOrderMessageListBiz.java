/*
 * Fetches the order messages in the message box for the current session and hands them over as a
 * list of MessageBoxOrderMessageListBean. The request carries only the stored token and no page,
 * so each call sends an identical body. The HttpBiz base then routes the answer to onResponse or
 * onFailure.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.MessageBoxOrderMessageListBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxOrderMessageListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public MessageBoxOrderMessageListBiz(GeOrderMessageListListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MESSAGE_BOX_GET_ORDER_MESSAGE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<MessageBoxOrderMessageListBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            // The requestCode from the base is dropped; only the error text and number reach the
            // listener.
            mListener.onFail(message, errorCode);
        }
    }

    public interface GeOrderMessageListListener {
        void onSuccess(List<MessageBoxOrderMessageListBean> list);

        void onFail(String msg, int errorCode);
    }
}
