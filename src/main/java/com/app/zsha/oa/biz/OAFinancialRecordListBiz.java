/*
 * Requests the income and expense records for one year_id and mouth_id pair and passes the
 * response, parsed as FinancialRecordBean, to the callback. Failures arrive through fail.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.FinancialRecordBean;

/**
 * 某月的收支记录
 */
public class OAFinancialRecordListBiz extends FinanceBiz {
    private final Callback mCallback;

    public OAFinancialRecordListBiz(Callback callback) {
        mCallback = callback;
    }

    public void request(String yearId, String monthId) {
        // The key is spelled mouth_id, and that exact key is sent.
        post(HttpConstants.GET_FINANCIAL_RECORD_LIST, "year_id", yearId, "mouth_id", monthId);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        // mCallback is not null-checked here or in fail.
        mCallback.onSuccess(parse(result, FinancialRecordBean.class));
    }

    @Override
    protected void fail(String error, int code) {
        mCallback.onFailure(error, code);
    }

    public interface Callback {
        void onSuccess(FinancialRecordBean data);

        void onFailure(String error, int errorType);
    }
}
