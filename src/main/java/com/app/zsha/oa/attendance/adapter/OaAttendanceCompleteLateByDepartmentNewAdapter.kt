/*
 * Shows departments ranked by late arrivals and takes each row's rank from its list position, so
 * the order of data is the order shown. The first three positions show a medal image and the rest
 * show a number. A row tap hands its DepartmentTotal to selectOnClickItem when one is set.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.attendance.bean.DepartmentTotal
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendanceCompleteLateByDepartmentNewAdapter(data: List<DepartmentTotal>) : BaseQuickAdapter<DepartmentTotal, BaseViewHolder>(R.layout.item_attendance_complete_late_department_new_sort, data) {

    var selectOnClickItem:((DepartmentTotal)->Unit) ?= null

    override fun convert(helper: BaseViewHolder, t: DepartmentTotal) {
 val mPos = helper.adapterPosition

        // Integer division by 60 truncates, so a deparment_late_time of 150 is shown as 2.
        val item_late_time_count_hour = t.deparment_late_time.toInt() / 60
        helper.setImageResource(R.id.item_late_rank_img, setTextLateRankNum(mPos))
                .setText(R.id.item_late_rank_num, (mPos + 1).toString())
                .setText(R.id.item_late_user_name, t.deparment_name ?: "暂无部门")
                .setText(R.id.item_late_time_count_value, "迟到$item_late_time_count_hour" + "分钟,迟到" + t.deparment_late_num + "次")
                .setGone(R.id.item_late_rank_img, mPos < 3)
                .setGone(R.id.item_late_rank_num, mPos >= 3)?.let {
            it.setOnItemViewClickListener {
                selectOnClickItem?.invoke(t)
            }
        }
    }

    /**
     * Only positions 0 to 2 have distinct images. Later positions get the third image, but their
     * image view is hidden.
     */
    private fun setTextLateRankNum(mPos: Int): Int {
        return when (mPos) {
            0 -> {
               R.mipmap.icon_late_num01
            }
            1 -> {
                R.mipmap.icon_late_num02
            }
            2 -> {
                R.mipmap.icon_late_num03
            }

            else -> {
                R.mipmap.icon_late_num03
            }
        }
    }
}
