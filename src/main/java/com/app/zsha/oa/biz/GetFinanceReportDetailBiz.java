/*
 * Fetches the finance report for one year and month by posting year_id and mouth_id through
 * FinanceBiz.post, which adds the token and company id. The reply is parsed into a
 * FinaceReportDetailBean for the listener.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.FinaceReportDetailBean;

/**
 * 某年某月的财务报表
 */
public class GetFinanceReportDetailBiz extends FinanceBiz {
    private final OnListener mListener;

    public GetFinanceReportDetailBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String yearId, String monthId) {
        post(HttpConstants.OA_FINANCE_REPORT_DETAIL, "year_id", yearId, "mouth_id", monthId);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // There is no null check here, so the listener must be non-null.
        mListener.onSuccess(parse(result, FinaceReportDetailBean.class));
    }

    @Override
    protected void fail(String error, int code) {
        mListener.onFail(error, code);
    }

    public interface OnListener {
        void onSuccess(FinaceReportDetailBean bean);

        void onFail(String error, int code);
    }
}
