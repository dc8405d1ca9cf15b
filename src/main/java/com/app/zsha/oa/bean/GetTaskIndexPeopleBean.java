/*
 * Gson maps the snake_case JSON keys onto these fields. taskList starts as an empty ArrayList, so
 * it stays non-null when the response omits task_list.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class GetTaskIndexPeopleBean {

    @SerializedName("already_get_num")
    public int  alreadyGetNum;

    @SerializedName("can_get_num")
    public int canGetNum;

    @SerializedName("is_done")
    public String isDone;

    @SerializedName("going_task")
    public String goingTask;

    @SerializedName("task_list")
    public List<TaskListBeans> taskList = new ArrayList<>();

}
