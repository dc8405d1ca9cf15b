/*
 * Binds department class entries to rows that read "<name>交替换岗到" followed by the selected class
 * name, or "请选择" when none is chosen. Taps on that date field are reported through selectItem.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendanceSwapItemAdapter(data: MutableList<DepartmentClassInfo>) : BaseQuickAdapter<DepartmentClassInfo, BaseViewHolder>(R.layout.item_oa_attendance_add_manage_scheduling_class_team_swap_item, data) {

    var selectItem: ((itemInfo: DepartmentClassInfo, position: Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: DepartmentClassInfo) {
        // This position is read at bind time and captured by the click lambda, so the callback
        // gets the position from the row's last bind.
        val pos = holder.adapterPosition
        holder.setText(R.id.item_swap_class_name, item.name + "交替换岗到")
                ?.setText(R.id.item_swap_class_date, if (item.selectedClassName.isNotEmpty()) item.selectedClassName else "请选择")
                ?.setOnRxClickListener(R.id.item_swap_class_date) {
                    selectItem?.invoke(item, pos)
                }
    }

}
