/*
 * Receives an announcement's detail from JSON through Gson, with each field bound to the key in
 * its SerializedName annotation. The fields cover the id, title, times with their formatted forms,
 * publisher, type and its text, content, pictures, like count and state, attached files and
 * likers. The three lists start empty, so a response that omits one of those keys still leaves a
 * non-null list.
 */
package com.app.zsha.bean;

import com.app.zsha.oa.bean.LikesModel;
import com.app.zsha.oa.bean.OAAnnexBean;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class NewsAnnouncementDetailBean {


    @SerializedName("id")
    public String id;
    /**
     * 标题
     */
    @SerializedName("title")
    public String title;
    /**
     * 时间
     */
    @SerializedName("time")
    public String time;
    /**
     * Gson fills this from time_format, so renaming the Java field does not change the JSON key.
     */
    @SerializedName("time_format")
    public String timeFormat;
    /**
     * 发布人
     */
    @SerializedName("nickname")
    public String nickname;
    /**
     * 类型
     */
    @SerializedName("type")
    public String type;
    /**
     * 类型文本
     */
    @SerializedName("type_text")
    public String typeText;
    /**
     * 内容
     */
    @SerializedName("content")
    public String content;
    /**
     * 图片集合
     */
    @SerializedName("pics")
    public List<String> pics = new ArrayList<>();

    @SerializedName("add_time")
    public String addTime;

    @SerializedName("add_time_format")
    public String addTimeFormat;

    /** 赞数量 */
    @SerializedName("likes_count")
    public String likes_count;

    /** 是否点赞过 */
    @SerializedName("liked")
    public String liked;

    @SerializedName("files")
    public List<OAAnnexBean> files = new ArrayList<>();

    @SerializedName("likes")
    public List<LikesModel> likes = new ArrayList<>();
}
