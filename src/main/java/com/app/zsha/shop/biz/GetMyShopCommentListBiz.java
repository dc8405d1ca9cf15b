/*
 * Fetches one page of comments on a given shop, narrowed by a type string. request posts the key,
 * store id, type and page, all passed through as strings, to GET_SHOP_COMMENT_LIST; the listener
 * receives the reply parsed as MyShopComment items, or the failure message and code.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.MyShopComment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GetMyShopCommentListBiz extends HttpBiz {

    private OnShopListListener mListener;

    public GetMyShopCommentListBiz(OnShopListListener listener) {
        mListener = listener;
    }

    /**
     * Page is a String here, not an int as in the other paged requests in this package, so the
     * body carries it as a JSON string.
     */
    public void request(String store_id, String type, String page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("store_id", store_id);
            // Values go in unchecked; JSONObject.put with a null value drops the field instead of
            // sending null.
            params.put("type", type);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_SHOP_COMMENT_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onShopListSuccess(parseList(result, new TypeToken<List<MyShopComment>>() {
                        }.getType()));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onShopListFail(message, errorCode);
        }
    }

    public interface OnShopListListener {
        void onShopListSuccess(List<MyShopComment> list);

        void onShopListFail(String error, int errorCode);
    }
}
