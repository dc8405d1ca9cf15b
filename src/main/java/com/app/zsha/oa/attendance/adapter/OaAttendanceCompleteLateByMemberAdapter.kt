/*
 * Shows members ranked by late arrivals in list order, with each row's avatar, name, department
 * and late totals. The rank number's color marks the first three places. A row tap passes its
 * TotalLateInfoBean to selectOnClickItem when one is set.
 */
package com.app.zsha.oa.attendance.adapter

import android.graphics.Color
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.othershe.calendarview.bean.TotalLateInfoBean

class OaAttendanceCompleteLateByMemberAdapter(data: List<TotalLateInfoBean>) : BaseQuickAdapter<TotalLateInfoBean, BaseViewHolder>(R.layout.item_oa_attendance_complete_late_member_sort, data) {

    var selectOnClickItem: ((TotalLateInfoBean) -> Unit)? = null;

    override fun convert(helper: BaseViewHolder, t: TotalLateInfoBean) {
        val mPos = helper.adapterPosition

        // Integer division by 60 truncates, so a late_time of 119 is shown as 1.
        val item_late_time_count_hour = t.late_time.toInt() / 60


        helper.setText(R.id.item_late_user_name, t.name)
                .setText(R.id.item_late_rank_num, (mPos + 1).toString())
                .setText(R.id.item_late_department_name, t.depart_mentname ?: "暂无部门")
                .setTextColor(R.id.item_late_rank_num, Color.parseColor(setTextLateRankNum(mPos)))
                .setText(R.id.item_late_time_count_value, "迟到${item_late_time_count_hour}分钟,迟到${t.late_num ?: "0"}次")?.let {
                    it.setOnItemViewClickListener {
                        selectOnClickItem?.invoke(t)
                    }
                }

        GlideUtil.loadRoundHead(mContext, t.avatar, helper.getView(R.id.item_late_user_img))

    }

    /**
     * Maps a zero-based position to a rank color: the first three places get their own colors, and
     * all later rows share the dark #333333.
     */
    private fun setTextLateRankNum(mPos: Int): String {
        return when (mPos) {
            0 -> {
                "#ffffac21"
            }
            1 -> {
                "#C1C4D3"
            }
            2 -> {
                "#FDA465"
            }

            else -> {
                "#333333"

            }
        }
    }


}
