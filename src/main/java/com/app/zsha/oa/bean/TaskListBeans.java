/*
 * One member's entry in a task listing: name, avatar, department and that member's tasks as
 * TaskListBean objects; countNum is stored as received and is not computed from memberTaskList.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskListBeans {

    @SerializedName("member_name")
    public String memberName;
    @SerializedName("member_id")
    public int memberId;
    @SerializedName("member_avatar")
    public String memberAvatar;
    @SerializedName("count_num")
    public int countNum;
    @SerializedName("department_id")
    public int departmentId;
    @SerializedName("department_name")
    public String departmentName;
    /**
     * When the member_task_list key is absent, the initializer's empty list remains, so readers
     * see size 0 rather than null.
     */
    @SerializedName("member_task_list")
    public List<TaskListBean> memberTaskList = new ArrayList<>();

}
