/*
 * One row of the user's task list, read by Gson, with @SerializedName tying each JSON key to a
 * camelCase field. Codes such as role, status, task level and completion type stay raw ints, and
 * the sample shows -1 as a possible role.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

public class OATaskMineNewListInfo {


    /**
     * id : 21
     * title : Test XXX任务一次性
     * parent_id : 25
     * content :
     * task_level : 1
     * role : -1
     * start_time : 1591372800
     * end_time : 1591372800
     * task_child_type : 0
     * member_name : XXX
     * status : 1
     * task_member_get_names : XXX
     * partin_members : XXX，Test
     * department_title :
     * remaining_time : 2019-7-3
     * task_integral : 100
     * task_achievements : 0
     * checker :
     * is_new : 0
     * task_complete : 1
     * task_time : 2019-09-30~2019-09-30
     * task_completion : 2
     * is_infinite : 0
     * time : 0
     */

    @SerializedName("id")
    public int id;
    @SerializedName("title")
    public String title;
    @SerializedName("parent_id")
    public String parentId;
    @SerializedName("content")
    public String content;
    @SerializedName("task_level")
    public int taskLevel;
    @SerializedName("role")
    public int role;
    /**
     * start_time and end_time are Unix seconds in an int; for example 1591372800 is below the int
     * limit of 2147483647.
     */
    @SerializedName("start_time")
    public int startTime;
    @SerializedName("end_time")
    public int endTime;
    @SerializedName("task_child_type")
    public int taskChildType;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("status")
    public int status;
    @SerializedName("task_member_get_names")
    public String taskMemberGetNames;
    @SerializedName("partin_members")
    public String partinMembers;
    @SerializedName("department_title")
    public String departmentTitle;
    @SerializedName("remaining_time")
    public String remainingTime;
    @SerializedName("task_integral")
    public int taskIntegral;
    /**
     * task_achievements is a String while task_integral is an int, so the two scores need
     * different handling when they are compared or summed.
     */
    @SerializedName("task_achievements")
    public String taskAchievements;
    @SerializedName("checker")
    public String checker;
    @SerializedName("is_new")
    public int isNew;
    @SerializedName("task_complete")
    public int taskComplete;
    /**
     * Here task_time is text, a date range joined by ~ in the sample, whereas the details bean
     * maps the same key to an int on/off flag.
     */
    @SerializedName("task_time")
    public String taskTime;
    @SerializedName("task_completion")
    public int taskCompletion;
    @SerializedName("is_infinite")
    public int isInfinite;
    @SerializedName("time")
    public int time;
    @SerializedName("task_type")
    public int taskType;



}
