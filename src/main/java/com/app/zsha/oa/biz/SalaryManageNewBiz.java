/*
 * Posts the same salary-total query, with year, month and keyword, and delivers the whole response
 * parsed into one SalaryManageNewBean. Failures reported by the HTTP layer go to onFail with the
 * message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpBiz;
import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.SalaryManageNewBean;
import com.app.zsha.oa.http.DataManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公司某月薪资与发薪审批设置（审批流程页）
 */
public class SalaryManageNewBiz extends HttpBiz {

    private final OnCallbackListener mListener;

    public interface OnCallbackListener {
        void onSuccess(SalaryManageNewBean bean);

        void onFail(String message, int code);
    }

    public SalaryManageNewBiz(OnCallbackListener listener) {
        mListener = listener;
    }

    /**
     * keyword is sent as given; an empty keyword does not change how the response is delivered.
     */
    public void request(String year, String month, String keyword) {
        JSONObject json = DataManager.INSTANCE.getKeyAndCompanyId(null);
        try {
            json.put("year", year);
            json.put("month", month);
            json.put("keyword", keyword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doOInPost(HttpConstants.GET_SALARY_TOTAL, json);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        if (mListener != null) {
            SalaryManageNewBean bean = parse(result, SalaryManageNewBean.class);
            // A failed parse still reports success, with an empty bean, so the listener never
            // receives null.
            mListener.onSuccess(bean == null ? new SalaryManageNewBean() : bean);
        }
    }

    @Override
    public void onFailure(String message, int errorCode, int requestCode) {
        if (mListener != null) {
            mListener.onFail(message, errorCode);
        }
    }
}
