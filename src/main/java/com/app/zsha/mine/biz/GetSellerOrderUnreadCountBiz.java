/*
 * Fetches the unread seller-order count for one store. The token and store_id are posted, and the
 * reply is parsed as one SellerOrderUnreadBean for the OnListener. That listener's failure method
 * is named onFail rather than onFailure.
 */
package com.app.zsha.mine.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.mine.bean.SellerOrderUnreadBean;

import org.json.JSONException;
import org.json.JSONObject;

public class GetSellerOrderUnreadCountBiz extends HttpBiz {

    private OnListener mListener;

    public GetSellerOrderUnreadCountBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * store_id is sent as given; a null value drops the key from the body.
     */
    public void request(String store_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_id", store_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_SELLER_ORDER_UNREADNUM, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // parse maps the whole result to a single bean, unlike the list-returning requests in this
        // package.
        if (mListener != null) {
            mListener.onSuccess(parse(result, SellerOrderUnreadBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(SellerOrderUnreadBean bean);

        void onFail(String error, int errorCode);
    }
}
