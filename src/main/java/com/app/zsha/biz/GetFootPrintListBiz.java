/*
 * Posts the token and a page number to MINE_FOOT and returns the reply mapped by jsonToList into
 * Shop objects, or the failure message and code.
 */
package com.app.zsha.biz;

import com.app.zsha.bean.Shop;
import com.app.zsha.db.DaoSharedPreferences;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的足迹：看过的店铺、新闻台、公司、社会组织，按页取
 */
public class GetFootPrintListBiz extends HttpBiz {

    private OnShopListListener mListener;

    public GetFootPrintListBiz(OnShopListListener listener) {
        mListener = listener;
    }

    /**
     * pageNum is sent unchanged as page; nothing keeps it positive.
     */
    public void request(int pageNum) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("page", pageNum);
            // The page size is fixed at 20 here, so changing it changes every footprint page, as
            // callers can pass only the page number.
            params.put("pagesize", 20);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.MINE_FOOT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onShopListSuccess(jsonToList(result, Shop.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onShopListFail(message, errorCode);
        }
    }

    public interface OnShopListListener {
        void onShopListSuccess(List<Shop> shops);

        void onShopListFail(String msg, int code);
    }
}
