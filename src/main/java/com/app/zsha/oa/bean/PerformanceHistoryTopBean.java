/*
 * The score and the ranking are Strings, but scoring_rate is a double that reads 0.0 when absent.
 */
package com.app.zsha.oa.bean;

/**
 * 某月绩效第一名
 */
public class PerformanceHistoryTopBean {
    public String dateid;
    public String name;
    public String avatar;
    public String company_ranking;
    public String year;
    public String mouth;
    public String count_score;
    public double scoring_rate;
    public PerformanceIndexBean.MouthSetBean mouth_set;
}
