/*
 * Plain data holder for the parsed content of a monthly performance announcement: company-wide
 * figures, the top three and bottom three members, and per-department averages with their members.
 * All scores and counts are kept as strings.
 */
package com.app.zsha.oa.performance.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The content of a monthly performance announcement (JSON in the announcement's content).
 */
public class PerformanceContentModel {
    public String companyOverNum;
    public String companyAverage;
    /**
     * The lists start empty, so a freshly constructed model never returns null for them.
     */
    public List<TopThreeBean> topThree = new ArrayList<>();
    public List<LastThreeBean> lastThree = new ArrayList<>();
    public List<DepartmentlistBean> departmentlist = new ArrayList<>();

    public static class TopThreeBean {
        public String memberId;
        public String name;
        public String avatar;
        public String countScore;
        public String overNum;
        public String departmentName;
    }

    /**
     * Adds no fields; the bottom three members carry the same data as the top three.
     */
    public static class LastThreeBean extends TopThreeBean {
    }

    public static class DepartmentlistBean {
        public String departmentId;
        public String departmentName;
        public String average;
        public List<MembersBean> members = new ArrayList<>();
    }

    public static class MembersBean {
        public String name;
        public String totalScore;
        public String overNum;
    }
}
