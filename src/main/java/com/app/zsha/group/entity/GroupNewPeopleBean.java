/*
 * Holds one join application, as parsed from the list response by GroupNewPeopleBiz. Every field
 * is a String named after its JSON key, so status has to be compared as text, for example "1"
 * rather than 1. member_id is the one field with a setter, and the others are read-only after
 * parsing.
 */
package com.app.zsha.group.entity;

/**
 * 申请加入公司/社会组织的人：status 0 待处理，1 已同意，2 已拒绝；remark 为申请附言
 */
public class GroupNewPeopleBean {
    private String id;
    private String member_id;
    private String company_id;
    private String name;
    private String phone;
    private String avatar;
    private String remark;
    private String status;
    private String time;

    public String getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
