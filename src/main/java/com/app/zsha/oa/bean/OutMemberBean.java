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
    public String explain;
}
