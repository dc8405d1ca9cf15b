/*
 * Same field shape as GetTaskIndexPeopleBean, but task_list maps to TaskPeoplesDepartmentListBean
 * rows. The pre-built list stays empty, not null, if the key is absent.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetTaskIndexPeoplesBean {

    @SerializedName("already_get_num")
    public int  alreadyGetNum;

    @SerializedName("can_get_num")
    public int canGetNum;

    @SerializedName("is_done")
    public String isDone;

    @SerializedName("going_task")
    public String goingTask;

    @SerializedName("task_list")
    public List<TaskPeoplesDepartmentListBean> taskList = new ArrayList<>();

}
