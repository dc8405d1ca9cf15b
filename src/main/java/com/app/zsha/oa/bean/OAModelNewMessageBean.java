/*
 * Read-only item with private fields and getters only, so its values come from reflection, as with
 * Gson. The ids and type are ints, so a missing JSON value reads as 0, while a missing string
 * reads as null.
 */
package com.app.zsha.oa.bean;

/**
 * 【OA】各模块未读消息列表的一条（公告、制度、新闻、投票、日志、汇报、会议、工单、审批）
 */
public class OAModelNewMessageBean {

    private int id;
    /**
     * Holds a single int despite the plural name.
     */
    private int member_ids;
    private String member_name;
    private String avatar;
    private String title;
    private String time;
    private int type;
    private String status;
    private String approve_type;

    public int getId() {
        return id;
    }

    public int getMember_ids() {
        return member_ids;
    }

    public String getMember_name() {
        return member_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getApprove_type() {
        return approve_type;
    }
}
