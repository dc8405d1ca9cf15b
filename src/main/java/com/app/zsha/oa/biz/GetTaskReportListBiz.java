/*
 * Fetches the progress reports for one work order, adding task_id to DataManager's base
 * parameters, and returns them as a list of TaskReportInfo.
 */
package com.app.zsha.oa.biz;

import android.content.Context;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.TaskReportInfo;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 工单的进度报告列表
 */
public class GetTaskReportListBiz extends HttpBiz {

    private final OnListener mListener;

    public interface OnListener {
        void onSuccess(List<TaskReportInfo> list);

        void onFailure(String msg, int code);
    }

    public GetTaskReportListBiz(Context context, OnListener listener) {
        mListener = listener;
    }

    public void request(String taskId) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            // A null taskId removes task_id from the body, since put with null deletes the key.
            json.put("task_id", taskId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.OA_TASK_REPORT_LIST, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<TaskReportInfo> list = parseList(result, new TypeToken<List<TaskReportInfo>>() {
            }.getType());
            // A null list from parseList is swapped for an empty ArrayList, so onSuccess always
            // receives a list that can be iterated without a null check.
            mListener.onSuccess(list == null ? new ArrayList<TaskReportInfo>() : list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFailure(message, errorCode);
        }
    }
}
