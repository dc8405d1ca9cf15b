/*
 * Shows week names in a list and makes a tap select one week, using the same flow as the month
 * adapter. A tap sets isChecked to 1 on the tapped entry and 0 on all others, calls
 * notifyDataSetChanged and then reports the item and index to selectOfficeItem. The text color
 * also depends on whether the week is flagged as being in the current month.
 */
package com.app.zsha.widget.adapter

import android.graphics.Color
import com.app.zsha.R
import com.app.zsha.extend.setOnItemViewClickListener
import com.app.zsha.oa.attendance.bean.YearHaveWeeksData
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class OaYearHaveWeekAdapter(data: List<YearHaveWeeksData>) :
        BaseQuickAdapter<YearHaveWeeksData, BaseViewHolder>(R.layout.item_widget_year_and_month, data) {

    override fun convert(holder: BaseViewHolder, item: YearHaveWeeksData) {
        // Captured at bind time for the click closure, which stays current because each selection
        // rebinds every row.
        val adapterPosition = holder.adapterPosition
        holder.setText(R.id.tv_value,item.weekName)
                .setTextColor(R.id.tv_value, Color.parseColor(setWeekNameColor(item.isChecked, item.isCurrentMonth))).run {
                    setOnItemViewClickListener(this) {
                        // Clearing every other entry keeps at most one week checked after any tap.
                        mData.forEachIndexed { index, yearHaveWeeksData ->
                            if (adapterPosition != index) {
                                yearHaveWeeksData.isChecked = 0
                            } else {
                                yearHaveWeeksData.isChecked = 1
                            }
                        }
                        notifyDataSetChanged()
                        selectOfficeItem?.invoke(item, adapterPosition)
                    }
                }
    }

    /**
     * A checked week is blue in every case. An unchecked week is dark gray when isCurrentMonth is
     * 1 and light gray for any other value, such as 0.
     */
    private fun setWeekNameColor(isChecked: Int, isCurrentMonth: Int): String {
        return if (isCurrentMonth == 1) {
            if (isChecked == 1) {
                "#43A2FF"
            } else {
                "#333333"
            }

        } else {
            if (isChecked == 1) {
                "#43A2FF"
            } else {
                "#999999"
            }
        }

    }

    /**
     * Called after the redraw has been requested, with the tapped item and its position; it stays
     * null until a caller sets it.
     */
    var selectOfficeItem: ((Item: YearHaveWeeksData, selectIndex: Int) -> Unit)? = null
}
