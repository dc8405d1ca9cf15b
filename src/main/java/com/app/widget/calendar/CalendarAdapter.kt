/*
 * Binds calendar day cells, each showing a day number and a work status line. Cells are coloured
 * by a fixed priority: selected, then today, then the current week, then other weeks, then the
 * day's work status colour. Two settings changed from outside, showLastNext and mCurrentWeek,
 * shape how later binds look, and only showLastNext triggers a refresh itself.
 */
package com.app.widget.calendar

import android.support.annotation.ColorRes
import android.util.Log
import com.app.widget.R
import com.app.widget.calendar.bean.DateBean
import com.app.widget.calendar.util.TimeUtil
import com.app.widget.textview.RoundTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 *
 * @description 日历Adapter
 */
class CalendarAdapter(data: List<DateBean>) : BaseQuickAdapter<DateBean, BaseViewHolder>(R.layout.widget_item_calendar_day, data) {

    /**
     * 是否显示上一个&下一个月份日期
     */
    private var showLastNext: Boolean = false

    /**
     * 当前周
     */
    private var mCurrentWeek = -1

    /**
     * 当天
     */
    private var today = TimeUtil.getTime(System.currentTimeMillis(), "yyyy-M-d")

    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun convert(holder: BaseViewHolder, item: DateBean) {

        // Days whose type is not 1 are hidden unless showLastNext is on.
        val visibility = item.type == 1 || showLastNext
        holder
                .setVisible(R.id.tv_day, visibility)
                .setVisible(R.id.tv_day_desc, visibility)
                .setText(R.id.tv_day, item.solar[2].toString())
                .setText(R.id.tv_day_desc, item.workStatusStr)

        Log.i("convert", "${holder.adapterPosition}-> ${item.solar[0]}-${item.solar[1]}-${item.solar[2]}: ${item.lunarHoliday}, ${item.solarHoliday}, ${item.workStatusStr}, showLastNext=$showLastNext, mCurrentWeek=$mCurrentWeek, item.weekOfYear=${item.weekOfYear}")


        when {
            /**
             * 选中Item
             */
            item.isSelect -> {
                setTextAndBgColorRes(holder, R.color.widget_blue_43a2ff, R.color.widget_white)
            }
            /**
             * 当天
             */
            today == "${item.solar[0]}-${item.solar[1]}-${item.solar[2]}" -> {
                // today uses the pattern "yyyy-M-d" without zero padding, matching this unpadded
                // solar string. It is computed once when the adapter is created.
                setTextAndBgColorRes(holder, R.color.widget_blue_43a2ff_tran50, R.color.widget_white)
            }
            /**
             * 当前周
             */
            (mCurrentWeek > 0 && item.weekOfYear == mCurrentWeek) -> {
                // Reached only when mCurrentWeek is positive; the default -1 skips both week
                // branches and falls through to the work status colour.
                setTextAndBgColorRes(holder, R.color.widget_white, R.color.widget_black_33)
            }
            /**
             * 灰色
             */
            (mCurrentWeek > 0 && item.weekOfYear != mCurrentWeek) -> {
                setTextAndBgColorRes(holder, R.color.widget_white, R.color.widget_black_99)
            }
            /**
             * 默认
             */
            else -> {
                // White background, with the day and description drawn in the colour tied to the
                // day's work status.
                setTextAndBgColorRes(holder, R.color.widget_white, item.workStatus.colorRes)

            }
        }
    }

    /**
     * Stores the week without notifying the adapter, so visible cells change only on their next
     * bind.
     */
    fun setCurrentWeek(week: Int = -1) {
        if (mCurrentWeek != week) {
            /**
             * 保存新的周次
             */
            mCurrentWeek = week

        }

    }

    /**
     * 设置是否显示上一个&下一个月份日期
     */
    fun setShowLastNext(show: Boolean) {

        Log.i("日历", "setShowLastNext($show) -> 原来的状态: $showLastNext")
        if (showLastNext != show) {
            showLastNext = show
            // Full refresh, because every cell whose type is not 1 may change visibility.
            notifyDataSetChanged()
        }
    }

    /**
     * 设置文字颜色和背景颜色
     */
    private fun setTextAndBgColorRes(holder: BaseViewHolder, bgResId: Int, colorResId: Int) {

        // The background colour comes first, then one text colour is applied to both the day and
        // the description.
        holder.getView<RoundTextView>(R.id.tv_day).setRoundBgColorRes(bgResId)
        holder.setTextColor(R.id.tv_day, getColorByResId(colorResId))
        holder.setTextColor(R.id.tv_day_desc, getColorByResId(colorResId))
    }

    private fun getColorByResId(@ColorRes resId: Int): Int {
        return mContext.resources.getColor(resId)
    }
}
