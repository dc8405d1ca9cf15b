/*
 * Read-only record: fields are private, with one getter each and no constructor or setters, so
 * only reflection-based mapping such as Gson can fill them.
 */
package com.app.zsha.bean;

import java.util.List;

/**
 * 朋友圈消息（点赞、评论）：消息人、内容、时间，以及被互动的动态（文字、首图或视频封面）
 */
public class MomentsNewsDetailsBean {
    private String id;
    private String mid;
    private String mid_member_id;
    private String avatar;
    private String nickname;
    private String msg;
    /**
     * time is kept as a string, so any formatting or ordering works on its text.
     */
    private String time;
    private String content;
    private String movie;
    private String movie_pic;
    private List<MomentImagesBean> images;

    public String getId() {
        return id;
    }

    public String getMid() {
        return mid;
    }

    public String getMid_member_id() {
        return mid_member_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }

    public String getMovie() {
        return movie;
    }

    public String getMovie_pic() {
        return movie_pic;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * bean.
     */
    public List<MomentImagesBean> getImages() {
        return images;
    }
}
