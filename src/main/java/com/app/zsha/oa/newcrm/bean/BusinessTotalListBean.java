/*
 * Data holder for one business-count bucket; the year, quarter and month ids are strings, and the
 * int count stays 0 when not set.
 */
package com.app.zsha.oa.newcrm.bean;

/**
 * 按年、季度或月的商机数
 */
public class BusinessTotalListBean {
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
