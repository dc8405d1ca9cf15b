/*
 * Maps a single task-list response with its task counts through Gson. Count fields default to 0
 * when the JSON lacks them, while taskList stays null.
 */
package com.app.zsha.oa.workorder.bean

import com.app.zsha.oa.bean.TaskListBean
import com.google.gson.annotations.SerializedName

data class OAWorkOrderLevelBean(
    @SerializedName("task_list")
    var taskList: MutableList<TaskListBean>? = null,//任务列表
    @SerializedName("all_task_num")
    var allTaskNum: Int = 0,//总任务数
    @SerializedName("going_task")
    var goingTask: Int = 0,//进行中任务数
    @SerializedName("is_done")
    var isDone: Int = 0,//已完成任务数
    @SerializedName("can_get_num")
    var canGetNum: Int = 0, //可领取任务
    @SerializedName("already_get_num")
    var alreadyGetNum: Int = 0, //已领取任务数

    ) {


}
