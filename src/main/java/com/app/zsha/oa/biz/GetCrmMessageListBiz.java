/*
 * Fetches one page of customer reminder messages. request() posts the stored token and company id
 * with page and page size, and onResponse converts the reply into a list of CrmRedMessageBean
 * through jsonToList for the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.CrmRedMessageBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 客户提醒消息（分页）
 */
public class GetCrmMessageListBiz extends HttpBiz {

    private OnListener mListener;

    public GetCrmMessageListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int page, int pageSize) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("page", page);
            params.put("pagesize", pageSize);
        } catch (JSONException e) {
        }
        // The catch is empty, so a failed put still posts the fields set before it.
        doOInPost(HttpConstants.OA_CRM_GET_CUSTOMER_MESSAGELIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // The whole reply is read as the list itself, unlike GetCrmIndexListBiz, which first
            // pulls a "list" field out of an object.
            mListener.onSuccess(jsonToList(result, CrmRedMessageBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<CrmRedMessageBean> list);

        void onFail(String error, int errorCode);
    }
}
