/*
 * Pairs a borrow total with its BorrowBean entries; the total is stored as its own text and is not
 * computed from the list here.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 借款合计与借款记录
 */
public class FinanceGetBorrowListBean {
    public String borrow_amount;
    public List<BorrowBean> borrow_list;

    public String getBorrow_amount() {
        return borrow_amount;
    }

    public List<BorrowBean> getBorrow_list() {
        return borrow_list;
    }

    /**
     * Same four fields as FinanceFeeBean, but a separate type.
     */
    public static class BorrowBean {
        public String id;
        public String name;
        public String amount;
        public String time;
    }
}
