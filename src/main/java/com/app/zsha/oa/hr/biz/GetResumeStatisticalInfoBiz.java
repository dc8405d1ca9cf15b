/*
 * Requests recruitment statistics for a company and returns them as an OAResumeStatisticalBean.
 * request posts the stored token, if any, with the company id, period type and year. Both
 * callbacks hide the loading indicator before the listener is told.
 */
package com.app.zsha.oa.hr.biz;

import android.text.TextUtils;
import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.db.DaoSharedPreferences;
import com.app.zsha.oa.hr.bean.OAResumeStatisticalBean;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 招聘统计：type 1 按年，2 按季度，3 按月；year 为所选年份
 */
public class GetResumeStatisticalInfoBiz extends HttpBiz {

    private OnListener mListener;

    public GetResumeStatisticalInfoBiz(OnListener listener) {
        this.mListener = listener;
    }

    /**
     * type and year are sent unchecked, so a type outside 1 to 3 or an empty year reaches the
     * server unchanged.
     */
    public void request(String company_id, int type, String year) {
        isShowLoading(true);
        JSONObject data = new JSONObject();
        try {
            DaoSharedPreferences instance = DaoSharedPreferences.getInstance();
            if (!TextUtils.isEmpty(instance.getCurrentTokenInfo())) {
                data.put("key", instance.getCurrentTokenInfo());
            }
            data.put("company_id", company_id);
            data.put("type", type);
            data.put("year", year);
            doOInPost(HttpConstants.GET_REUSME_STATISTICAL_INFO, data);
        } catch (JSONException e) {
        }
    }

    @Override
    public void onResponse(String response, int code) {
        isShowLoading(false);
        if (mListener != null) {
            // The whole response goes to the inherited parse, and the listener receives that
            // result directly.
            mListener.onSuccess(parse(response, OAResumeStatisticalBean.class));
        }
    }

    @Override
    public void onFailure(String method, int httpCode, int errorCode) {
        isShowLoading(false);
        if (mListener != null) {
            // httpCode is forwarded to the listener; errorCode is not.
            mListener.onFail(method, httpCode);
        }
    }

    public interface OnListener {
        void onSuccess(OAResumeStatisticalBean bean);
        void onFail(String tag, int errorCode);
    }
}
