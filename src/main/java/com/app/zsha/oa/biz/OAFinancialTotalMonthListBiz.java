/*
 * Requests monthly totals filtered by type, with limit and page for paging. The response is
 * delivered parsed as FinancialTotalMonthBean, and failures come through the overridden fail.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.FinancialTotalMonthBean;

/**
 * 按月汇总的收支
 */
public class OAFinancialTotalMonthListBiz extends FinanceBiz {
    private final Callback mCallback;

    public OAFinancialTotalMonthListBiz(Callback callback) {
        mCallback = callback;
    }

    public void getFinancialRecordList(String type, String limit, String page) {
        // All three values are Strings sent as given, listed after the URL as name and value
        // pairs.
        post(HttpConstants.GET_TOTAL_BY_MOUTH, "type", type, "limit", limit, "page", page);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // mCallback is used without a null check.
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
