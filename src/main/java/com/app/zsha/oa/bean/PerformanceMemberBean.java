/*
 * Parsed member performance with its own two-field MouthSetBean (full_marks and base_score) rather
 * than the one in PerformanceIndexBean. history_total_list starts empty, and the five level counts
 * are ints that default to 0.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 成员绩效：本月总分、排名、均值、各等级工单数、当月绩效设置与历史月份
 */
public class PerformanceMemberBean {
    public String mouth_total;
    public String company_ranking;
    public String department_ranking;
    public String average;
    public int s_count;
    public int a_count;
    public int b_count;
    public int c_count;
    public int d_count;
    public MouthSetBean mouth_set;
    public List<HistoryTotalListBean> history_total_list = new ArrayList<>();

    public static class MouthSetBean {
        public String full_marks;
        public String base_score;
    }

    public static class HistoryTotalListBean {
        public String member_id;
        public String dateid;
        public String mouth_total;
    }
}
