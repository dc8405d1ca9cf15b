/*
 * Flat holder parsed from JSON, with nested types for the settings, job requirements, completed
 * items and achievement scores. Its MouthSetBean is a separate type that has base_score, unlike
 * PerformanceIndexBean.MouthSetBean.
 */
package com.app.zsha.oa.bean;

import java.util.List;

/**
 * 某成员某月的绩效：月度总分、排名、绩效设置（mouth_set）、职位完成要求（salary_job_set）、
 * 各级别完成数、完成的工单（complete_list / job_complete_list）与新版绩效（job_achieve_info）
 */
public class PerformanceDetailBean {
    public String mouth_total;
    public String company_ranking;
    public String department_ranking;
    public String job_achieve_status;
    /**
     * The five per-level counts are ints and read 0 when absent, while the total and the rankings
     * are Strings.
     */
    public int s_count;
    public int a_count;
    public int b_count;
    public int c_count;
    public int d_count;
    public MouthSetBean mouth_set;
    public SalaryJobSetBean salary_job_set;
    public JobAchieveInfoBean job_achieve_info;
    /**
     * Both completion lists use CompleteListBean, whose task_level is an int.
     */
    public List<CompleteListBean> complete_list;
    public List<CompleteListBean> job_complete_list;

    public static class MouthSetBean {
        public String full_marks;
        public String base_score;
        public String s_score;
        public String a_score;
        public String b_score;
        public String c_score;
        public String d_score;
    }

    public static class SalaryJobSetBean {
        public String complete_s;
        public String complete_a;
        public String complete_b;
        public String complete_c;
        public String complete_d;
    }

    public static class CompleteListBean {
        public String id;
        public String title;
        public int task_level;
    }

    public static class JobAchieveInfoBean {
        public OtherAchieveBean other_achieve;

        public static class OtherAchieveBean {
            public SetValueBean set_value;
            public CompleteValueBean complete_value;

            /**
             * SetValueBean and CompleteValueBean have the same three int fields but are separate
             * types, so one can't be assigned to the other.
             */
            public static class SetValueBean {
                public int base_score;
                public int job_score;
                public int other_score;
            }

            public static class CompleteValueBean {
                public int base_score;
                public int job_score;
                public int other_score;
            }
        }
    }
}
