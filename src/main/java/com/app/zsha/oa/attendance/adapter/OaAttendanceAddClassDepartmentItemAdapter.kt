/*
 * Renders one row per department level: a level label and its color, chosen by level, above a
 * TagFlowLayout with one chip per department, each showing its name and member count. Tapping a
 * chip reports the outer row position, the chip's index within that row, and the department. A row
 * whose level has no departments stays in the list but is collapsed to zero height.
 */
package com.app.zsha.oa.attendance.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.app.zsha.R
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.AddDepartmentListBean
import com.app.zsha.oa.attendance.bean.OaAttendanceAddDepartment
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class OaAttendanceAddClassDepartmentItemAdapter(data: MutableList<AddDepartmentListBean>) : BaseQuickAdapter<AddDepartmentListBean, BaseViewHolder>(R.layout.item_add_new_class_departments, data) {

    var selectOfficeItem: ((Int, Int, OaAttendanceAddDepartment) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: AddDepartmentListBean) {
        // The outer row position is captured here and passed as the first callback argument for
        // every chip in this row.
        val position = holder.adapterPosition

        holder.setText(R.id.department_name_level, setDepartLevelName(item.department_level))
                .setTextColor(R.id.department_name_level, setDepartLevelNameColor(item.department_level))

        val tagFlowLayout = holder.getView<TagFlowLayout>(R.id.flow_layout_add_department)
        // A fresh TagAdapter is built on every bind, so this row's chips are regenerated each time
        // it is bound.
        tagFlowLayout.adapter = object : TagAdapter<OaAttendanceAddDepartment>(item.departments) {
            override fun getView(parent: FlowLayout?, position2: Int, item2: OaAttendanceAddDepartment): View? {
                val inflate = LayoutInflater.from(mContext).inflate(R.layout.item_flow_add_depart, null)
                val mess = inflate.findViewById<TextView>(R.id.tv_add_department_name)
                // For example, a department with 3 members shows "X (3人)".
                mess.text = "${item2.departmentName} (${item2.members?.size}人)"
                // The callback receives the outer row position, the chip index and the department,
                // in that order.
                mess.setOnRxClickListener { selectOfficeItem?.invoke(position, position2, item2) }
                return inflate
            }
        }

        // Collapse the row when this level has no departments
        if (item.departments == null || item.departments!!.size == 0) {
            (holder.itemView.layoutParams).height = 0
        } else
            (holder.itemView.layoutParams).height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Levels 1 to 5 each map to a fixed color. Any other level falls back to the same color as
     * level 5.
     */
    private fun setDepartLevelNameColor(position: Int): Int {
        return when (position) {
            1 -> Color.parseColor("#FF4040")
            2 -> Color.parseColor("#318ADC")
            3 -> Color.parseColor("#24B6DA")
            4 -> Color.parseColor("#E5BF3D")
            5 -> Color.parseColor("#333333")
            else -> Color.parseColor("#333333")
        }
    }

    /**
     * Levels 1 to 5 get a circled-numeral label. Any other level, including 0, gets the fallback
     * text "无".
     */
    private fun setDepartLevelName(level: Int): String {
        return when (level) {
            1 -> "①级部门"
            2 -> "②级部门"
            3 -> "③级部门"
            4 -> "④级部门"
            5 -> "⑤级部门"
            else -> "无"
        }
    }

}
