/*
 * Deletes one borrow record by posting its id through FinanceBiz.post, which adds the token and
 * company id. Success carries no data, and failures reach the listener through fail().
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;

/**
 * 删除一条借款
 */
public class FinanceDeleteBorrowRecordBiz extends FinanceBiz {
    private final OnListener mListener;

    public FinanceDeleteBorrowRecordBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String id) {
        post(HttpConstants.FINANCIAL_DELETEBORROWRECORD, "id", id);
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
