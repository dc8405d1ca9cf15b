/*
 * Each work status pairs a numeric code with a display label and a colour resource. STATUS_, with
 * code 0 and an empty label, is what getCalendarEnumByStatus returns for unknown codes.
 */
package com.app.widget.calendar

import com.app.widget.R

/**
 *
 * @description 日历页面常量
 */
enum class CalendarEnum(val status: Int, val txt: String, val colorRes: Int) {
    STATUS_NORMAL(1, "班/正常", R.color.widget_blue_43a2ff),
    STATUS_LATER(2, "班/迟到", R.color.widget_orange_ff8838),
    STATUS_EARLY(3, "班/早退", R.color.widget_orange_ff8838),
    STATUS_EMPTY(4, "班/缺卡", R.color.widget_orange_ff8838),
    STATUS_LEAVE(5, "班/请假", R.color.widget_red_ef5b5c),
    STATUS_NULL(6, "班/旷工", R.color.widget_red_ef5b5c),
    STATUS_EXCEPTION(7, "班/异常", R.color.widget_green_15c294),
    /**
     * Shares its label and colour with STATUS_NORMAL but keeps its own code.
     */
    STATUS_EMPTY_RESIGN(8, "班/正常", R.color.widget_blue_43a2ff),
    STATUS_OUT(9, "班/外出", R.color.widget_blue_5cb5f2),
    STATUS_OUT_WORK(10, "班/出差", R.color.widget_blue_5cb5f2),
    STATUS_WORK(101, "班", R.color.widget_black_33),
    STATUS_REST(102, "休", R.color.widget_black_99),
    STATUS_(0, "", R.color.widget_black_99)
}
