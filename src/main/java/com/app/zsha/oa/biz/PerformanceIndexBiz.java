/*
 * Loads the performance home data for one year and month, with paging, from GET_AC_INDEX and
 * delivers it as a PerformanceIndexBean. The body holds string year and month and numeric page and
 * limit, on top of DataManager's key and company id. A null parse result is replaced by a new
 * empty bean, so the listener never receives null on success.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.PerformanceIndexBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绩效首页（某年某月）
 */
public class PerformanceIndexBiz extends HttpBiz {

    private OnListener mListener;

    public interface OnListener {
        void onSuccess(PerformanceIndexBean bean);

        void onFail(String msg, int code);
    }

    public PerformanceIndexBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String year, String month, int page, int limit) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("year", year);
            json.put("month", month);
            json.put("page", page);
            json.put("limit", limit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_AC_INDEX, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            PerformanceIndexBean bean = parse(result, PerformanceIndexBean.class);
            // The substitute bean has whatever defaults its no-argument constructor sets, so a
            // listener sees default field values instead of a null bean.
            mListener.onSuccess(bean == null ? new PerformanceIndexBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
