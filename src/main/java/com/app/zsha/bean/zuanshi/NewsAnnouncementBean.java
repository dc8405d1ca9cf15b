/*
 * An announcement with id, title, content, author nickname and time, all strings.
 */
package com.app.zsha.bean.zuanshi;

public class NewsAnnouncementBean {
    public String id;
    public String title;
    public String content;
    public String nickname;
    public String time;
}
