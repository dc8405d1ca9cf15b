/*
 * Binds one member cell of the scheduling grid with a name and a round avatar.
 */
package com.app.zsha.oa.attendance.adapter

import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.oa.attendance.bean.MemberListBean
import com.app.zsha.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OAAttendanceManageSchedulingClassTeamItemAdapter(data: List<MemberListBean>) : BaseQuickAdapter<MemberListBean, BaseViewHolder>(R.layout.item_oa_attendance_manage_scheduling_class_team_item, data) {


    override fun convert(holder: BaseViewHolder, item: MemberListBean) {

        // Name wins when non-null and non-empty; otherwise nickname is shown.
        if (item.name!=null && item.name!=""){
            holder.setText(R.id.tv_username, item.name)
        }else{
            holder.setText(R.id.tv_username, item.nickname)
        }

        val headImg = holder.getView<ImageView>(R.id.iv_user_head_img)
        // The avatar URL goes to GlideUtil.loadRoundHead for iv_user_head_img.
        GlideUtil.loadRoundHead(mContext, item.avatar, headImg)

    }


}
