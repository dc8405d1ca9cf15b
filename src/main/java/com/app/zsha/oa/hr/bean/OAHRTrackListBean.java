/*
 * Holds one track entry as public strings with getters: its own id, the member who wrote it with
 * name and avatar, the content and its add time.
 */
package com.app.zsha.oa.hr.bean;

public class OAHRTrackListBean {
    public String id;
    public String member_id;
    public String member_name;
    public String avatar;
    public String content;
    public String add_time;

    public String getId() { return id; }
    public String getMember_id() { return member_id; }
    public String getMember_name() { return member_name; }
    public String getAvatar() { return avatar; }
    public String getContent() { return content; }
    public String getAdd_time() { return add_time; }
}
