/*
 * Read-only holder for one month's goal and turnover, both kept as strings; it is the element type
 * of the monthly goal list request.
 */
package com.app.zsha.oa.newcrm.bean;

/**
 * 某月的营业目标与营业额
 */
public class GetCreateMonthListInfo {
    private String month;
    private String goal;
    private String turnover;

    public String getMonth() {
        return month;
    }

    public String getGoal() {
        return goal;
    }

    public String getTurnover() {
        return turnover;
    }
}
