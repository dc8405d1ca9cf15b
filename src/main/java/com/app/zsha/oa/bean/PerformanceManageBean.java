/*
 * Holds one department's ranking block. members starts empty, so it is not null when absent, and
 * every score field, including total_score and over_num, is a String.
 */
package com.app.zsha.oa.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 绩效部门排行：部门均分与成员得分
 */
public class PerformanceManageBean {
    public String department_id;
    public String department_name;
    public String average;
    public boolean arrow;
    public PerformanceIndexBean.MouthSetBean mouth_set;
    public List<MembersBean> members = new ArrayList<>();

    public static class MembersBean {
        public String member_id;
        public String name;
        public String avatar;
        public String department_id;
        public String total_score;
        public String over_num;
    }
}
