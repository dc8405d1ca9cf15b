/*
 * Loads a store's details by store_id and passes the parsed StoreDetail to a listener. request
 * sends the stored session token and the id. onResponse and onFailure, called back by the HttpBiz
 * base, forward to the listener when one was supplied.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.city.bean.StoreDetail;
import com.app.zsha.db.DaoSharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCityShopDetailBiz extends HttpBiz {

    private OnGetDetailListener mListener;

    public GetCityShopDetailBiz(OnGetDetailListener listener) {
        mListener = listener;
    }

    public void request(String store_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // store_id is sent as given, with no check for null or empty.
            params.put("store_id", store_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_SHOP_DETAIL_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parse(result, StoreDetail.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            // Only the message and code reach the listener; the requestCode from the base is
            // dropped.
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetDetailListener {
        void onSuccess(StoreDetail storeDetail);

        void onFail(String msg, int code);
    }
}
