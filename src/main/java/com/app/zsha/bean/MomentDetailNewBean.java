/*
 * The three lists start as empty ArrayLists, so a bean built with new has empty lists instead of
 * null; counts and states are ints that read as 0 when unset.
 */
package com.app.zsha.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态详情：发布人、内容（图片或视频）、相关链接、评论，以及点赞、收藏、关注状态和计数
 */
public class MomentDetailNewBean {
    public String mid;
    public String memberId;
    public String avatar;
    public String nickname;
    public String fromAppName;
    public String addTime;
    public String content;
    public String contentType;
    public String movie;
    public String moviePic;
    public String location;
    public List<MomentImagesBean> images = new ArrayList<>();
    public List<MomentDetailAboutBean> about = new ArrayList<>();
    public List<MomentReplyBean> reply = new ArrayList<>();
    public int likeCount;
    public int replyCount;
    public int views;
    /**
     * liked, isCollection, isFollow and isFans are int states, not booleans.
     */
    public int liked;
    public int isCollection;
    public int isFollow;
    public int isFans;
}
