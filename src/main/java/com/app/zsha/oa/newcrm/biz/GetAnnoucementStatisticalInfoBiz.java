/*
 * Fetches announcement statistics for one year at a chosen granularity and hands the parsed bean
 * to the listener. Unlike the CRM requests in this package, it builds its base parameters through
 * DataManager and posts with doOAPost.
 */
package com.app.zsha.oa.newcrm.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.http.DataManager;
import com.app.zsha.oa.newcrm.bean.OAAnnoucementStatisticalBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公告统计：type 1 按年，2 按季度，3 按月；year 为所选年份
 */
public class GetAnnoucementStatisticalInfoBiz extends HttpBiz {

    private OnListener mListener;

    public GetAnnoucementStatisticalInfoBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int type, String year) {
        // The base parameters come from DataManager instead of DaoSharedPreferences; type and year
        // are added on top of them.
        JSONObject params = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            params.put("type", type);
            params.put("year", year);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOAPost(HttpConstants.GET_ANNOUCEMENT_STATISTICAL_INDEX, params);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        OAAnnoucementStatisticalBean bean = parse(result, OAAnnoucementStatisticalBean.class);
        // A response that parses to null is not reported, so in that case the listener hears
        // neither success nor failure.
        if (mListener != null && bean != null) {
            mListener.onSuccess(bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }

    public interface OnListener {
        void onSuccess(OAAnnoucementStatisticalBean bean);

        void onFail(String error_msg, int errno);
    }
}
