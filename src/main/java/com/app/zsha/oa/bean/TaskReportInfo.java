/*
 * One report submitted on a task, parsed by Gson: who wrote it, its title, completion text and
 * content, plus attachments and picture strings as lists. Unlike TaskListBean, where attach and
 * pic are single Strings, here they are JSON arrays. Both lists start empty, so an absent key
 * yields an empty list.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskReportInfo {

    @SerializedName("id")
    public int id;
    @SerializedName("task_id")
    public int taskId;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("title")
    public String title;
    @SerializedName("task_completion")
    public String taskCompletion;
    @SerializedName("content")
    public String content;
    @SerializedName("attach")
    public List<OAAnnexBean> attach = new ArrayList<>();
    @SerializedName("pic")
    public List<String> pic = new ArrayList<>();
    @SerializedName("time")
    public String time;

}
