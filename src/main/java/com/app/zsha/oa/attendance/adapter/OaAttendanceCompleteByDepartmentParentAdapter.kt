/*
 * Shows one outer row per group of late members or departments, and each row nests its own
 * RecyclerView. Every bind builds a new OaAttendanceCompleteLateByDepartmentAdapter for that row.
 * A member picked in any inner list is passed up through this adapter's selectMemberItem.
 */
package com.app.zsha.oa.attendance.adapter

import android.support.v7.widget.RecyclerView

import com.app.zsha.R
import com.app.zsha.oa.attendance.bean.OAAttendanceCompleteLateMember
import com.app.zsha.oa.attendance.bean.OAAttendanceCompleteLateMemberOrDepartment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 绩效执行详情——————按部门绩效执行情况Adapter
 */
class OaAttendanceCompleteByDepartmentParentAdapter(data: MutableList<MutableList<OAAttendanceCompleteLateMemberOrDepartment>>) :
        BaseQuickAdapter<MutableList<OAAttendanceCompleteLateMemberOrDepartment>, BaseViewHolder>(R.layout.item_oa_attendance_complete_by_department_parent_item, data) {

    var selectMemberItem: ((item: OAAttendanceCompleteLateMember) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: MutableList<OAAttendanceCompleteLateMemberOrDepartment>) {
        val itemRecyclerView = helper.getView<RecyclerView>(R.id.itemRecyclerView)
        val adapter = OaAttendanceCompleteLateByDepartmentAdapter(item)
        itemRecyclerView.adapter = adapter
        // The forwarder reads selectMemberItem at click time, so a listener set after binding
        // still receives the member, and a null listener drops it.
        adapter.selectMemberItem = {
            selectMemberItem?.invoke(it)
        }
    }

}
