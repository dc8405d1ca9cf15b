/*
 * Requests one company's home-page data and delivers it as a single Shop. The request body starts
 * from the JSONObject DataManager builds for a null argument, then adds the store id and the join
 * type fixed at construction, and is posted to COMPANY_INDES.
 */
package com.app.zsha.shop.biz;

import com.app.zsha.bean.Shop;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司主页信息（名称、logo、位置、套餐 combo_info 等）；joinType 为当前用户的加入方式
 */
public class GetMyCompanyIndexBiz extends HttpBiz {

    private OnClllBackListener mListener;
    /**
     * Fixed per instance, so every request from this object sends the same join_type; another join
     * type needs a new instance.
     */
    private String mJoinType;

    public interface OnClllBackListener {
        void onSuccess(Shop shop);

        void onFail(String error, int errno);
    }

    public GetMyCompanyIndexBiz(OnClllBackListener listener, String joinType) {
        mListener = listener;
        mJoinType = joinType;
    }

    public void request(String storeId) {
        // No key is put in this method; the base object comes from DataManager.getKeyAndCompanyId
        // with a null argument, and the two fields below are added on top of it.
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("store_id", storeId);
            json.put("join_type", mJoinType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.COMPANY_INDES, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // parse maps the reply onto one Shop object, not a list.
            mListener.onSuccess(parse(result, Shop.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
