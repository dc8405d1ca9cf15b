/*
 * Binds each DepartmentClassInfo into a row that shows its name, or a fallback when the name is
 * null, and its start~end time, then forwards taps to nullable callbacks. The image and the name
 * both trigger selectOfficeImgItem, and dayValue triggers selectOfficeItem. Each callback gets the
 * item and its row position at bind time. The delete button edits the shared data list directly,
 * calls removeData once that list is empty, and then rebinds every row.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.DepartmentClassInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendanceAboutClassBreakTheRulesItemAdapter(data: MutableList<DepartmentClassInfo>) : BaseQuickAdapter<DepartmentClassInfo, BaseViewHolder>(R.layout.item_oa_attendance_add_break_the_rules_about_class, data) {

    var selectOfficeItem: ((DepartmentClassInfo, Int) -> Unit)? = null
    var selectOfficeImgItem: ((DepartmentClassInfo, Int) -> Unit)? = null
    var removeData: (() -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: DepartmentClassInfo) {
        // This position is read once per bind and captured by all the click handlers below, so it
        // is only current as of the last bind.
        val position = holder.adapterPosition
        holder.setText(R.id.name, item.name ?: "无")
                .setText(R.id.time, item.stime + "~" + item.etime)
                .setOnRxClickListener(R.id.messImg) {
                    selectOfficeImgItem?.invoke(item, position)
                }
                .setOnRxClickListener(R.id.name) {
                    selectOfficeImgItem?.invoke(item, position)
                }
                .setOnRxClickListener(R.id.dayValue) {
                    selectOfficeItem?.invoke(item, position)
                }
                .setOnRxClickListener(R.id.deleteTvBtn) {
                    data.remove(item)
                    if (data.size == 0) {
                        removeData?.invoke()
                    }
                    // A full rebind recomputes every row's captured position and divider after the
                    // removal.
                    notifyDataSetChanged()
                }
        // The bottom divider is hidden only on the last row. For example, with 3 items rows 0 and
        // 1 show it and row 2 hides it.
        holder.setVisible(R.id.line_bottom_tv, position != data.size - 1)
    }
}
