/*
 * Fetches one page of customer categories. request() posts the stored token and company id with
 * pagesize and page, and jsonToList turns the reply into a list of CustomerCategoryBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.CustomerCategoryBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 客户类别（分页）
 */
public class GetCustomerCategryBiz extends HttpBiz {

    private OnListener mListener;

    public GetCustomerCategryBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * Page size comes first and page second, so request(20, 1) posts pagesize 20 and page 1.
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
        doOInPost(HttpConstants.OA_CRM_CUSTOMER_CATEGORY, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The reply is parsed only when a listener is set; otherwise it is dropped.
            mListener.onSuccess(jsonToList(result, CustomerCategoryBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CustomerCategoryBean> list);

        void onFail(String error, int errorCode);
    }
}
