/*
 * Adapter for the nested grid, which shows a mixed list of members and departments in one item
 * layout. getItemViewType returns 0 for OaAttendanceShiftItemBean and 1 for everything else; the
 * parent adapter's span lookup reads this value to size each cell. convert switches which views
 * are visible for each kind of entry.
 */
package com.app.zsha.oa.attendance.adapter

import android.widget.ImageView
import com.app.zsha.R
import com.app.zsha.oa.attendance.bean.OAAttendanceMemberOrDepartment
import com.app.zsha.oa.attendance.bean.OaAttendanceDepartmentBean
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftItemBean
import com.app.zsha.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *考勤-班次-人员班次- 班次首页 RecyclerView嵌套 RecyclerView 子 RecyclerView
 */
class OaAttendancePeopleShiftIndexItemAdapter(data: List<OAAttendanceMemberOrDepartment>) : BaseQuickAdapter<OAAttendanceMemberOrDepartment, BaseViewHolder>(R.layout.item_oa_attendance_people_shift_index_member_item, data) {

    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is OaAttendanceShiftItemBean -> 0
            else -> 1
        }
    }

    override fun convert(helper: BaseViewHolder, itemBean: OAAttendanceMemberOrDepartment) {
        when (itemBean) {
            is OaAttendanceShiftItemBean -> {
                // Views are recycled between both kinds of entry, so each branch sets the
                // visibility of all three views. Here the name and avatar are shown and the
                // department name is hidden.
                helper.setText(R.id.tv_username, itemBean.memberName).setGone(R.id.tv_username, true)
                        .setGone(R.id.iv_head, true).setGone(R.id.tv_department_name, false)
                GlideUtil.loadRoundHead(mContext, itemBean.memberAvatar, helper.getView<ImageView>(R.id.iv_head))
            }

            is OaAttendanceDepartmentBean -> {
                // The no-members message is shown only when isMemberCount() returns 0; for any
                // other count it is gone.
                helper.setGone(R.id.tv_username, false).setGone(R.id.iv_head, false).setGone(R.id.tv_department_name, true)
                        .setText(R.id.tv_department_name, itemBean.departmentName)
                        .setGone(R.id.no_members_message, if (itemBean.isMemberCount() == 0) true else false)//显示隐藏无人员item
            }
        }
    }

}
