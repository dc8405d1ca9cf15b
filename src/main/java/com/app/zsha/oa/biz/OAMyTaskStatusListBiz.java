/*
 * Queries the user's work orders filtered by status, type and keyword, with paging, and delivers
 * one OAMyTaskStatusBean to the listener. All filter and paging values arrive as strings and are
 * sent unchanged.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.OAMyTaskStatusBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的工单按状态查询（待审核、已完结等），返回按等级分组的工单
 */
public class OAMyTaskStatusListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OAMyTaskStatusListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestSearch(String status, String type, String keyword, String isNew, String limit, String page) {
        // Base parameters come from DataManager with a null company argument, and the filters are
        // added on top of that object.
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("status", status);
            json.put("type", type);
            json.put("keyword", keyword);
            json.put("is_new", isNew);
            json.put("limit", limit);
            json.put("page", page);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.OA_TASK_LIST, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            OAMyTaskStatusBean bean = parse(result, OAMyTaskStatusBean.class);
            // A null parse result is replaced by a fresh empty bean, so onSuccess never receives
            // null and the caller can render an empty list.
            mListener.onSuccess(bean == null ? new OAMyTaskStatusBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            // The third argument is always the task-list endpoint constant, which lets a listener
            // shared between several requests tell which one failed.
            mListener.onFailure(message, errorCode, HttpConstants.OA_TASK_LIST);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(OAMyTaskStatusBean bean);

        void onFailure(String msg, int responseCode, String requestType);
    }
}
