/*
 * Loads one page of the approver ranking. request() posts the stored token and company id with
 * limit and page, and onResponse parses an OAApproverStatisticalBean and checks it before the
 * listener sees it.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAApproverStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 审批统计：审批人排行，分页
 */
public class GetApproverStatisticalInfoBiz extends HttpBiz {

    /**
     * Optional; with null, replies and failures are dropped.
     */
    private OnListener mListener;

    public GetApproverStatisticalInfoBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int limit, int page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_APPROVE_STATISTICAL, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Nothing is parsed when no listener is set.
        if (mListener != null) {
            OAApproverStatisticalBean bean = parse(result, OAApproverStatisticalBean.class);
            // A reply that parses to null or has no rank list is reported through onFail with code
            // -1, so onSuccess only sees a bean whose getRank_list() is non-null.
            if (bean == null || bean.getRank_list() == null) {
                mListener.onFail("数据异常", -1);
            } else {
                mListener.onSuccess(bean);
            }
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(OAApproverStatisticalBean data);

        void onFail(String message, int errorCode);
    }
}
