/*
 * Shows month names in a list and makes a tap select one month. A month's text is blue when
 * isChecked is anything but 0, otherwise dark gray. A tap sets isChecked to 1 on the tapped entry
 * and to 0 on every other one, redraws all rows, then passes the item and its index to
 * selectOfficeItem.
 */
package com.app.zsha.widget.adapter

import android.graphics.Color
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.attendance.bean.YearHaveMonthData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaYearHaveMonthAdapter(data: List<YearHaveMonthData>) :
        BaseQuickAdapter<YearHaveMonthData, BaseViewHolder>(R.layout.item_widget_year_and_month, data) {

    override fun convert(holder: BaseViewHolder, item: YearHaveMonthData) {
        // The click handler uses the position captured when this row was bound, and
        // notifyDataSetChanged rebinds every row, so the position is captured again each time.
        val adapterPosition = holder.adapterPosition
        holder.setText(R.id.tv_value,item.monthName)
                .setTextColor(R.id.tv_value, Color.parseColor(setMonthNameColor(item.isChecked))).run {
                    setOnItemViewClickListener(this) {
                        mData.forEachIndexed { index, yearHaveMonthData ->
                            if (adapterPosition != index) {
                                yearHaveMonthData.isChecked = 0
                            } else {
                                yearHaveMonthData.isChecked = 1
                            }
                        }
                        notifyDataSetChanged()
                        selectOfficeItem?.invoke(item, adapterPosition)
                    }
                }
    }

    private fun setMonthNameColor(isChecked: Int): String {
        return if (isChecked == 0) "#333333" else "#43A2FF"
    }

    /**
     * Stays null until a caller sets it, and the click handler skips it while null.
     */
    var selectOfficeItem: ((Item: YearHaveMonthData, selectIndex: Int) -> Unit)? = null
}
