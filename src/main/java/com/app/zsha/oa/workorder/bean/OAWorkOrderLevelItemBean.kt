/*
 * Models one task level of a work order, with JSON keys mapped through Gson annotations, plus view
 * state (isCanGet, expand, showMore). getLevelOrderList turns a null order list into an empty one
 * before returning it, so callers always get a list they can add to. isNew checks both lists for
 * an item that PConstant.isTrue marks as new.
 */
package com.app.zsha.oa.workorder.bean

import com.app.zsha.oa.bean.TaskListBean
import com.app.zsha.oa.config.PConstant
import com.google.gson.annotations.SerializedName

data class OAWorkOrderLevelItemBean(
    @SerializedName("level_task_ids")
    var levelTaskIds: String? = "",
    @SerializedName("level_task_list")
    private var levelTaskList: MutableList<TaskListBean>? = mutableListOf(),
    private var levelOrderList: MutableList<TaskListBean>? = mutableListOf(),
    @SerializedName("task_count")
    var taskCount: Int? = 0,
    @SerializedName("task_level")
    var taskLevel: Int? = 1
) {
    var isCanGet: Int = 0 // 是否可领取
    var expand: Boolean = false

    fun isInit(): Boolean {
        // True only when the level reports at least one task but its order list is null or empty;
        // a null taskCount counts as zero, so it gives false.
        return (taskCount ?: 0) > 0 && levelOrderList.isNullOrEmpty()
    }

    fun isNew(): Boolean {
        // The order list is checked first through getLevelOrderList, which cannot return null; a
        // null levelTaskList makes the second check false.
        if (getLevelOrderList().find { PConstant.isTrue(it.isNew) } != null) {
            return true
        }
        return levelTaskList?.find { PConstant.isTrue(it.isNew) } != null
    }

    fun getLevelOrderList(): MutableList<TaskListBean> {
        if (levelOrderList == null) {
            levelOrderList = mutableListOf()
        }
        return levelOrderList!!
    }

    var showMore: Boolean = false//查看更多

    override fun toString(): String {
        return "OAWorkOrderLevelItemBean(levelTaskIds=$levelTaskIds, levelTaskList=$levelTaskList, " +
                "levelOrderList=$levelOrderList, taskCount=$taskCount, taskLevel=$taskLevel, " +
                "showMore=$showMore, isCanGet=$isCanGet, expand=$expand)"
    }
}
