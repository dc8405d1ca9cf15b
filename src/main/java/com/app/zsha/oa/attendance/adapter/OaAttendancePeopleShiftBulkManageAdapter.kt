/*
 * Shows each OaAttendanceShiftBean as a department-level label and colour above a nested list of
 * departments and members, bound by OaAttendancePeopleShiftBulkManageItemAdapter. Each bind builds
 * a new inner adapter over item.members and passes it typePage and isSelectModel. When typePage is
 * nonzero, a tapped member goes to selectCheckMemberItem. Otherwise, in select mode, taps toggle
 * checks and keep each department's check in step with its members. Members must sit right after
 * their department, and each member's department_position must point to that department's entry.
 */
package com.app.zsha.oa.attendance.adapter

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import com.app.zsha.R
import com.app.zsha.extend.toast
import com.app.zsha.oa.attendance.bean.OaAttendanceDepartmentBean
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftBean
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftItemBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendancePeopleShiftBulkManageAdapter(
        data: MutableList<OaAttendanceShiftBean>,
        var typePage: Int = 0,//标记当前在哪个界面；
        var isSelectModel: Boolean = true//是否是点击模式
)
    : BaseQuickAdapter<OaAttendanceShiftBean, BaseViewHolder>(R.layout.item_oa_attendance_people_shift, data) {
    /**
     * Called only when typePage is nonzero and the tapped entry is a member.
     */
    var selectCheckMemberItem: ((OaAttendanceShiftItemBean) -> Unit)? = null
    override fun convert(holder: BaseViewHolder, item: OaAttendanceShiftBean) {
        holder.setText(R.id.department_level, getLevelTextName(item.department_level))
        // Levels 1 to 4 have their own colours; any other level falls back to #333333.
        holder.setTextColor(R.id.department_level, Color.parseColor(getDepartmentLevelColor(item.department_level)))
        val rvOffice = holder.getView<RecyclerView>(R.id.rv_office)//二级
        rvOffice.setHasFixedSize(true)
        // With nested scrolling off, the inner list scrolls with the outer one instead of on its
        // own.
        rvOffice.isNestedScrollingEnabled = false
        // A new inner adapter is made on every bind, so its click listener always works on this
        // row's members list.
        val adapter = OaAttendancePeopleShiftBulkManageItemAdapter(item.members, typePage, isSelectModel)
        adapter.setOnItemClickListener { _, _, i ->
            if (adapter.typePage != 0) {
                when (val any = item.members[i]) {
                    is OaAttendanceShiftItemBean -> {
                        selectCheckMemberItem?.invoke(any)
                    }
                }
                //非首个界面时，点击的成员直接回调出去
                return@setOnItemClickListener
            }
            if (adapter.isSelectModel) {
                //不同类型， 处理不同的选中 和回调
                when (val any = item.members[i]) {
                    is OaAttendanceShiftItemBean -> {
                        //部门
                        val departmentMember = item.members[any.department_position] as OaAttendanceDepartmentBean
                        //成员点击，要改变部门成员是否全选的标记
                        any.isChecked = !any.isChecked
                        //确定当前部门下成员选中总数
                        var childSelectCount = 0
                        // Counts the checked members of this department, matched by department_id
                        // across the whole members list.
                        item.members.forEach {
                            when (it) {
                                is OaAttendanceShiftItemBean -> {
                                    if (it.department_id == departmentMember.department_id && it.isChecked) {
                                        childSelectCount++
                                    }
                                }
                            }
                        }

                        // Example: department_member_count 3 and 3 members now checked while the
                        // department is unchecked, so the department becomes checked. If one
                        // member is later unchecked, the count is 2 and the department is cleared.
                        // The Boolean payload makes the inner adapter swap only the image.
                        if (any.department_member_count == childSelectCount && !departmentMember.isChecked) {
                            departmentMember.isChecked = true
                            adapter.notifyItemChanged(any.department_position, true)
                        } else if (any.department_member_count != childSelectCount && departmentMember.isChecked) {
                            departmentMember.isChecked = false
                            adapter.notifyItemChanged(any.department_position, false)
                        }
                        adapter.notifyItemChanged(i, any.isChecked)
                    }
                    is OaAttendanceDepartmentBean -> {
                        // A department with no members shows a toast and keeps its state
                        // unchanged.
                        if (any.isMemberCount() == 0) {
                            toast("该部门暂无成员")
                            return@setOnItemClickListener
                        }
                        if (adapter.isSelectModel) {
                            //点击部门，则下面所有成员同步选中状态
                            any.isChecked = !any.isChecked
                            // Copies the department's new state to every member with the same
                            // department_id.
                            item.members.forEach {
                                when (it) {
                                    is OaAttendanceShiftItemBean -> if (it.department_id == any.department_id) it.isChecked = any.isChecked
                                    is OaAttendanceShiftItemBean -> if (it.department_id == any.department_id) it.isChecked = any.isChecked
                                }
                            }
                            // Refreshes the department row and the isMemberCount() rows after it.
                            // Example: a department at i = 4 with 3 members refreshes rows 4 to 7,
                            // so this relies on members directly following their department.
                            adapter.notifyItemRangeChanged(i, any.isMemberCount() + 1, any.isChecked)
                        }
                    }
                }
            }
        }
        rvOffice.adapter = adapter
    }

    private fun getDepartmentLevelColor(level: Int): String {
        var color = "#333333"
        if (level == 1) {
            color = "#FF4040"
        } else if (level == 2) {
            color = "#318ADC"
        } else if (level == 3) {
            color = "#24B6DA"
        } else if (level == 4) {
            color = "#E5BF3D"
        }
        return color
    }

    private fun getLevelTextName(level: Int): String {
        return when (level) {
            1 -> {
                "①级部门"
            }
            2 -> {
                "②级部门"
            }
            3 -> {
                "③级部门"
            }
            4 -> {
                "④级部门"
            }
            5 -> {
                "⑤级部门"
            }
            else -> {
                "暂无部门"
            }
        }
    }

}
