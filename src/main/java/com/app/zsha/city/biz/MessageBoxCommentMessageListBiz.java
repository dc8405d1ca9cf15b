/*
 * Loads paged comment messages from one of two message-box feeds, business replies or buyer
 * appraisals, into a list of MessageBoxCommentMessageBean. Both request methods post the stored
 * token and the page number and differ only in endpoint. They share one listener and one parse
 * step.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.MessageBoxCommentMessageBean;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageBoxCommentMessageListBiz extends HttpBiz {

    private GeOrderMessageListListener mListener;

    public MessageBoxCommentMessageListBiz(GeOrderMessageListListener listener) {
        mListener = listener;
    }

    public void businessReply(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MESSAGE_BOX_BUSINESS_REPLAY, params);
    }

    /**
     * Same body as businessReply; only the endpoint differs.
     */
    public void buyerAppraise(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MESSAGE_BOX_COMMENT_MESSAGE, params);
    }

    /**
     * requestCode is not consulted, so a reply from businessReply and one from buyerAppraise look
     * the same to the listener. A caller that issues both on one instance cannot tell them apart.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // TypeToken keeps the element type for Gson's list parsing.
            mListener.onSuccess(parseList(result, new TypeToken<List<MessageBoxCommentMessageBean>>() {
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
        void onSuccess(List<MessageBoxCommentMessageBean> list);

        void onFail(String msg, int errorCode);
    }
}
