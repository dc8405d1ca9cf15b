/*
 * Holds one day's figures; the date is a string and the three counts are ints that start at 0.
 */
package com.app.zsha.bean;

/**
 * 公司某天的健康申报汇总：应报、已报与异常人数
 */
public class HealthMouthHistoryTotalBean {
    public String date;
    public int total;
    public int reported;
    public int abnormal;
}
