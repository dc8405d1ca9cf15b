/*
 * Fills one row per member in a late-arrival ranking, using the row's adapter position as the
 * rank. convert turns the late time into minutes and picks a medal image or a number for the rank.
 * Row clicks go to selectOnClickItem, which the owning screen assigns.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.attendance.bean.MemberTotal
import com.app.zsha.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * 完成签到的迟到按人排序的
 */
class OaAttendanceCompleteLateByMemberNewAdapter(data: MutableList<MemberTotal>) :
    BaseQuickAdapter<MemberTotal, BaseViewHolder>(
        R.layout.item_attendance_complete_late_member_new_sort, data
    ) {
    override fun convert(holder: BaseViewHolder, item: MemberTotal) {
        var tPos = holder.adapterPosition
        // Integer division drops the remainder, so 150 becomes 2 minutes.
        val lateTimeMinute = item.member_late_time.toInt() / 60 //转换为分钟

        holder.setText(R.id.item_late_user_name, item.name)

        // The displayed rank is position plus one, so position 0 shows as 1.
        holder.setImageResource(R.id.item_late_rank_img, setTextLateRankNum(tPos))
            .setText(R.id.item_late_rank_num, (tPos+1).toString())
            .setText(R.id.department_name, if (item.member_deparment != null) item.member_deparment else "暂无部门")
            .setText(R.id.item_late_time_count_value,"迟到${lateTimeMinute}分钟,迟到${item.member_late_num}次")
            .setGone(R.id.item_late_rank_img, tPos < 3)
            .setGone(R.id.item_late_rank_num, tPos >= 3)

        holder.setOnItemViewClickListener {
            selectOnClickItem?.invoke(item)
        }

        GlideUtil.loadRoundHead(mContext, item.avatar, holder.getView(R.id.item_late_user_img))

    }

    /**
     *  设置排名图
     *
     */
    private fun setTextLateRankNum(mPos: Int): Int {
       // Positions 0 and 1 get their own images; every other position, including 2, gets
       // icon_late_num03.
       return when(mPos){
           0 -> R.mipmap.icon_late_num01
           1 -> R.mipmap.icon_late_num02
           else -> R.mipmap.icon_late_num03
        }
    }


    // CALL BACK
    var selectOnClickItem: ((MemberTotal) -> Unit)? = null
}
