/*
 * Read-only log entry of four strings; ChangeLogBean in OAArchiveIndexBean extends it, so a field
 * added here also appears in those entries.
 */
package com.app.zsha.oa.bean;

/**
 * 档案的一条动态或记录：操作人、时间戳与内容
 */
public class OAArchiveLogListBean {
    private String avatar;
    private String member_name;
    private String time;
    private String content;

    public String getAvatar() {
        return avatar;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
