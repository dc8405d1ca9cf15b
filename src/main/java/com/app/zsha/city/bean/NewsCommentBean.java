/*
 * Plain holder for one news comment: author id, nickname, avatar, text and time.
 */
package com.app.zsha.city.bean;

public class NewsCommentBean {
    public String id;
    public String member_id;
    public String nickname;
    public String avatar;
    public String content;
    public String add_time;
}
