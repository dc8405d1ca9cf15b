/*
 * Loads one page of a member's tasks, 20 rows per page, filtered by status and role, and passes
 * the parsed bean to the listener. memberId, status and role are each optional. A null argument
 * leaves its key out of the body, so only the given filters are sent.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OATaskMemberTypeBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 某成员按状态与角色分页的任务列表（任务统计里的通过、未通过、超时）
 */
public class OATaskMemberTypeListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OATaskMemberTypeListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestnew(int page, String memberId, String status, String role) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            // The page number is sent as given, and the caller keeps track of it.
            params.put("page", page);
            params.put("limit", 20);
            if (memberId != null) params.put("member_id", memberId);
            if (status != null) params.put("status", status);
            if (role != null) params.put("role", role);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_MEMBER_LIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            OATaskMemberTypeBean bean = parse(result, OATaskMemberTypeBean.class);
            // A null parse result is replaced by an empty bean, so onSuccess never receives null.
            mListener.onSuccess(bean == null ? new OATaskMemberTypeBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OATaskMemberTypeBean bean);

        void onFailure(String msg, int errorCode);
    }
}
