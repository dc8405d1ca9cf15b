/*
 * Gson model for one message-box entry: sender, type, title, body, read flag and time, plus a
 * source id, task level and task title.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

public class MessageBoxBean {

    @SerializedName("id")
    public String id;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("from_id")
    public String fromId;
    @SerializedName("type")
    public String type;
    @SerializedName("title")
    public String title;
    @SerializedName("body")
    public String body;
    @SerializedName("read")
    public int read;
    @SerializedName("time")
    public String time;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("source_id")
    public String sourceId;
    @SerializedName("task_level")
    public int taskLevel;
    @SerializedName("task_title")
    public String taskTitle;
    /**
     * Has no annotation, so Gson matches it by the field name isNeedHead. Otherwise it stays 0
     * until code sets it.
     */
    public int isNeedHead;
}
