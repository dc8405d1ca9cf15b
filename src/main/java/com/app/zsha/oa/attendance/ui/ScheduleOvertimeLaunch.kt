/*
 * Opens ApproveCommonActivity for the approve type with typeId 7, passing id 3,
 * OAApproveListFragment.institutiontype and the matching bean. It shows a toast when no entry
 * matches.
 */
package com.app.zsha.oa.attendance.ui

import android.content.Intent
import com.app.zsha.oa.approve.ui.ApproveCommonActivity
import com.app.zsha.oa.fragment.OAApproveListFragment

//加班
internal class ScheduleOvertimeLaunch(private val action: ScheduleOvertimeAction) : () -> Unit {

    override fun invoke() {
        with(action.fragment) {
            // The first entry with typeId 7 wins; an empty list leads to the toast.
            val item = mApproveTypeList.find { it.typeId == "7" }
            if (item != null) {
                val intent = Intent(context, ApproveCommonActivity::class.java)
                intent.putExtra("id", "3")
                intent.putExtra("extra:type_id", OAApproveListFragment.institutiontype)
                intent.putExtra("model", item)
                startActivity(intent)
            } else {
                toast("获取加班申请类型失败")
            }
        }
    }
}
