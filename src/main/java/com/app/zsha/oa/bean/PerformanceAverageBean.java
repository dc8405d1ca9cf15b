/*
 * Holds the month id, the average as text, and that month's settings.
 */
package com.app.zsha.oa.bean;

/**
 * 某月公司绩效均分
 */
public class PerformanceAverageBean {
    public String dateid;
    public String average;
    public PerformanceIndexBean.MouthSetBean mouth_set;
}
