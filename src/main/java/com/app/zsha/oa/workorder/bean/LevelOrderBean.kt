/*
 * Holds level items and a total count, with bounds-checked lookup and in-place copying that
 * ignores null.
 */
package com.app.zsha.oa.workorder.bean

data class LevelOrderBean (
        val level:MutableList<OAWorkOrderLevelItemBean> = mutableListOf()
) {
    var countAll: Int = 0

    fun getTaskListByIndex(levelPos: Int): OAWorkOrderLevelItemBean {
        // Out-of-range indexes such as -1 or size yield a fresh empty item rather than throwing.
        return if (levelPos in 0 until level.size) {
            level[levelPos]
        } else {
            OAWorkOrderLevelItemBean()
        }
    }

    fun copyFrom(bean: LevelOrderBean?) {
        if (bean == null) return
        level.clear()
        level.addAll(bean.level)
        countAll = bean.countAll
    }
}
