/*
 * Opens LeaveApproveActivity for the approve type with typeId 11, passing id 2,
 * OAApproveListFragment.institutiontype and the matching bean. It shows a toast when no entry
 * matches.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Intent
import com.app.zsha.oa.approve.ui.LeaveApproveActivity
import com.app.zsha.oa.fragment.OAApproveListFragment

//外出
internal class ScheduleOutingLaunch(private val action: ScheduleOutingAction) : () -> Unit {

    override fun invoke() {
        with(action.fragment) {
            val item = mApproveTypeList.find { it.typeId == "11" }
            if (item != null) {
                val intent = Intent(context, LeaveApproveActivity::class.java)
                // This is the same activity the leave launcher uses, but with id 2 where that one
                // passes 1.
                intent.putExtra("id", "2")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", item)
                startActivity(intent)
            } else {
                toast("获取外出申请类型失败")
            }
        }
    }

}
