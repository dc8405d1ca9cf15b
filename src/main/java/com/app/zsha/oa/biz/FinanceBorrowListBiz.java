/*
 * Lists and adds borrow records through FinanceBiz.post, which also sends the token and company
 * id; replies reach the listener parsed as FinanceGetBorrowListBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.FinanceGetBorrowListBean;

/**
 * 借款列表
 */
public class FinanceBorrowListBiz extends FinanceBiz {
    private final OnListener mListener;

    public FinanceBorrowListBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(int limit, int page) {
        post(HttpConstants.FINANCIAL_GETBORROWLIST, "limit", limit, "page", page);
    }

    public void add(String name, String amount, String time) {
        post(HttpConstants.FINANCIAL_ADDBORROWRECORD, "name", name, "amount", amount, "time", time);
    }

    /**
     * requestCode isn't read, so a reply to add() also lands here as a borrow-list bean. mListener
     * has no null check, so it must be non-null.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        mListener.onSuccess(parse(result, FinanceGetBorrowListBean.class));
    }

    @Override
    protected void fail(String error, int code) {
        mListener.onFail(error, code);
    }

    public interface OnListener {
        void onSuccess(FinanceGetBorrowListBean bean);

        void onFail(String error, int code);
    }
}
