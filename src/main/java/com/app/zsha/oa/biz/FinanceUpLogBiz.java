/*
 * Records an uploaded report attachment by posting the record id, type and path through
 * FinanceBiz.post. Success carries no data, and failures come back through fail() with the
 * server's message and code.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;

/**
 * 报表附件上传后的记录
 */
public class FinanceUpLogBiz extends FinanceBiz {
    private final OnListener mListener;

    public FinanceUpLogBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id, String type, String path) {
        post(HttpConstants.OA_FINANCE_UPLOG, "id", id, "type", type, "path", path);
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
