/*
 * Fetches the turnover of each month in one year and delivers it as GetCreateYearListInfo items,
 * the same element type the year list uses.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.newcrm.bean.GetCreateYearListInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * 一年各月的营业额
 */
public class GetCreateMonthListBiz extends HttpBiz {

    private OnListener mListener;

    public GetCreateMonthListBiz(OnListener listener) {
        mListener = listener;
    }

    /**
     * year is sent as given; a null year removes the key from the JSON.
     */
    public void request(String year) {
        JSONObject params = new JSONObject();
        try {
            params.put("key", DaoSharedPreferences.getInstance().getCurrentTokenInfo());
            params.put("company_id", DaoSharedPreferences.getInstance().getCompanyId());
            params.put("year", year);
        } catch (JSONException e) {
        }
        doOInPost(HttpConstants.OA_CRM_TURNOVER, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // Reuses the year-list element type, which carries month_id alongside year_id and
        // turnover.
        if (mListener != null) {
            mListener.onSuccess(jsonToList(result, GetCreateYearListInfo.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(List<GetCreateYearListInfo> list);

        void onFail(String error, int errorCode);
    }
}
