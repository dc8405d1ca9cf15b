/*
 * Lists month numbers with a "月" suffix and marks the row equal to the shared IntRef as selected.
 * Tapping a row writes its value into that IntRef and redraws every row, so only the tapped row
 * stays selected, and the caller reads the choice from the same reference.
 */
package com.app.zsha.dialog.widget

import com.app.zsha.R
import com.app.zsha.extend.isSelected
import com.app.zsha.extend.setOnItemViewClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import kotlin.jvm.internal.Ref

class YearMonthAdapter(
    private val month: Ref.IntRef,
    private val dataList: MutableList<Int>,
    layoutResId: Int,
    data: MutableList<Int>?
) :
    BaseQuickAdapter<Int, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: Int) {
        helper.setText(R.id.tv_item, item.toString() + "月")
            .apply {
                // For example, with month.element 3 only the row for item 3 is selected.
                isSelected(R.id.tv_item, month.element == item)
                    .setOnItemViewClickListener {
                        month.element = item
                        notifyDataSetChanged()
                    }
            }
    }
}
