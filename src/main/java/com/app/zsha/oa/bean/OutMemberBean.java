/*
 * Holds one member who is out: identity, department, time window, and the approval record in
 * approve_data.
 */
package com.app.zsha.oa.bean;

/**
 * 外出成员：外出时段 stime-etime（HH:mm），explain 为最近一次外出签到的 ExplainBean JSON
 */
public class OutMemberBean {
    public String id;
    public String member_id;
    public String name;
    public String avatar;
    public String department;
    public String stime;
    public String etime;
    /**
     * This is a JSON string, not an object, so it must be parsed again before its fields can be
     * read.
     */
    public String explain;
    /** 外出审批的 id（打开外出详情时传给 OAOutMemberDetailActivity） */
    public String address;
    public ApproveData approve_data;

    /** 外出审批：抄送人与审批人 id（逗号分隔） */
    public static class ApproveData {
        public String id;
        public String member_id;
        public String notice_ids;
        public String checker_ids;
    }
}
