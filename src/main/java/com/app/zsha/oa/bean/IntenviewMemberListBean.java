/*
 * Read-only row for one member in today's clock-in list. All six fields are strings, so status and
 * is_normal must be compared as text, for example "9" rather than 9, and a missing value reads as
 * null.
 */
package com.app.zsha.oa.bean;

/**
 * 今日打卡成员：status 1 工作中，is_normal 9 外出签到，dkdt 打卡时间
 */
public class IntenviewMemberListBean {
    private String member_id;
    private String name;
    private String avatar;
    private String status;
    private String is_normal;
    private String dkdt;

    public String getMember_id() {
        return member_id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_normal() {
        return is_normal;
    }

    public String getDkdt() {
        return dkdt;
    }
}
