/*
 * Loads one page of the user's shops and companies that can be shown in moments. request(page)
 * posts the key and the page number to GET_MOMENTS_MYSTORE_LIST; the reply goes through jsonToList
 * into MyShopsBean items for the listener, and failures pass the message and code through
 * unchanged.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.shop.bean.MyShopsBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 可在朋友圈展示的我开的店铺 / 公司，按页
 */
public class GetMomentsMyOpenShopListBiz extends HttpBiz {

    private OnListener mListener;

    public GetMomentsMyOpenShopListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            // The page is sent as given; this class keeps no paging state, so the caller tracks
            // which page comes next.
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_MOMENTS_MYSTORE_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Passes the element class to jsonToList rather than a TypeToken type.
            mListener.onSuccess(jsonToList(result, MyShopsBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<MyShopsBean> data);

        void onFail(String error, int errorCode);
    }
}
