/*
 * Fetches one customer's detail. request() posts the stored token and company id with the customer
 * id and a page number, and onResponse parses the reply into a CrmCutomerDetailBean for the
 * listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.CrmCutomerDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户详情（含商机列表，分页）
 */
public class GetCrmCustomDetailBiz extends HttpBiz {

    private OnListener mListener;

    public GetCrmCustomDetailBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String customerId, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("id", customerId);
            params.put("page", page);
        } catch (JSONException e) {
        }
        // The catch is empty, so a failed put still posts whatever fields were set before it.
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER_DETAIL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // onSuccess receives parse's result unchecked, unlike GetApproverStatisticalInfoBiz,
            // which filters a null bean first.
            mListener.onSuccess(parse(result, CrmCutomerDetailBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(CrmCutomerDetailBean bean);

        void onFail(String error, int errorCode);
    }
}
