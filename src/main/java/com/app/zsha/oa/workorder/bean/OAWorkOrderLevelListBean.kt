/*
 * Gson-mapped summary of work order task levels: the claim and progress counters plus a done flag,
 * and one Task per level holding its task list, count and level number.
 */
package com.app.zsha.oa.workorder.bean

import com.app.zsha.oa.bean.TaskListBean
import com.google.gson.annotations.SerializedName

data class OAWorkOrderLevelListBean(
    @SerializedName("already_get_num")
    var alreadyGetNum: Int = 0,
    @SerializedName("can_get_num")
    var canGetNum: Int = 0,
    @SerializedName("going_task")
    var goingTask: Int = 0,
    @SerializedName("is_done")
    var isDone: Int = 0,
    @SerializedName("task_list")
    var taskList: List<Task>? = null
) {
    /**
     * Unlike OAWorkOrderLevelItemBean, the count and level here are non-null with zero defaults.
     */
    data class Task(
        @SerializedName("level_task_list")
        var levelTaskList: List<TaskListBean>? = null,
        @SerializedName("task_count")
        var taskCount: Int = 0,
        @SerializedName("task_level")
        var taskLevel: Int = 0
    )
}
