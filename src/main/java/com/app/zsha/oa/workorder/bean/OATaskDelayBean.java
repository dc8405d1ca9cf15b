/*
 * Gson maps one task delay request onto this record: its id, title, content, requested delay time
 * and add time, with both times kept as strings. It is Serializable, so it can travel in an Intent
 * or Bundle.
 */
package com.app.zsha.oa.workorder.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OATaskDelayBean implements Serializable {

    @SerializedName("id")
    public int id;

    /**
     * 标题
     */
    @SerializedName("title")
    public String title;

    /**
     * 内容
     */
    @SerializedName("content")
    public String content;

    /**
     * 延期时间
     */
    @SerializedName("delay_time")
    public String delayTime;

    /**
     * 添加日期
     */
    @SerializedName("add_time")
    public String addTime;
}
