/*
 * Fetches one page of customer sources. request() posts the stored token and company id with
 * pagesize and page, and jsonToList turns the whole reply into a list of CustomSourceBean for the
 * listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.CustomSourceBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 客户来源（分页）
 */
public class GetCustomerSourceBiz extends HttpBiz {

    private OnListener mListener;

    public GetCustomerSourceBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Page size comes before page, so request(20, 1) posts pagesize 20 and page 1.
     */
    public void request(int pageSize, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("pagesize", pageSize);
            params.put("page", page);
        } catch (JSONException e) {
        }
        // The catch is empty, so a failed put still posts the fields set before it.
        doOInPost(HttpConstants.OA_CRM_CUSTOMER_SOURCE, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // With no listener set, the reply is neither parsed nor kept.
            mListener.onSuccess(jsonToList(result, CustomSourceBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CustomSourceBean> list);

        void onFail(String error, int errorCode);
    }
}
