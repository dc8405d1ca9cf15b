/*
 * Year, month and both totals are all kept as strings; nothing is parsed here.
 */
package com.app.zsha.oa.bean;

/**
 * 成员某年某月的绩效与积分合计
 */
public class UserAchievementsHistoryTotalListBean {
    public String year;
    public String mouth;
    public String mouthTotal;
    public String taskIntegral;
}
