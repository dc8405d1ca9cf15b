/*
 * Read-only group bean; getImage_path gives an empty string for a missing path, while the other
 * getters can return null.
 */
package com.app.zsha.bean;

/**
 * 融云群组信息：群 id、群名、群头像和群主
 */
public class GroupInfo {
    private String group_id;
    private String group_name;
    private String image_path;
    private String member_id;

    public String getGroup_id() {
        return group_id;
    }

    public String getGroup_name() {
        return group_name;
    }

    public String getImage_path() {
        // Empty string instead of null, so callers can pass the path on without a null check.
        return image_path == null ? "" : image_path;
    }

    public String getMember_id() {
        return member_id;
    }
}
