/*
 * Binds a mixed list of department rows and member rows into one row layout, and the item's
 * concrete type decides which views are shown. When isNeedOffset is set, the width of the
 * itemWidth view grows with the department level, so deeper rows sit further right. A row click
 * passes the item and its bind-time position to selectItemClickListener. A partial rebind whose
 * first payload is a Boolean swaps only the check icon and leaves the text and avatar as they are.
 */
package com.app.zsha.oa.attendance.adapter

import android.text.TextUtils
import android.view.View

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.attendance.bean.OAAttendanceDepartmentAndMemberBeanParent
import com.app.zsha.oa.attendance.bean.OAAttendanceMemberBean
import com.app.zsha.oa.attendance.bean.OaAttendanceAddDepartment
import com.app.zsha.utils.GlideUtil
import com.app.zsha.utils.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 选择部门成员
 */

class OaAttendanceAddDepartmentAdapter(isNeedOffset: Boolean = true,
                                       isSendTheClassClick: Boolean = false,
                                       data: MutableList<OAAttendanceDepartmentAndMemberBeanParent>) : BaseQuickAdapter<OAAttendanceDepartmentAndMemberBeanParent,
        BaseViewHolder>(R.layout.item_oa_attendance_add_department,
        data) {


    /**
     * Called on any row click with the row's item and the position captured when that row was
     * bound; when it is null, clicks do nothing.
     */
    var selectItemClickListener: ((item: OAAttendanceDepartmentAndMemberBeanParent, position: Int) -> Unit)? = null

    /**
     * This flag and isNeedOffset are read only in convert, so a change to either shows only on
     * rows that are bound again.
     */
    var isSendTheClassClick = isSendTheClassClick

    var isNeedOffset = isNeedOffset

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        } else {
            // The first payload must be a Boolean that holds the new checked state; a payload of
            // any other type fails this cast.
            val bean = payloads[0] as Boolean
            holder.setImageResource(R.id.item_checked_img, getSelectImg(bean))
        }
    }

    override fun convert(holder: BaseViewHolder, item: OAAttendanceDepartmentAndMemberBeanParent) {
        val position = holder.adapterPosition
        val itemWidthView: View = holder.getView(R.id.itemWidth)
        // The second setGone argument is whether the view is shown: department rows below pass
        // true for level and name and false for avatar and nickname. So the check icon shows only
        // while isSendTheClassClick is false.
        holder.setGone(R.id.item_checked_img, !isSendTheClassClick)
        if (item is OaAttendanceAddDepartment) {
            if (isNeedOffset) {
                itemWidthView.layoutParams.width = setViewWidth(item.departmentLevel)
            }
            // The tag shows only for levels above 1 while offset is on. The divider shows on every
            // row except the last: with three rows, positions 0 and 1 get it and position 2 does
            // not.
            holder.setGone(R.id.item_tag, item.departmentLevel > 1 && isNeedOffset)
                    .setText(R.id.item_department_level, setDepartmentLevelValue(item.departmentLevel))
                    .setText(R.id.item_department_name, item.departmentName)
                    .setGone(R.id.item_line, position != (data.size - 1))
                    .setGone(R.id.item_department_level, true)
                    .setGone(R.id.item_department_name, true)
                    .setGone(R.id.userAvatar, false)
                    .setGone(R.id.item_member_nick_name, false)
            holder.setImageResource(R.id.item_checked_img, getSelectImg(item.idChecked))
        } else if (item is OAAttendanceMemberBean) {
            if (isNeedOffset)
                itemWidthView.layoutParams.width = setViewWidth(item.department_level)
            // TextUtils.isEmpty is true for a null or empty name, and then the nickname is shown
            // instead.
            val nickName = if (TextUtils.isEmpty(item.name)) item.nickname else item.name
            holder.setGone(R.id.item_department_level, false)
                    .setGone(R.id.item_department_name, false)
                    .setGone(R.id.item_tag, false)
                    .setGone(R.id.userAvatar, true)
                    .setGone(R.id.item_member_nick_name, true)
                    .setText(R.id.item_member_nick_name, nickName)
            holder.setImageResource(R.id.item_checked_img, getSelectImg(item.idChecked))
            GlideUtil.loadRoundHead(mContext, item.avatar, holder.getView(R.id.userAvatar))
        }
        holder.setOnItemViewClickListener {
            selectItemClickListener?.invoke(item, position)
        }
    }

    /**
     * 设置选中与未选中图片
     */
    private fun getSelectImg(isSelected: Boolean): Int {
        return if (isSelected) R.mipmap.icon_check_selected_circle else R.mipmap.icon_check_normal_circle

    }

    /**
     * 设置item_icon文字
     */
    private fun setDepartmentLevelValue(level: Int): String {
        var value: String
        // Levels 1 to 5 get the matching circled digit; any other level, such as 0 or 6, falls
        // back to the last string.
        when (level) {
            1 -> value = "①"
            2 -> value = "②"
            3 -> value = "③"
            4 -> value = "④"
            5 -> value = "⑤"
            else -> value = "无"
        }
        return value
    }

    //设置选中偏移量
    private fun setViewWidth(level: Int): Int {
        // Levels 1 to 5 map to 10, 22, 46, 69 and 93 dp, converted to pixels; level 3 gives
        // dp2px(46). Any other level keeps 0, which makes the view zero-width.
        var viewWidth: Int = 0
        when (level) {
            1 -> viewWidth = SizeUtils.dp2px(mContext, 10f)
            2 -> viewWidth = SizeUtils.dp2px(mContext, 22f)
            3 -> viewWidth = SizeUtils.dp2px(mContext, 46f)
            4 -> viewWidth = SizeUtils.dp2px(mContext, 69f)
            5 -> viewWidth = SizeUtils.dp2px(mContext, 93f)
        }
        return viewWidth
    }

}
