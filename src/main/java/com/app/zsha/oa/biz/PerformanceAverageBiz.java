/*
 * Requests one page of historical average performance scores from GET_AC_AVERAGE and delivers them
 * as a list. The body is DataManager's key and company id plus page and limit. onResponse parses a
 * bare array and replaces a null result with an empty list, so a listener on success receives a
 * list object, never null.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.PerformanceAverageBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效历史均分（分页）
 */
public class PerformanceAverageBiz extends HttpBiz {

    /**
     * Being final, the listener set in the constructor cannot be swapped later, but it may still
     * be null, which both callbacks check.
     */
    private final OnListener mListener;

    public interface OnListener {
        void onSuccess(List<PerformanceAverageBean> list);

        void onFail(String msg, int code);
    }

    public PerformanceAverageBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int page, int limit) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("page", page);
            json.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_AC_AVERAGE, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<PerformanceAverageBean> list = parseList(result, new TypeToken<List<PerformanceAverageBean>>() {
            }.getType());
            // If parseList returns null, the listener receives a new empty ArrayList, so it can
            // call size() without a null check.
            mListener.onSuccess(list == null ? new ArrayList<PerformanceAverageBean>() : list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
