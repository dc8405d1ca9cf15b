package com.app.zsha.dialog.widget

import android.content.Context
import android.support.annotation.LayoutRes
import android.support.v7.widget.RecyclerView
import com.app.zsha.R
import com.app.zsha.extend.toast
import com.app.zsha.oa.util.OATimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

fun Context?.showDownTableDataTime(timeDateMethod: ((String, String) -> Unit)?) {
    this?.apply {
        showCusDialog(R.layout.dialog_oa_table_down_time, object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder?, dialog: BaseNiceDialog?) {
                //默认当月 下载数据
                val currentMonth = OATimeUtils.getTime(System.currentTimeMillis(), "MM")
                val currentYear = OATimeUtils.getTime(System.currentTimeMillis(), "yyyy")
                //下月需要进行处理
                val nextMonth = when {
                    currentMonth == "12" -> "01"
                    currentMonth.toInt() + 1 > 9 -> "${currentMonth.toInt() + 1}"
                    else -> "0${currentMonth.toInt() + 1}"
                }
                // The year advances only when the current month is December, so December of year N
                // offers January of year N+1.
                val nextYear = if (currentMonth == "12") {
                    "${currentYear.toInt() + 1}"
                } else {
                    currentYear
                }
                holder?.setText(R.id.currentMonth, "$currentYear" + "年" + "$currentMonth" + "月")
                        ?.setText(R.id.nextMonthValue, "$nextYear" + "年" + "$nextMonth" + "月")
                        ?.setOnRxClickListener(R.id.nextMonthValue) {
                            dialog?.dismissAllowingStateLoss()
                            // The callback receives the zero-padded month string and the
                            // four-digit year string, for example ("yyyy", "04").
                            timeDateMethod?.invoke(nextYear, nextMonth)
                        }
                        ?.setOnRxClickListener(R.id.currentMonth) {
                            dialog?.dismissAllowingStateLoss()
                            timeDateMethod?.invoke(currentYear, currentMonth)
                        }

            }

        }, true, true)
    }
}

fun Context?.showTableDownAlertDialog(sureListener: (() -> Unit)? = null) {
    if (this == null) return
    showCusDialog(R.layout.dialog_table_down_alert, object : ViewConvertListener() {
        override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
            holder.setOnRxClickListener(R.id.copyBtnTv) {
                dialog?.dismissAllowingStateLoss()
                sureListener?.invoke()
            }
        }
    })
}


fun Context?.showSelectYearMonthDialog(mYear: Int, mMonth: Int, select: (year: Int, month: Int) -> Unit) {
    this?.apply {
        showCusDialog(R.layout.dialog_select_year_month, object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog?) {
                // Each dialog view starts from the passed year and month, and the click handlers
                // below change only these locals.
                var year = mYear
                var month = mMonth
                holder.setText(R.id.tv_month, mYear.toString())
                        .setText(R.id._tv_month, mYear.toString())
                        .setOnRxClickListener(R.id.img_pre) {
                            // The year has no lower or upper bound.
                            year--
                            holder.setText(R.id.tv_month, "$year").setText(R.id._tv_month, "$year")
                        }
                        .setOnRxClickListener(R.id.img_next) {
                            year++
                            holder.setText(R.id.tv_month, "$year").setText(R.id._tv_month, "$year")
                        }
                        .setOnRxClickListener(R.id.btn_sure) {
                            // This button only closes the dialog and reports nothing.
                            dialog?.dismissAllowingStateLoss()
                        }
                        .setOnRxClickListener(R.id.tv_sure) {
                            dialog?.dismissAllowingStateLoss()
                            // Confirming an unchanged year and month closes the dialog without
                            // calling select.
                            if (year != mYear || month != mMonth) {
                                select.invoke(year, month)
                            }
                        }
                val rvMonth = holder.getView(R.id.rv_month) as RecyclerView
                val months = (1..12).toList()
                // The selected month is kept in the shared `month` and highlighted in the list
                rvMonth.adapter = object : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_dialog_select_year_month, months) {
                    override fun convert(helper: BaseViewHolder, item: Int) {
                        helper.setText(R.id.tv_month, "${item}月")
                        // Selection is recomputed for every row, and notifyDataSetChanged redraws
                        // the whole list so the previously highlighted month is cleared.
                        helper.itemView.isSelected = item == month
                        helper.itemView.setOnClickListener {
                            month = item
                            notifyDataSetChanged()
                        }
                    }
                }
            }
        }, true, true)
    }

}

/**
 * Strings are their own titles.
 */
fun Context.showTitleRecyclerSelectDialog(data: List<String>, title: String? = null,
                                          resId: Int = R.layout.dialog_title_recycler_select,
                                          selectItem: (String) -> Unit) = showTitleRecyclerSelectDialog(data, { it }, title, resId, selectItem)

fun <T> Context.showTitleRecyclerSelectDialog(data: List<T>, getItemTitle: (T) -> String,
                                              title: String? = null,
                                              @LayoutRes resId: Int = R.layout.dialog_title_recycler_select,
                                              selectItem: (T) -> Unit) {

    // With no items, only a toast appears and selectItem is never called.
    if (data.isEmpty()) {
        toast("选择条件不能为空!")
        return
    }
    showCusDialog(resId, data.titleRecyclerListener(title, getItemTitle, selectItem), true)
}
