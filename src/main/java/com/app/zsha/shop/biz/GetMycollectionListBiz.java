/*
 * Loads one page of the user's followed items as CollectionItem objects. request posts key, page,
 * a fixed page size and the type filter to GET_MY_COLLECTION_LIST, and the reply goes through
 * jsonToList before reaching the listener.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.CollectionItem;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的关注，按类型分页：type 0 全部，1 商品，2 文章，3 同城
 */
public class GetMycollectionListBiz extends HttpBiz {

    /**
     * Held from construction; both callbacks go to it and are skipped when it is null.
     */
    private OnGetCartListener mListener;

    public GetMycollectionListBiz(OnGetCartListener listener) {
        mListener = listener;
    }

    public void request(int pageNum, String type) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", pageNum);
            // Always 20; callers cannot choose another page size.
            params.put("pagesize", 20);
            params.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MY_COLLECTION_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, CollectionItem.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnGetCartListener {
        void onSuccess(List<CollectionItem> list);

        void onFail(String msg, int code);
    }
}
