/*
 * Posts a text reply tied to an order, either on the shop side or the buyer side. Each of the
 * three request methods posts key, order_id and content; request and replayBusinessMsg send to
 * MY_SHOP_REPLY_COMMENT, replayBuyyerMsg to MY_SHOP_BUYYER_REPLY_COMMENT. All share one listener
 * that learns only success or failure.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShopReplyCommentBiz extends HttpBiz {

    private OnListener mListener;

    public MyShopReplyCommentBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Builds the same body and posts to the same endpoint as replayBusinessMsg, so the two calls
     * are interchangeable.
     */
    public void request(String order_id, String content) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("order_id", order_id);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MY_SHOP_REPLY_COMMENT, params);
    }

    public void replayBusinessMsg(String order_id, String content) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("order_id", order_id);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MY_SHOP_REPLY_COMMENT, params);
    }

    /**
     * Same body as the other two methods; only the target constant differs.
     */
    public void replayBuyyerMsg(String order_id, String content) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("order_id", order_id);
            params.put("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MY_SHOP_BUYYER_REPLY_COMMENT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply body is ignored, and requestCode is not used either, so a listener on an
            // instance that sent both kinds of reply cannot tell which one succeeded.
            mListener.onSuccess();
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String msg, int errorCode);
    }
}
