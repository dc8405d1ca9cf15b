/*
 * Fetches the turnover of each day in one month and delivers it as MonthTurnoverInfo items.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.othershe.calendarview.bean.MonthTurnoverInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 一月各日的营业额
 */
public class MonthTurnoverBiz extends HttpBiz {

    private OnListener mListener;

    public MonthTurnoverBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * year and month are strings sent unchanged; a null value drops its key from the JSON.
     */
    public void request(String year, String month) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("year", year);
            params.put("month", month);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_MONTHTURNOVER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // The element type comes from the calendar view library's bean package, not from this
        // package's beans.
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, MonthTurnoverInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<MonthTurnoverInfo> list);

        void onFail(String error, int errorCode);
    }
}
