/*
 * Six public strings, each null until set; time is text, not a date.
 */
package com.app.zsha.bean;

/**
 * 群公告：发布人头像、昵称、时间和内容
 */
public class GroupAnnouncementBean {
    public String id;
    public String title;
    public String content;
    public String avatar;
    public String nickname;
    public String time;
}
