/*
 * Read-only comment row with no setters or constructor, so its fields can be filled only by
 * reflection, such as JSON parsing; id is an int and the rest are strings.
 */
package com.app.zsha.oa.bean;

/**
 * 审批事务追踪的一条评论
 */
public class ApproveTrackListBean {
    private int id;
    private String member_id;
    private String member_name;
    private String avatar;
    private String content;
    private String reply_name;
    private String time;

    public int getId() {
        return id;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getReply_name() {
        return reply_name;
    }

    public String getTime() {
        return time;
    }
}
