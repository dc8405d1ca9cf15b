/*
 * Posts a query for work orders filtered by done state and check level, and passes the grouped
 * result to one listener. request builds the body from the stored token and company id plus the
 * caller's filters, and doOAPost sends it. The HttpBiz callbacks onResponse and onFailure forward
 * to the listener only when it is not null.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.GetTaskIndexPeoplesBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进行中或已完成（is_done）的工单按部门与成员分组
 */
public class OATaskDoneListNewPeopleBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OATaskDoneListNewPeopleBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void request(int isDone, int checkLevel, String keyword, String memberId) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("is_done", isDone);
            params.put("check_level", checkLevel);
            // is_people is fixed to "1" here, while the per-member list takes it as an argument.
            // Both post to the same action.
            params.put("is_people", "1");
            // Under org.json a null keyword or memberId removes the key instead of storing null,
            // so that filter is simply not sent.
            params.put("keyword", keyword);
            params.put("member_id", memberId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_TASK_DONE_OR_NOT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            GetTaskIndexPeoplesBean bean = parse(result, GetTaskIndexPeoplesBean.class);
            // A null parse result is replaced with an empty bean, so onSuccess never receives
            // null.
            mListener.onSuccess(bean == null ? new GetTaskIndexPeoplesBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(GetTaskIndexPeoplesBean bean);

        void onFailure(String msg, int errorCode);
    }
}
