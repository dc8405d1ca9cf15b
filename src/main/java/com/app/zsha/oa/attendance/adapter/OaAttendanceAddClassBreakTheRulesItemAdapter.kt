/*
 * Binds each RestSignSalaryBean into a row with its title and a comma-joined list of its related
 * class names. A tap on the whole row, the delete button and the edit button are routed to three
 * nullable callbacks. Deletion is left entirely to the caller: the adapter never changes its own
 * data, it only passes on the item and its bind-time position.
 */
package com.app.zsha.oa.attendance.adapter

import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.extend.setOnRxClickListener
import com.app.zsha.oa.attendance.bean.RestSignSalaryBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaAttendanceAddClassBreakTheRulesItemAdapter(data: MutableList<RestSignSalaryBean>) : BaseQuickAdapter<RestSignSalaryBean, BaseViewHolder>(R.layout.item_oa_attendance_add_class_break_the_rules, data) {

    var selectOfficeItem: ((RestSignSalaryBean, Int) -> Unit)? = null
    var onClickDelClassBtn: ((RestSignSalaryBean, Int) -> Unit)? = null
    var onClickEditClassBtn: ((RestSignSalaryBean) -> Unit)? = null

    override fun convert(holder: BaseViewHolder, item: RestSignSalaryBean) {
        val position = holder.adapterPosition
        // Kotlin's toString on a nullable title yields the text "null" when the title is null.
        holder.setText(R.id.name, item.title.toString())?.setText(R.id.item_about_class, "相关班组：" + getAboutClassNames(item))?.setOnItemViewClickListener {
            selectOfficeItem?.invoke(item, position)
        }
        holder.setOnRxClickListener(R.id.deleteClassBtn) {
            onClickDelClassBtn?.invoke(item, position)
        }
        holder.setOnRxClickListener(R.id.editClassBtn) {
            onClickEditClassBtn?.invoke(item)
        }
    }

    /**
     * Returns the fallback text when setList is null or empty. Otherwise it joins the entry names
     * with commas, so names A, B, C give "A,B,C".
     */
    private fun getAboutClassNames(item: RestSignSalaryBean): String {
        val names = StringBuffer("")
        item.setList.let {
            if (it == null || it.size == 0) names.append("无") else {
                // The separator depends on whether the buffer is still empty, not on the index. So
                // if the first name is empty, e.g. "" then "B", the result is "B" with no leading
                // comma.
                it.forEachIndexed { index, it ->
                    if (names.toString().isEmpty()) {
                        names.append(it.name)
                    } else
                        names.append("," + it.name)
                }
            }
        }

        return names.toString()
    }
}
