/*
 * Loads the customer tracker list and delivers it as Parcelable tracker beans, so entries can be
 * passed in intents.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.newcrm.bean.OANewCRMCustomerTrackerBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 客户跟进人列表；isPermission 1 为全部
 */
public class GetCustomerTrackerBiz extends HttpBiz {

    private OnListener mListener;

    public GetCustomerTrackerBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * isPermission is an int here, while sibling requests send it as a string; both go under the
     * key is_permission.
     */
    public void request(int isPermission) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("is_permission", isPermission);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_CUSTOMER_TRACKER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The request sends no page parameters, and every tracker in the parsed response is handed
        // over at once.
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, OANewCRMCustomerTrackerBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<OANewCRMCustomerTrackerBean> list);

        void onFail(String error, int errorCode);
    }
}
