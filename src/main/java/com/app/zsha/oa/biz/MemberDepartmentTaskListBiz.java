/*
 * Loads the in-progress work orders of members in the current member's department and in other
 * departments of the stored company. There is no paging, and the result is delivered as one
 * MemberDepartmentTaskListBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.MemberDepartmentTaskListBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本部门与其他部门成员的进行中工单
 */
public class MemberDepartmentTaskListBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public MemberDepartmentTaskListBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request() {
        JSONObject params = new JSONObject();
        try {
            // Token and company id are read from preferences at call time, so the request follows
            // whichever company is stored when it runs.
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_GET_MEMBER_DEPARTMENTTASKLIST, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            MemberDepartmentTaskListBean bean = parse(result, MemberDepartmentTaskListBean.class);
            // A null parse result becomes an empty bean, so onSuccess always receives an object.
            mListener.onSuccess(bean == null ? new MemberDepartmentTaskListBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnCallBackListener {
        void onSuccess(MemberDepartmentTaskListBean bean);

        void onFail(String msg, int errorCode);
    }
}
