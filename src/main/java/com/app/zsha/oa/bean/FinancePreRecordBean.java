/*
 * income_amount and pay_amount both sit beside one data list, so receivable and payable results
 * share this shape and the caller reads whichever total applies.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 应收（type -1）或应付（type -2）账款：合计与记录
 */
public class FinancePreRecordBean {
    public String income_amount;
    public String pay_amount;
    public List<DataBean> data;

    public String getIncome_amount() {
        return income_amount;
    }

    public String getPay_amount() {
        return pay_amount;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Also used as the entry type of FinancialRecordBean.
     */
    public static class DataBean {
        public String id;
        public String title;
        public String amount;
        public String time;
        /** 0 未确认，1 已确认 */
        public String status;
    }
}
