/*
 * Holds one record row. member_id has only a getter, while name, avatar, remark and time also have
 * setters, so those four can be rewritten after parsing.
 */
package com.app.zsha.oa.bean;

/**
 * 工作台动态/访问记录中的一行：头像、名称、说明与时间
 */
public class PeopleRecordListBean {
    private String member_id;
    private String name;
    private String avatar;
    private String remark;
    private String time;

    public String getMember_id() {
        return member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
