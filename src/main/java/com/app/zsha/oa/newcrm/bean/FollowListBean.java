/*
 * Read-only holder for one follow-up entry from the follow-up list request, with author name, text
 * and add time all kept as strings.
 */
package com.app.zsha.oa.newcrm.bean;

/**
 * 商机的一条跟进记录
 */
public class FollowListBean {
    private String member_name;
    private String content;
    private String add_time;

    public String getMember_name() {
        return member_name;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
