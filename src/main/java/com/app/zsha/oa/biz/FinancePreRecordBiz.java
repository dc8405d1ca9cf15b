/*
 * Lists receivable or payable records by type, status and page, and adds new ones, both through
 * FinanceBiz.post; every reply is parsed as a FinancePreRecordBean.
 */
package com.app.zsha.oa.biz;

import com.app.zsha.biz.HttpConstants;
import com.app.zsha.oa.bean.FinancePreRecordBean;

/**
 * 应收（type -1）或应付（type -2）账款列表
 */
public class FinancePreRecordBiz extends FinanceBiz {
    private final OnListener mListener;

    public FinancePreRecordBiz(OnListener listener) {
        mListener = listener;
    }

    public void request(String type, int limit, int page, int status) {
        post(HttpConstants.GET_PRERECORD_LIST, "type", type, "limit", limit, "page", page, "status", status);
    }

    public void add(String type, String title, String amount, String time) {
        post(HttpConstants.FINANCIAL_ADDPRERECORD, "type", type, "title", title, "amount", amount, "time", time);
    }

    /**
     * requestCode isn't read, so the reply to add() is also parsed as a FinancePreRecordBean and
     * sent to onSuccess. The listener must not be null.
     */
    @Override
    public void onResponse(String result, int requestCode) {
        mListener.onSuccess(parse(result, FinancePreRecordBean.class));
    }

    @Override
    protected void fail(String error, int code) {
        mListener.onFail(error, code);
    }

    public interface OnListener {
        void onSuccess(FinancePreRecordBean bean);

        void onFail(String error, int code);
    }
}
