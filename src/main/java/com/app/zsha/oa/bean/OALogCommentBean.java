/*
 * Plain public fields for one comment, with no behavior or checks.
 */
package com.app.zsha.oa.bean;

/**
 * 日志的一条评论
 */
public class OALogCommentBean {
    public String id;
    public String member_id;
    public String member_name;
    public String avatar;
    public String content;
    public String time;
}
