/*
 * Confirms one receipt or payment by posting its id and type through FinanceBiz.post. The reply
 * body is ignored, and the listener learns only of success or of the failure message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;

/**
 * 确认收款或付款
 */
public class FinanceConfirmRecordBiz extends FinanceBiz {
    private final OnListener mListener;

    public FinanceConfirmRecordBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id, String type) {
        post(HttpConstants.FINANCIAL_CONFIRMRECORD, "id", id, "type", type);
    }

    @Override
    public void onResponse(String result, int requestCode) {
        mListener.onSuccess();
    }

    @Override
    protected void fail(String error, int code) {
        mListener.onFail(error, code);
    }

    public interface OnListener {
        void onSuccess();

        void onFail(String error, int code);
    }
}
