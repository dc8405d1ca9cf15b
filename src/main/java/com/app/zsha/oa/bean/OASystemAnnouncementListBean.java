/*
 * Holds one system announcement as parsed: id, title, body text and time, all Strings.
 */
package com.app.zsha.oa.bean;

public class OASystemAnnouncementListBean {
    public String id;
    public String title;
    public String body;
    public String time;
}
