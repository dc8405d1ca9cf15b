/*
 * Requests one page of merchant records for the current company, optionally filtered by keywords,
 * and parses the reply into a single MerchantsmanagementBean for the listener. Token and company
 * id are read from DaoSharedPreferences each time request runs, so the call uses whichever account
 * and company are active at that moment. Failures forward the server message and code unchanged.
 */
package com.app.zsha.oa.biz;

import android.text.TextUtils;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.MerchantsmanagementBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招商信息列表
 */
public class OAMerchantsmanagerListBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public OAMerchantsmanagerListBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(String keywords, int pagesize, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("pagesize", pagesize);
            params.put("page", page);
            // A null or empty keywords string leaves the key out entirely, so the server gets an
            // unfiltered page instead of a search for an empty term.
            if (!TextUtils.isEmpty(keywords)) {
                params.put("keywords", keywords);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_WUYE_MERCHANT_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Whatever parse returns is passed straight to onSuccess, with no empty-bean
            // substitute.
            mListener.onSuccess(parse(result, MerchantsmanagementBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(MerchantsmanagementBean beans);

        void onFail(String message, int code);
    }
}
