/*
 * Fetches one of three message-box notice lists (delivery notices, confirmation messages or refund
 * notices) and delivers it as a list of MessageBoxDeliveryNoticeBean. Each request method posts
 * only the stored session token to its own endpoint. Replies from all three go through the same
 * onResponse and parse step to the one listener.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.MessageBoxDeliveryNoticeBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxDeliveryNoticeBiz extends HttpBiz {

    private GetDeliveryNoticeListener mListener;

    public MessageBoxDeliveryNoticeBiz(GetDeliveryNoticeListener listener) {
        mListener = listener;
    }

    public void deliveryNotice() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MESSAGE_BOX_DELIVERY_NOTICE, params);
    }

    /**
     * Same body as deliveryNotice; only the endpoint differs, and the reply is parsed into the
     * same bean type.
     */
    public void confirmMessage() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MESSAGE_BOX_CONFIRM_MESSAGE, params);
    }

    public void refundNotice() {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MESSAGE_BOX_REFUNDED_NOTICE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // requestCode is ignored, so the listener is not told which of the three requests produced
        // the list. Use one instance per feed to know the source of each list.
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<MessageBoxDeliveryNoticeBean>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface GetDeliveryNoticeListener {
        void onSuccess(List<MessageBoxDeliveryNoticeBean> list);

        void onFail(String error, int errorCode);
    }
}
