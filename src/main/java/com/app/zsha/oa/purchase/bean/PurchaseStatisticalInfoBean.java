/*
 * Holds purchase statistics as strings, plus a nested type for one period's order count identified
 * by a year, quarter or month id. No setters or constructor exist, so the values come only from
 * whatever parses the response into this class.
 */
package com.app.zsha.oa.purchase.bean;

/**
 * 采购统计：供应商数、采购单数、采购总额，及按年、季度或月的采购单数
 */
public class PurchaseStatisticalInfoBean {
    /**
     * Kept as strings. The statistics fragment concatenates them into its text unchanged.
     */
    private String customer_count;
    private String business_count;
    /**
     * The statistics fragment shows this after a "￥" sign, exactly as the server formats it.
     */
    private String total_money;

    public String getCustomer_count() {
        return customer_count;
    }

    public String getBusiness_count() {
        return business_count;
    }

    public String getTotal_money() {
        return total_money;
    }

    /**
     * Unlike the outer count, business_count here is an int.
     */
    public static class BusinessTotalListBean {
        private int business_count;
        private String year_id;
        private String quarter_id;
        private String month_id;

        public int getBusiness_count() {
            return business_count;
        }

        public String getYear_id() {
            return year_id;
        }

        public String getQuarter_id() {
            return quarter_id;
        }

        public String getMonth_id() {
            return month_id;
        }
    }
}
