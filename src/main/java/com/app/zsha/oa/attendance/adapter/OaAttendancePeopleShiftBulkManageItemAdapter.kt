/*
 * Binds a mixed list of OAAttendanceMemberOrDepartment entries in one row layout by showing or
 * hiding views per type. Members show an avatar, name, class info and a check image. Departments
 * show their name, a check image and a no-members message when they have no members. typePage and
 * isSelectModel are kept for the outer adapter's click handler to read; convert does not use them.
 * A partial rebind whose payload is a Boolean only swaps the check image.
 */
package com.app.zsha.oa.attendance.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.app.zsha.R
import com.app.zsha.oa.attendance.bean.OAAttendanceMemberOrDepartment
import com.app.zsha.oa.attendance.bean.OaAttendanceDepartmentBean
import com.app.zsha.oa.attendance.bean.OaAttendanceShiftItemBean
import com.app.zsha.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendancePeopleShiftBulkManageItemAdapter(
        data: MutableList<OAAttendanceMemberOrDepartment>,
        var typePage: Int = 0,//标记当前在哪个界面；
        var isSelectModel: Boolean = false//是否是点击模式
)
    : BaseQuickAdapter<OAAttendanceMemberOrDepartment, BaseViewHolder>(R.layout.item_oa_attendance_people_shift_item, data) {


    override fun convert(holder: BaseViewHolder, item: OAAttendanceMemberOrDepartment) {
        //用adapterPosition获取position,避免删除后position错乱问题
        val adapterPosition = holder.adapterPosition
        // The divider line is hidden only on the first row.
        if (adapterPosition == 0) {
            holder.setGone(R.id.item_line, false)
        } else {
            holder.setGone(R.id.item_line, true)
        }
        when (item) {
            is OaAttendanceShiftItemBean -> {
                // A member with non-empty classInfoStr and isSelected false shows
                // circle_enable_check whatever isChecked is. A Boolean payload refresh uses only
                // the payload, so it replaces this image.
                if (!TextUtils.isEmpty(item.classInfoStr) && !item.isSelected) {
                    holder.setImageResource(R.id.img_select, R.drawable.circle_enable_check)
                } else {
                    holder.setImageResource(R.id.img_select, getSelectImg(item.isChecked))
                }
                holder.setText(R.id.tv_username, item.memberName)
                        .setText(R.id.tv_classinfo, item.classInfoStr)
                        .setGone(R.id.tv_username, true)
                        .setGone(R.id.tv_classinfo, true)
                        .setGone(R.id.img_head, true)
                        .setGone(R.id.no_members_message, false)
                        .setGone(R.id.tv_department_name, false)
                GlideUtil.loadRoundHead(mContext, item.memberAvatar, holder.getView<ImageView>(R.id.img_head))
            }
            is OaAttendanceDepartmentBean -> {
                holder.setGone(R.id.tv_username, false)
                        .setGone(R.id.tv_classinfo, false)
                        .setGone(R.id.img_head, false)
                        .setGone(R.id.tv_department_name, true)
                        .setGone(R.id.no_members_message, item.isMemberCount() == 0)
                        .setText(R.id.tv_department_name, item.departmentName)
                        .setImageResource(R.id.img_select, getSelectImg(item.isChecked))
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)

        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only the first payload is read, and it must be a Boolean; any other type throws
            // ClassCastException.
            val any = payloads[0]
            val isChecked = any as Boolean
            holder.setImageResource(R.id.img_select, getSelectImg(isChecked))
        }
    }

    /**
     * Same two drawables as in the table data adapter, so check images look alike across these
     * lists.
     */
    private fun getSelectImg(isSelected: Boolean): Int {
        return when (isSelected) {
            true -> R.drawable.permission_dagoulan
            false -> R.drawable.approve_settings_checkbox
        }
    }

}
