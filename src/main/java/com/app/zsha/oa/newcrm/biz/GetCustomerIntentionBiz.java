/*
 * Loads one page of customer intention options and hands them to the listener as
 * OANewCrmSelectTypeBean items, whose intention_name holds the label.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.newcrm.bean.OANewCrmSelectTypeBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 客户意向（分页）
 */
public class GetCustomerIntentionBiz extends HttpBiz {

    private OnListener mListener;

    public GetCustomerIntentionBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * pageSize comes before page, so swapping them at a call site silently asks for a different
     * slice; for example request(20, 1) sends pagesize 20 and page 1.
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
        doOInPost(HttpConstants.OA_CRM_INTENTION, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // In these beans, category_name and source_name stay null unless the response carries
        // them.
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, OANewCrmSelectTypeBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<OANewCrmSelectTypeBean> list);

        void onFail(String error, int errorCode);
    }
}
