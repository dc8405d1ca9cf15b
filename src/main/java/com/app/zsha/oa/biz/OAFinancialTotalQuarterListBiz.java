/*
 * Requests totals for the period chosen by is_year, plus type, limit and page. The response is
 * parsed into FinancialTotalMonthBean, the same bean the monthly totals use.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.FinancialTotalMonthBean;

/**
 * 按季度（is_year 0）、半年（2）或年（1）汇总的收支
 */
public class OAFinancialTotalQuarterListBiz extends FinanceBiz {
    private final Callback mCallback;

    public OAFinancialTotalQuarterListBiz(Callback callback) {
        mCallback = callback;
    }

    public void getTotalByQuarter(String type, String isYear, String limit, String page) {
        // isYear is sent as given, with no check of its value.
        post(HttpConstants.GET_TOTAL_BY_QUARTER, "type", type, "is_year", isYear, "limit", limit, "page", page);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // mCallback is not null-checked, and failures are delivered through fail.
        mCallback.onSuccess(parse(result, FinancialTotalMonthBean.class));
    }

    @Override
    protected void fail(String error, int code) {
        mCallback.onFailure(error, code);
    }

    public interface Callback {
        void onSuccess(FinancialTotalMonthBean data);

        void onFailure(String error, int errorType);
    }
}
