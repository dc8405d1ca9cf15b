/*
 * Lists finished or ongoing tasks for the company with filters. request builds the body from the
 * stored token and company id plus paging and filter fields, and posts it via doOAPost; onResponse
 * parses the data into GetTaskIndexBean. requestGroupLevel passes every argument unchanged to
 * request, so both send the same body, page and the fixed limit of 30 included.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.GetTaskIndexBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 已完成或进行中（is_done）的任务，可按保密级别、等级、发布人、状态、类型、时间段与关键字筛选；requestGroupLevel 取全部（不分页）以便按等级分组
 */
public class OATaskDoneListBiz extends HttpBiz {

    private OnCallbackListener mListener;

    public OATaskDoneListBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    public void requestGroupLevel(int page, int isDone, int checkLevel, String levels, String uploader, String states,
                                  String types, long startTime, long endTime, String keyword) {
        request(page, isDone, checkLevel, levels, uploader, states, types, startTime, endTime, keyword);
    }

    public void request(int page, int isDone, int checkLevel, String levels, String uploader, String states,
                        String types, long startTime, long endTime, String keyword) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("page", page);
            // The page size is fixed at 30 here; callers choose only the page.
            params.put("limit", 30);
            params.put("is_done", isDone);
            params.put("check_level", checkLevel);
            // The filter strings are put as given; with org.json a null one drops its key, so that
            // filter is not sent.
            params.put("level", levels);
            params.put("uploader", uploader);
            params.put("state", states);
            params.put("type", types);
            // Times are sent only when positive. For example, startTime 0 with endTime 500 sends
            // end_time alone, leaving the range open at the start.
            if (startTime > 0) params.put("start_time", startTime);
            if (endTime > 0) params.put("end_time", endTime);
            params.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_TASK_DONE_OR_NOT, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            GetTaskIndexBean bean = parse(result, GetTaskIndexBean.class);
            // A failed parse gives an empty GetTaskIndexBean, so the listener never receives null.
            mListener.onSuccess(bean == null ? new GetTaskIndexBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }

    public interface OnCallbackListener {
        void onSuccess(GetTaskIndexBean bean);

        void onFailure(String msg, int errorCode);
    }
}
