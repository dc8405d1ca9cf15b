/*
 * Three request methods share one parameter builder and one reply handler. request and
 * requestOrderMsg send only the key, while requestHistory also sends member and store ids. Unlike
 * most callers of doOInPost here, these use doPost with the token code. onResponse expects an
 * object with list and order_msg_num whichever endpoint answered, and hands both to the listener.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.MyMessage;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 我的消息（留言/订单）列表及未读订单消息数；requestHistory 为与某会员或店铺的留言记录
 */
public class GetMyMessageListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyMessageListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request() {
        doPost(HttpConstants.MY_MESSAGE, params(null, null));
    }

    public void requestOrderMsg() {
        doPost(HttpConstants.ORDER_MESSAGE, params(null, null));
    }

    public void requestHistory(String memberId, String shopId) {
        doPost(HttpConstants.LEAVE_MESSAGE_HISTORY, params(memberId, shopId));
    }

    /**
     * putOpt skips null values, so nulls simply leave fields out. For example,
     * requestHistory("12", null) sends key and member_id but no store_id, and request() sends key
     * alone.
     */
    private JSONObject params(String memberId, String shopId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenCode());
            params.putOpt("member_id", memberId);
            params.putOpt("store_id", shopId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Returning early avoids parsing a reply nobody will receive.
        if (mListener == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(result);
            // A missing list falls back to "[]", so jsonToList gets an empty array. A missing
            // order_msg_num becomes "".
            mListener.onSuccess(jsonToList(json.optString("list", "[]"), MyMessage.class), json.optString("order_msg_num"));
        } catch (JSONException e) {
            // A body that is not a JSON object reaches the listener as a failure with code -1.
            mListener.onFail(e.getMessage(), -1);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<MyMessage> messageList, String orderMsgNum);

        void onFail(String error, int errorCode);
    }
}
