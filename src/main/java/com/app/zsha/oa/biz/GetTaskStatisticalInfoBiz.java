/*
 * Requests work-order statistics for a year, broken down by year, quarter or month. It sends the
 * stored token and company id with the period type and the year, and delivers an
 * OATaskStatisticalBean of completion counts and rankings.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.bean.OATaskStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工单统计：按年（1）、季（2）或月（3）的完成数与排行榜
 */
public class GetTaskStatisticalInfoBiz extends HttpBiz {

    private OnListener mListener;

    public GetTaskStatisticalInfoBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * type picks the period as listed in the class comment (1, 2 or 3) and is not validated here.
     * year is sent as a string, unchanged, so request(3, year) asks for a monthly breakdown of
     * that year.
     */
    public void request(int type, String year) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("type", type);
            params.put("year", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_TASK_STATISTICAL_INDEX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            OATaskStatisticalBean bean = parse(result, OATaskStatisticalBean.class);
            // A null parse result is replaced with an empty bean, so onSuccess never sees null.
            mListener.onSuccess(bean == null ? new OATaskStatisticalBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(OATaskStatisticalBean bean);

        void onFail(String msg, int errorCode);
    }
}
