/*
 * Read-only reply bean: private string fields with getters and no setters, so the shown code never
 * assigns them, and each getter returns null until the fields are filled by reflection.
 */
package com.app.zsha.bean;

public class DiscoverReplyBean {
    private String member_id;
    private String nickname;
    private String avatar;
    private String content;
    private String add_time;

    public String getMember_id() {
        return member_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContent() {
        return content;
    }

    public String getAdd_time() {
        return add_time;
    }
}
