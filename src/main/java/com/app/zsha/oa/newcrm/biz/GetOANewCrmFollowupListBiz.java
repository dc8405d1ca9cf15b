/*
 * Loads one page of follow-up records for a business and delivers them as FollowListBean items.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.newcrm.bean.FollowListBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 商机的跟进记录（分页）
 */
public class GetOANewCrmFollowupListBiz extends HttpBiz {

    private OnListener mListener;

    public GetOANewCrmFollowupListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * pageSize comes before page, as in the intention request; for example request(id, 10, 2) asks
     * for page 2 with 10 records per page.
     */
    public void request(String businessId, int pageSize, int page) {
        JSONObject params = new JSONObject();
        try {
            // Only the token and the business id scope this request; unlike the other requests
            // here, no company_id is sent.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("business_id", businessId);
            params.put("pagesize", pageSize);
            params.put("page", page);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_GET_FOLLOWUP_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, FollowListBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<FollowListBean> list);

        void onFail(String error, int errorCode);
    }
}
