/*
 * Requests the unread counts for businesses and customers in the current company and passes the
 * parsed counts to the listener.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.newcrm.bean.GetBusCusRedInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商机、客户的未读提醒
 */
public class GetBusCusRedBiz extends HttpBiz {

    private OnListener mListener;

    public GetBusCusRedBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * isPermission is sent as a string under is_permission; the caller chooses its value.
     */
    public void request(String isPermission) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("is_permission", isPermission);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_MYCUSTOMERRED, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Whatever parse returns, null included, is handed over as is, so onSuccess must accept a
        // null bean.
        if (mListener != null) {
            mListener.onSuccess(parse(result, GetBusCusRedInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(GetBusCusRedInfo bean);

        void onFail(String error, int errorCode);
    }
}
