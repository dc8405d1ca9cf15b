/*
 * Binds rest-sign salary beans to rows showing a title, an hourly rate with a per-hour unit, and
 * the related team names. Row taps, delete clicks and edit clicks each forward the bean and the
 * position read at bind time to their own optional callback; when that callback is null, the click
 * does nothing.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendanceAddClassHourSalayAdapter(data: MutableList<RestSignSalaryBean>) :
    BaseQuickAdapter<RestSignSalaryBean, BaseViewHolder>(
        R.layout.item_oa_attendance_add_class_break_the_rules,
        data
    ) {

    var selectOfficeItem: ((bean: RestSignSalaryBean, position: Int) -> Unit)? = null
    var onClickDelClassBtn: ((bean: RestSignSalaryBean, position: Int) -> Unit)? = null
    var onClickEditClassBtn: ((bean: RestSignSalaryBean, position: Int) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: RestSignSalaryBean) {
        val position = holder.adapterPosition
        holder.apply {
            setText(R.id.tv_label,item.title)
            setText(R.id.item_office_name,item.salaryHour+"元/小时")
            setText(R.id.item_about_class,"相关班组："+getAboutClassNames(item))
            setOnItemViewClickListener {
                selectOfficeItem?.invoke(item, position)
            }
            setGone(R.id.item_office_name,true)
            setOnRxClickListener(R.id.deleteClassBtn) {
                onClickDelClassBtn?.invoke(item, position)
            }
            setOnRxClickListener(R.id.editClassBtn) {
                onClickEditClassBtn?.invoke(item, position)
            }
        }
    }

    private fun getAboutClassNames(item: RestSignSalaryBean): String {
        val stringBuffer = StringBuffer("")
        // A null or empty setList gives 无, so the team label is never blank.
        if (item.setList.isNullOrEmpty()) {
            stringBuffer.append("无")
        } else {
            item.setList?.forEach {
                // The buffer is empty only before the first name, so every later name gets a
                // leading comma; e.g. names A, B, C give "A,B,C". If the first name is empty, the
                // buffer stays empty and the next name gets no comma.
                if (stringBuffer.toString().isEmpty()) {
                    stringBuffer.append("${it.name}")
                } else {
                    stringBuffer.append(",${it.name}")
                }
            }
        }
        return stringBuffer.toString()
    }

}
