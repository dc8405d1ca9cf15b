/*
 * Fetches the goods categories of one store for the current user. request posts the token key and
 * store_id via doOInPost. onResponse parses the reply into a GoodsClass list for the listener.
 * onFailure passes the message and error code straight through, and neither handler uses
 * requestCode.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.GoodsClass;
import com.app.zsha.db.DaoSharedPreferences;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyGoodsTypeBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyGoodsTypeBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String store_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // A null store_id is dropped from the body by org.json's put rather than sent as a
            // null value.
            params.put("store_id", store_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MY_SHOP_GOODS_TYPE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<GoodsClass>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<GoodsClass> list);

        /**
         * The second argument receives onFailure's errorCode, despite its name.
         */
        void onFail(String errorMassage, int actionId);
    }
}
