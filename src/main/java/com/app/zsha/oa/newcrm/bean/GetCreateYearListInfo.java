/*
 * Read-only holder used both by the year list and by the per-month turnover list; year_id and
 * month_id identify the period, and time is the text the year adapter shows.
 */
package com.app.zsha.oa.newcrm.bean;

/**
 * 某年（或某月）的营业额
 */
public class GetCreateYearListInfo {
    private String year_id;
    private String month_id;
    private String time;
    private String turnover;

    public String getYear_id() {
        return year_id;
    }

    public String getMonth_id() {
        return month_id;
    }

    public String getTime() {
        return time;
    }

    public String getTurnover() {
        return turnover;
    }
}
