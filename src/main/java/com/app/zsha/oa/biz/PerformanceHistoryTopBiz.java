/*
 * Pages through the history of top-ranked performance results via GET_AC_HISTORY. It mirrors
 * PerformanceAverageBiz: the body holds key, company id, page and limit, and the reply is a bare
 * array parsed into beans. An empty list takes the place of null, so every success hands over a
 * list object.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.PerformanceHistoryTopBean;
import com.app.zsha.oa.http.DataManager;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效历史第一名（分页）
 */
public class PerformanceHistoryTopBiz extends HttpBiz {

    private final OnListener mListener;

    public interface OnListener {
        void onSuccess(List<PerformanceHistoryTopBean> list);

        void onFail(String msg, int code);
    }

    public PerformanceHistoryTopBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int page, int limit) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("page", page);
            // page and limit are sent as numbers, not strings as in OAVoteListBiz.
            json.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_AC_HISTORY, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            List<PerformanceHistoryTopBean> list = parseList(result, new TypeToken<List<PerformanceHistoryTopBean>>() {
            }.getType());
            // The null check stops a null list from reaching the listener when parseList yields
            // nothing.
            mListener.onSuccess(list == null ? new ArrayList<PerformanceHistoryTopBean>() : list);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
