/*
 * Fetches per-department performance for one year and month from GET_AC_MANAGE. request adds year
 * and month to DataManager's key and company id. The reply is parsed as a bare array of
 * PerformanceManageBean, with an empty list standing in for a null result, and errors are
 * forwarded to onFail.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.PerformanceManageBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效管理：某月各部门绩效
 */
public class PerformanceManageBiz extends HttpBiz {

    private final OnListener mListener;

    public interface OnListener {
        void onSuccess(List<PerformanceManageBean> list);

        void onFail(String msg, int code);
    }

    public PerformanceManageBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * No page or limit is sent, unlike the other Performance list requests.
     */
    public void request(String year, String month) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("year", year);
            json.put("month", month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_AC_MANAGE, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<PerformanceManageBean> list = parseList(result, new TypeToken<List<PerformanceManageBean>>() {
            }.getType());
            // Every successful callback carries a list object, which is empty when parseList
            // returned null.
            mListener.onSuccess(list == null ? new ArrayList<PerformanceManageBean>() : list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
