/*
 * Pages through old-style approvals, either ones the user launched or ones the user is informed
 * of. Both public calls fix the page size at "20" and share request, which takes key and
 * company_id from DaoSharedPreferences, adds the paging fields and posts to the chosen URL.
 * Responses become a list of OAApproveListBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OAApproveListBean;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 旧版审批：我发起的、知会我的
 */
public class OALaunchApproveListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OALaunchApproveListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestLaunch(String page) {
        request(HttpConstants.LAUNCH_APPROVE_LIST, null, "20", page);
    }

    public void requestInformed(String page) {
        request(HttpConstants.INFORMED_APPROVE_LIST, null, "20", page);
    }

    /**
     * A null status leaves the field out. Both public calls pass null, so status is never sent
     * from this class.
     */
    private void request(String url, String status, String limit, String page) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            if (status != null) {
                params.put("status", status);
            }
            params.put("limit", limit);
            params.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(url, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // Both calls report to the same listener with the same list type, so if both run on
            // one instance at once, the listener cannot tell which list arrived.
            List<OAApproveListBean> list = parseList(result, new TypeToken<ArrayList<OAApproveListBean>>() {
            }.getType());
            mListener.onSuccess(list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(List<OAApproveListBean> list);

        void onFailure(String message, int errorCode);
    }
}
