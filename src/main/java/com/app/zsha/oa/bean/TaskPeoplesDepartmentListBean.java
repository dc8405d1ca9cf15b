/*
 * One department in a task listing, holding its members as TaskListBeans, each of which holds its
 * own tasks; taskCount is taken from the JSON and not derived from memberList.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TaskPeoplesDepartmentListBean {

    @SerializedName("department_id")
    public int departmentId;
    @SerializedName("department_name")
    public String departmentName;
    @SerializedName("task_count")
    public int taskCount;
    @SerializedName("member_list")
    public List<TaskListBeans> memberList = new ArrayList<>();
}
