/*
 * Maps a numeric status code back to its CalendarEnum constant by comparing it with each
 * constant's status. The JvmName annotation fixes the class name that Java callers use.
 */
@file:JvmName("CalendarEnumKt")

package com.app.widget.calendar

fun getCalendarEnumByStatus(status: Int): CalendarEnum {

    return when (status) {
        CalendarEnum.STATUS_NORMAL.status -> CalendarEnum.STATUS_NORMAL
        CalendarEnum.STATUS_LATER.status -> CalendarEnum.STATUS_LATER
        CalendarEnum.STATUS_EARLY.status -> CalendarEnum.STATUS_EARLY
        CalendarEnum.STATUS_EMPTY.status -> CalendarEnum.STATUS_EMPTY
        CalendarEnum.STATUS_LEAVE.status -> CalendarEnum.STATUS_LEAVE
        CalendarEnum.STATUS_NULL.status -> CalendarEnum.STATUS_NULL
        CalendarEnum.STATUS_EXCEPTION.status -> CalendarEnum.STATUS_EXCEPTION
        CalendarEnum.STATUS_EMPTY_RESIGN.status -> CalendarEnum.STATUS_EMPTY_RESIGN
        CalendarEnum.STATUS_OUT.status -> CalendarEnum.STATUS_OUT
        CalendarEnum.STATUS_OUT_WORK.status -> CalendarEnum.STATUS_OUT_WORK
        CalendarEnum.STATUS_WORK.status -> CalendarEnum.STATUS_WORK
        CalendarEnum.STATUS_REST.status -> CalendarEnum.STATUS_REST
        else -> {
            // Any code without a listed constant, such as 0, a negative number or 11, falls back
            // to STATUS_.
            CalendarEnum.STATUS_
        }

    }

}
