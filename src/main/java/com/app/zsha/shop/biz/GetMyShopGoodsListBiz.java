/*
 * Lists the goods of one shop filtered by an integer status. request posts key, store_id and
 * status to ON_OFFER_GOODS, and the reply is parsed into Goods items for the listener; failures
 * pass the server message and code through.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.Goods;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopGoodsListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMyShopGoodsListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String store_id, int status) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_id", store_id);
            // Status goes out as a JSON number. No page field is sent, so this class offers no way
            // to ask for a later page.
            params.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.ON_OFFER_GOODS, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(parseList(result, new TypeToken<List<Goods>>() {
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
        void onSuccess(List<Goods> list);

        void onFail(String failMsg, int failCode);
    }
}
