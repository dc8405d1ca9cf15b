/*
 * Binds each attendance summary entry to a list row that shows the member name, a round avatar and
 * a count text chosen by the entry's is_normal value. convert fills each row and sends taps to the
 * selectOnClickItem callback set by the host. setIsNormalText decides which count field the row
 * shows.
 */
package com.app.zsha.oa.attendance.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.utils.GlideUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.othershe.calendarview.bean.TotalLateInfoBean

class OaAttendanceSignTotalTypeAdapter(data: MutableList<TotalLateInfoBean>) : BaseQuickAdapter<TotalLateInfoBean, BaseViewHolder>(R.layout.item_layout_oa_attendance_sign_total_type, data) {

    /**
     * Set by the host to receive the tapped entry; while it is null, taps do nothing.
     */
    var selectOnClickItem:((bean:TotalLateInfoBean)->Unit)?=null

    override fun convert(holder: BaseViewHolder, item: TotalLateInfoBean) = with(holder){

        val day = (item.late_time.toInt() / 60)
        setText(R.id.item_late_member_name, item.name)//姓名
                .setText(R.id.item_late_member_time_value, setIsNormalText(item.is_normal, item))
                ?.setOnItemViewClickListener {
                    // The row's own item is passed, so the host gets the entry itself rather than
                    // a position.
                    selectOnClickItem?.invoke(item)
                }
        GlideUtil.loadRoundHead(mContext, item.avatar, getView<ImageView>(R.id.item_late_member_img))
    }

    //    按is_normal选择对应的次数字段显示
    private fun setIsNormalText(isNormal: Int, bean:TotalLateInfoBean): String =when (isNormal) {
        // Each case picks one count field. When total_num is non-empty, the text shows the count
        // and the total: is_normal 2, late_num 3 and total_num "20" give "3次，共20班次". Otherwise
        // only the count is shown, "共3班次".
        1 -> if (!TextUtils.isEmpty(bean.total_num)) "${bean.normal_day}次，共${bean.total_num}班次" else "共${bean.normal_day}班次"//正常
        2 -> if (!TextUtils.isEmpty(bean.total_num)) "${bean.late_num}次，共${bean.total_num}班次" else "共${bean.late_num}班次"//迟到
        3 -> if (!TextUtils.isEmpty(bean.total_num)) "${bean.advance_num}次，共${bean.total_num}班次" else "共${bean.advance_num}班次"//早退
        4 -> if (!TextUtils.isEmpty(bean.total_num)) "${bean.lost_num}次，共${bean.total_num}班次" else "共${bean.lost_num}班次"
        5 -> if (!TextUtils.isEmpty(bean.total_num)) "${bean.leave_num}次，共${bean.total_num}班次" else "共${bean.leave_num}班次"//请假
        6 -> if (!TextUtils.isEmpty(bean.total_num)) "${bean.absenteeism_num}次，共${bean.total_num}班次" else "共${bean.absenteeism_num}班次"
        7 -> if (!TextUtils.isEmpty(bean.total_num)) "${bean.explain_num}次，共${bean.total_num}班次" else "共${bean.explain_num}班次"
        // Cases 6, 8 and 9 to 11 all show absenteeism_num. Any value outside 1 to 11 gives the
        // fixed text "共0班次".
        8 -> if (!TextUtils.isEmpty(bean.total_num)) "${bean.absenteeism_num}次，共${bean.total_num}班次" else "共${bean.absenteeism_num}班次"
        9,10,11 -> if (!TextUtils.isEmpty(bean.total_num)) "${bean.absenteeism_num}次，共${bean.total_num}班次" else "共${bean.absenteeism_num}班次"
        else -> "共0班次"
    }
}
