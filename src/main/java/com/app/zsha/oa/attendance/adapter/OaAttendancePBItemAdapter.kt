/*
 * Shows a list of members with avatars, followed by a trailing add tile. The isInTheFutureDay flag
 * decides whether the add tile and the delete buttons appear. A tap on the add tile goes to
 * onClickItemAddMember, and a tap on delete goes to onClickItemDelMember with the row's bound
 * position.
 */
package com.app.zsha.oa.attendance.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.ClassDepartmentMemberInfo
import com.app.zsha.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendancePBItemAdapter(data: MutableList<ClassDepartmentMemberInfo>) :
        BaseQuickAdapter<ClassDepartmentMemberInfo, BaseViewHolder>(R.layout.item_oa_attendance_pb_member_list_item, data) {

    var onClickItemAddMember: (() -> Unit)? = null
    var onClickItemDelMember: ((ClassDepartmentMemberInfo, Int) -> Unit)? = null
    /**
     * Only the value 1 shows the add tile and the delete buttons; any other value hides both. It
     * is changed through setIsInTheFutureDay.
     */
    private var isInTheFutureDay = 0

    override fun convert(helper: BaseViewHolder, item: ClassDepartmentMemberInfo) {
        val position = helper.adapterPosition
        // The last position is always drawn as the add tile, whatever its item holds, so the
        // caller's list must end with a placeholder element.
        if (position == data.size - 1) {
            helper.setText(R.id.tv_username, "添加")
                    .setImageResource(R.id.scl_head_img, R.mipmap.icon_4_dash_add)
                    .setGone(R.id.deleteImgBtn, false)
                    .setGone(R.id.tv_username, isInTheFutureDay == 1)
                    .setGone(R.id.scl_head_img, isInTheFutureDay == 1)
                    .setOnRxClickListener(R.id.scl_head_img) {
                        onClickItemAddMember?.invoke()
                    }
        } else {
            // Uses nickname when name is empty.
            helper.setText(R.id.tv_username, if (TextUtils.isEmpty(item.name)) item.nickname else item.name)
                    .setGone(R.id.deleteImgBtn, isInTheFutureDay == 1)
                    .setGone(R.id.tv_username, true).setGone(R.id.scl_head_img, true)
            GlideUtil.loadRoundHead(mContext, item.avatar, helper.getView<ImageView>(R.id.scl_head_img))
            helper.setOnRxClickListener(R.id.deleteImgBtn) {
                onClickItemDelMember?.invoke(item, position)
            }
        }

    }

    /**
     * Rebinds every row so the new flag also reaches tiles that are already on screen.
     */
    fun setIsInTheFutureDay(num: Int) {
        isInTheFutureDay = num
        notifyDataSetChanged()
    }
}
