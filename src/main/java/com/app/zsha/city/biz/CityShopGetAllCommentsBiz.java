/*
 * Loads one page of a store's comments by store_id, keyed by the current login token. It hands the
 * parsed list of Comment objects to the listener, or the failure message and code.
 */
package com.app.zsha.city.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.Comment;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CityShopGetAllCommentsBiz extends HttpBiz {

    private OnListener mListener;

    public CityShopGetAllCommentsBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Only page is sent, as a number, with no page size. A null store_id is dropped from the body
     * by org.json.
     */
    public void request(int page, String store_id) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", page);
            params.put("store_id", store_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.CITY_SHOP_ALL_COMMENT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The TypeToken keeps List<Comment> visible at runtime, so parseList can build Comment
            // elements.
            mListener.onSuccess(parseList(result, new TypeToken<List<Comment>>() {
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
        void onSuccess(List<Comment> comments);

        void onFail(String error, int errno);
    }
}
