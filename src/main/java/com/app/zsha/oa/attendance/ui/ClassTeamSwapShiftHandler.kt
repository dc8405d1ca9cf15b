/*
 * Opens a bottom sheet for the selected row's shift, listing each shift in the activity's swap
 * adapter whose name differs, with its start time, end time and id. A tap is handled by
 * ClassTeamSwapItemSelectHandler, which uses the row position passed here.
 */
package com.app.zsha.oa.attendance.ui

import com.app.zsha.dialog.widget.showHeadCenterBottom
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.app.zsha.oa.attendance.bean.SwapClassDataInfo

internal class ClassTeamSwapShiftHandler(
    val activity: OAAttendanceManageSchedulingClassTeamActivity
) : (DepartmentClassInfo, Int) -> Unit {
    /*
    ***
    ***   此处班组时间调整功能
    ***
     */
    override fun invoke(bean: DepartmentClassInfo, position: Int) {
        val list = arrayListOf<SwapClassDataInfo>()
        // If the adapter or its data is null, the sheet is still shown with no items.
        activity.mSwapAdapter?.data?.filter {
            it.name != bean.name
        }?.forEach {
            list.add(
                SwapClassDataInfo(
                    "交换替岗到${it.name}(${it.stime}~${it.etime})",
                    stime = it.stime,
                    etime = it.etime,
                    id = it.id
                )
            )
        }
        activity.showHeadCenterBottom(
            headName = "所选班次：${bean.name}",
            list = list,
            onClickItem = ClassTeamSwapItemSelectHandler(this, bean, position)
        )
    }
}
