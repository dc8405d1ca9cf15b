/*
 * Looks up the approve type with typeId 30 in the fragment's mApproveTypeList. If found, it
 * launches ApproveAttendanceActivity with approve_id 3 and that entry; otherwise it shows a
 * failure toast.
 */
package com.app.zsha.oa.attendance.ui

import com.app.zsha.oa.approve.ui.ApproveAttendanceActivity

//调班
//获取类型
internal class ScheduleAdjustLaunch(private val action: ScheduleAdjustAction) : () -> Unit {

    override fun invoke() {
        with(action.fragment) {
            // find returns the first match, so an empty list leads to the toast branch.
            val item = mApproveTypeList.find { it.typeId == "30" }
            if (item != null) {
                ApproveAttendanceActivity.launch(requireContext(), approve_id = "3", beanFlowType = item)
            } else {
                toast("获取调班申请类型失败")
            }
        }
    }

}
