/*
 * Parsed performance home data. company_ranking starts as an empty list, so it stays non-null when
 * the key is missing. This MouthSetBean is reused by PerformanceAverageBean,
 * PerformanceHistoryTopBean and PerformanceManageBean.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效首页：本月与历史均值、当月绩效设置（各等级工单分值与满分）和公司排行
 */
public class PerformanceIndexBean {
    public String average;
    public String mouths_average;
    public String history_top;
    public MouthSetBean mouth_set;
    public List<CompanyRankingBean> company_ranking = new ArrayList<>();

    public static class MouthSetBean {
        public String full_marks;
        public String s_score;
        public String a_score;
        public String b_score;
        public String c_score;
        public String d_score;
    }

    public static class CompanyRankingBean {
        public String member_id;
        public String name;
        public String avatar;
        public String department_id;
        public String department_name;
        public String company_ranking;
        public String count_score;
    }
}
