/*
 * Opens LeaveApproveActivity for the approve type with typeId 1. It passes id 1,
 * OAApproveListFragment.institutiontype and the matching bean. ScheduleOutingLaunch opens the same
 * activity with typeId 11 and id 2.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Intent
import com.app.zsha.oa.approve.ui.LeaveApproveActivity
import com.app.zsha.oa.fragment.OAApproveListFragment

//请假
internal class ScheduleLeaveTypeOneLaunch(private val action: ScheduleLeaveTypeOneAction) : () -> Unit {

    override fun invoke() {
        with(action.fragment) {
            // find takes the first match; an empty list gives null, which shows the toast instead.
            val item = mApproveTypeList.find { it.typeId == "1" }
            if (item != null) {
                val intent = Intent(context, LeaveApproveActivity::class.java)
                // The keys id, extra:type_id and model must match what LeaveApproveActivity reads.
                intent.putExtra("id", "1")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", item)
                startActivity(intent)
            } else {
                toast("获取请假申请类型失败")
            }
        }
    }

}
