/*
 * Holder for one period's summary; the two nested classes describe the entries of its two lists.
 */
package com.app.zsha.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 部门行事历某一期（年 year + 期 tag）的汇总：各统计项（type 1 行事历，2 考勤）与部门成员
 */
public class CalendarDepartmentDetailTotalBean {
    public String year;
    public String tag;
    public List<TotalBean> total;
    /**
     * Maps the JSON key department_members onto the camel-case field.
     */
    @SerializedName("department_members")
    public List<DepartmentMembersBean> departmentMembers;

    /**
     * num is held as a string, so any arithmetic on it needs parsing first.
     */
    public static class TotalBean {
        public String name;
        public String num;
        public int type;
    }

    public static class DepartmentMembersBean {
        @SerializedName("member_id")
        public String memberId;
        public String name;
        public String avatar;
        public String num;
    }
}
