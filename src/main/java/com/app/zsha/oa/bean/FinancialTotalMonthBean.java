/*
 * Per-period income and spending rows with five overall totals stored as text. Nothing here
 * recomputes balance or current_total from data, so they keep whatever value was assigned,
 * including null.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 按月（或季度、半年、年）汇总的收支，及应收、应付、借款与余额合计
 */
public class FinancialTotalMonthBean {
    public String pre_amount_total;
    public String pre_pay_amount_total;
    public String borrow_total;
    public String current_total;
    public String balance;
    public List<DataBean> data;

    public String getPre_amount_total() {
        return pre_amount_total;
    }

    public String getPre_pay_amount_total() {
        return pre_pay_amount_total;
    }

    public String getBorrow_total() {
        return borrow_total;
    }

    public String getCurrent_total() {
        return current_total;
    }

    public String getBalance() {
        return balance;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One period row. Only year_id and mouth_id have getters, so quarter and the three amount
     * fields are read directly as public strings.
     */
    public static class DataBean {
        public String year_id;
        public String mouth_id;
        public String quarter;
        public String income_amount;
        public String pay_amount;
        public String total_amount;

        public String getYear_id() {
            return year_id;
        }

        public String getMouth_id() {
            return mouth_id;
        }
    }
}
