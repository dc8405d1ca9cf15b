/*
 * Maps a work-order summary response to task counts, a department list and three task lists, and
 * regroups tasks by level for display. getOrderList picks the source: with filter on, it groups
 * taskNotbeList or taskList through addItem in a fixed level order. With filter off, it returns
 * the server-sent taskLevelList as is. Either way it sets isCanGet on each group, so the first
 * group gets a different value from the rest.
 */
package com.app.zsha.oa.workorder.bean

import com.app.library.utils.LogUtil
import com.app.zsha.oa.bean.TaskListBean
import com.google.gson.annotations.SerializedName

/**
 * The three list fields are private, so outside code reaches them only through getOrderList.
 */
data class OAWorkOrderIndexBean(
    @SerializedName("all_task_num")
    var allTaskNum: Int? = null,//总任务数
    @SerializedName("already_get_num")
    var alreadyGetNum: Int? = null, //已领取任务数
    @SerializedName("can_get_num")
    var canGetNum: Int? = null, //可领取任务
    @SerializedName("department")
    var department: MutableList<OAWorkOrderDepartmentItemBean>? = null, //保修箱科室列表
    @SerializedName("going_task")
    var goingTask: Int? = null,//进行中任务数
    @SerializedName("is_done")
    var isDone: Int? = null,//已完成任务数
    @SerializedName("task_level_list")
    private var taskLevelList: MutableList<OAWorkOrderLevelItemBean>? = null,//任务等级列表
    @SerializedName("task_list")
    private var taskList: MutableList<TaskListBean>? = null,
    @SerializedName("task_notbe_list")
    private var taskNotbeList: MutableList<TaskListBean>? = null
) {

    /**
     * Returns a new list when filter is true, but the stored taskLevelList itself when false, so
     * later calls re-mark that same list. For example, filter=true, notbe=false, with tasks at
     * levels 2 and 100 gives two groups: level 2 with isCanGet 1, then level 100 with isCanGet 0.
     */
    fun getOrderList(
        filter: Boolean = false,
        notbe: Boolean = false,
        showEmptyItem: Boolean = false
    ): MutableList<OAWorkOrderLevelItemBean> {
        val resultList =
            mutableListOf<OAWorkOrderLevelItemBean>()
        if (filter) {
            // The notbe branch checks only levels 1 to 5, so tasks at level 100 or any other value
            // are dropped here.
            if (notbe) {
                val copyList = mutableListOf<OAWorkOrderLevelItemBean>()
                //一级优先级
                addItem(taskNotbeList, 1, copyList, showEmptyItem)
                //二级
                addItem(taskNotbeList, 2, copyList, showEmptyItem)
                //三级
                addItem(taskNotbeList, 3, copyList, showEmptyItem)
                //四级
                addItem(taskNotbeList, 4, copyList, showEmptyItem)
                //五级
                addItem(taskNotbeList, 5, copyList, showEmptyItem)

                //标记类型
                copyList.forEachIndexed { index, it ->
                    if (index == 0) {
                        // Only the first group found gets 2; if levels 1 and 2 are empty, the
                        // level 3 group is first.
                        it.isCanGet = 2
                    } else  {
                        it.isCanGet = 3
                    }

                }
                resultList.addAll(copyList)
                LogUtil.info(
                    javaClass,
                    "getOrderList(filter=$filter, notbe=$notbe) => size=${copyList.size}"
                )
            } else {
                // This branch checks levels 1 to 5 and then level 100, which the file's comment
                // calls "not set".
                val copyList = mutableListOf<OAWorkOrderLevelItemBean>()
                //一级优先级
                addItem(taskList, 1, copyList, showEmptyItem)
                //二级
                addItem(taskList, 2, copyList, showEmptyItem)
                //三级
                addItem(taskList, 3, copyList, showEmptyItem)
                //四级
                addItem(taskList, 4, copyList, showEmptyItem)
                //五级
                addItem(taskList, 5, copyList, showEmptyItem)
                //不设等级
                addItem(taskList, 100, copyList, showEmptyItem)
                //标记类型
                copyList.forEachIndexed { index, it ->
                    if (index == 0) {
                        it.isCanGet = 1
                    } else  {
                        it.isCanGet = 0
                    }
                }
                resultList.addAll(copyList)
                LogUtil.info(
                    javaClass,
                    "getOrderList(filter=$filter, notbe=$notbe) => size=${copyList.size}"
                )
            }
        } else {
            // A null list is replaced by an empty one and stored, so the returned list is never
            // null.
            if (taskLevelList == null) {
                taskLevelList = mutableListOf()
            } else {
                //标记类型
                taskLevelList?.forEachIndexed { index, it ->
                    if (index == 0) {
                        // Marks the stored items in place, which changes the same objects that
                        // earlier callers already hold.
                        it.isCanGet = 1
                    } else  {
                        it.isCanGet = 0
                    }
                }
            }
            // returns the backing list itself, not a copy
            return taskLevelList!!
        }
        return resultList
    }

    private fun addItem(
        taskList: MutableList<TaskListBean>?,
        taskLevel: Int,
        orderLists: MutableList<OAWorkOrderLevelItemBean>,
        showEmptyItem: Boolean
    ) {
        // A null or empty source adds nothing, even when showEmptyItem is true.
        if (!taskList.isNullOrEmpty()) {
            // Keeps only tasks whose level matches; for tasks at levels [1,3,1] and taskLevel 1,
            // this keeps two tasks.
            val levelList =
                taskList.filter { it.taskLevel == taskLevel }.toMutableList()
            if (levelList.isNotEmpty()) {
                val resultItem = OAWorkOrderLevelItemBean()
                resultItem.taskCount = levelList.size
                // Task ids joined with commas, for example ids 7 and 9 become "7,9".
                resultItem.levelTaskIds = levelList.map { it.id }.joinToString(",")
                // Clearing first means the group holds only this level's tasks, whatever the new
                // item starts with.
                resultItem.getLevelOrderList().clear()
                resultItem.getLevelOrderList().addAll(levelList)
                resultItem.taskLevel = taskLevel
                orderLists.add(
                    resultItem
                )
            } else if (showEmptyItem) {
                // A placeholder for a level with no tasks, added only when the source has tasks at
                // other levels.
                val resultItem = OAWorkOrderLevelItemBean()
                resultItem.taskCount = 0
                resultItem.levelTaskIds = ""
                resultItem.getLevelOrderList().clear()
                resultItem.taskLevel = taskLevel
                orderLists.add(
                    resultItem
                )
            }
        }
    }


}
