/*
 * Fetches one page of a member's work orders, filtered by done state and check level, through the
 * same action as the grouped list. The caller keeps the page counter. The listener gets one bean
 * per response, and that bean is never null.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.GetTaskIndexPeopleBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一名成员进行中或已完成（is_done）的工单，按页
 */
public class OATaskDonePeopleTaskListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OATaskDonePeopleTaskListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(int page, int isDone, int checkLevel, String isPeople, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("page", page);
            // The page size is fixed at 30, compared with 20 in the other paged lists of this
            // package.
            params.put("limit", 30);
            params.put("is_done", isDone);
            params.put("check_level", checkLevel);
            // isPeople is sent exactly as given. A null value removes the key under org.json.
            params.put("is_people", isPeople);
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_TASK_DONE_OR_NOT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            GetTaskIndexPeopleBean bean = parse(result, GetTaskIndexPeopleBean.class);
            // A null parse result becomes an empty bean, so the listener does not need a null
            // check.
            mListener.onSuccess(bean == null ? new GetTaskIndexPeopleBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(GetTaskIndexPeopleBean bean);

        void onFailure(String msg, int errorCode);
    }
}
