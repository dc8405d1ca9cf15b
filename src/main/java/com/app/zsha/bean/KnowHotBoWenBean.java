/*
 * One post with author, text, content type, picture and video-cover strings, add time, and like
 * and reply counts kept as strings.
 */
package com.app.zsha.bean;

public class KnowHotBoWenBean {
    public String mid;
    public String memberId;
    public String nickname;
    public String avatar;
    public String content;
    public String contentType;
    public String mPic;
    public String moviePic;
    public String addTime;
    public String likesCount;
    public String replyCount;
}
