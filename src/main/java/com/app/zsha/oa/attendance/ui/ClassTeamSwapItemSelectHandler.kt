/*
 * Handles a tap in the shift-swap sheet opened by ClassTeamSwapShiftHandler: it checks the picked
 * shift's times against the row's shift with TimeUtil.hourCompareSize and, if accepted, writes the
 * choice into the activity's swap adapter. The row updated is the position given at construction,
 * not position1.
 */
package com.app.zsha.oa.attendance.ui

import com.app.zsha.extend.toast
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.SwapClassDataInfo
import com.app.zsha.utils.TimeUtil

internal class ClassTeamSwapItemSelectHandler(
    private val handler: ClassTeamSwapShiftHandler,
    private val bean: DepartmentClassInfo,
    private val position: Int
) : (Int, SwapClassDataInfo) -> Unit {
    override fun invoke(position1: Int, item1: SwapClassDataInfo) {
        if ((TimeUtil.hourCompareSize(item1.stime, bean.stime) == 1 && TimeUtil.hourCompareSize(
                item1.etime,
                bean.stime
            ) == 1) || (TimeUtil.hourCompareSize(
                item1.stime,
                bean.etime
            ) == 2)
        ) {
            // The first five characters of the item's name are dropped, e.g. a seven-character
            // name keeps its last two, and the row is then redrawn.
            handler.activity.mSwapAdapter?.data?.get(position)?.selectedClassName =
                item1.name?.substring(5, item1.name!!.length).toString()
            handler.activity.mSwapAdapter?.data?.get(position)?.selectedClassId =
                item1.id.toString()
            handler.activity.mSwapAdapter?.notifyItemChanged(position)
        } else {
            handler.activity.toast("班组时间冲突,请重新选择")
        }
    }
}
