/*
 * Fetches one member's performance details for a given year and month from GET_AC_MEMBER_INFO. The
 * request adds member_id, year and month to DataManager's key and company id. The reply is parsed
 * as a single PerformanceDetailBean and passed on with no null substitute, while failures go to
 * onFail.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.PerformanceDetailBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 成员某月绩效详情
 */
public class PerformanceDetailBiz extends HttpBiz {

    private OnCallBackListener mListener;

    public interface OnCallBackListener {
        void onSuccess(PerformanceDetailBean bean);

        void onFail(String msg, int code);
    }

    public PerformanceDetailBiz(OnCallBackListener listener) {
        mListener = listener;
    }

    public void request(String memberId, String year, String month) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("member_id", memberId);
            // year and month are strings sent as given, so their format, such as "3" or "03", is
            // up to the caller.
            json.put("year", year);
            json.put("month", month);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_AC_MEMBER_INFO, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            // A null from parse reaches onSuccess as null, unlike in PerformanceIndexBiz and
            // PerformanceMemberBiz.
            mListener.onSuccess(parse(result, PerformanceDetailBean.class));
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
