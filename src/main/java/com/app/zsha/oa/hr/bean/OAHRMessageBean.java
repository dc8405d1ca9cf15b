/*
 * Holds one message row as public strings with getters: its own id, the sender's id, a name and
 * avatar, the text and its add time.
 */
package com.app.zsha.oa.hr.bean;

public class OAHRMessageBean {
    public String id;
    public String send_id;
    public String name;
    public String avatar;
    public String content;
    public String add_time;

    public String getId() { return id; }
    public String getSend_id() { return send_id; }
    public String getName() { return name; }
    public String getAvatar() { return avatar; }
    public String getContent() { return content; }
    public String getAdd_time() { return add_time; }
}
