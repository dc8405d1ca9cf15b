/*
 * One row of the task library list, filled by Gson, with @SerializedName mapping the snake_case
 * keys onto camelCase fields. Status, role and type codes stay raw ints. loop_num and recovery_num
 * are strings because values such as 2/∞ are not numbers.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

public class OATaskLibraryListBean {
    /**
     * id : 67
     * title : 测试任务（模板）
     * content : 测试任务详情
     * task_type : 2
     * task_child_type : 1
     * task_level : 1
     * recovery_num : 10
     * start_time : 1587830400
     * end_time : 0
     * member_id : 1
     * member_name : 小房东
     * avatar : avatar
     * partin_members : 我
     * task_member_get_names : --
     * check_user_names : --
     * status : 0 //状态 （0待审核，1审核被驳回，2进行中，3已完成，4待下级审领取）
     * department_title : OAC
     * is_new : 1
     * loop_status : 0
     * role : 0 -- 角色(0：参与者，1：负责人.2：审核人 -1：无关联（引入任务库）)
     * loop_num : 2/∞
     * task_num : 0
     */

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("task_type")
    public int taskType;
    @SerializedName("task_child_type")
    public int taskChildType;
    @SerializedName("task_level")
    public int taskLevel;
    @SerializedName("recovery_num")
    public String recoveryNum;
    /**
     * Times are Unix seconds held in an int, and a value such as 1587830400 fits. The sample shows
     * 0 for end_time.
     */
    @SerializedName("start_time")
    public int startTime;
    @SerializedName("end_time")
    public int endTime;
    @SerializedName("member_name")
    public String memberName;
    @SerializedName("partin_members")
    public String partinMembers;
    @SerializedName("task_member_get_names")
    public String taskMemberGetNames;
    @SerializedName("status")
    public int status;
    @SerializedName("department_title")
    public String departmentTitle;
    @SerializedName("is_new")
    public int isNew;//是否新任务
    @SerializedName("loop_status")
    public int loopStatus;
    @SerializedName("role")
    public int role;  //角色(0：参与者，1：负责人.2：审核人 -1：无关联（引入任务库）)
    @SerializedName("loop_num")
    public String loopNum;
    @SerializedName("task_num")
    public String taskNum;
    @SerializedName("checker")
    public String checker;

    /**
     * member_id is numeric in the sample but declared as a String; Gson turns the number into its
     * text, so 1 arrives as "1".
     */
    @SerializedName("member_id")
    public String memberId;

}
