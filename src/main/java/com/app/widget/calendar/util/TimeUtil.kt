/*
 * Formats, parses and compares dates with SimpleDateFormat and the four pattern constants.
 * getTime(Long) forwards to getTime(String), which treats short numbers as seconds before
 * formatting. The parsing helpers absorb failures instead of throwing. isHistoryOrFuture compares
 * a DateBean's solar fields with CalendarUtil.getCurrentDate in order.
 */
package com.app.widget.calendar.util

import android.text.TextUtils
import com.app.widget.calendar.bean.DateBean
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeUtil {
    const val TEMPLATE_DATE_TIME = "HH:mm:ss"
    const val TEMPLATE_DATE_DAY = "yyyy-M-d"
    const val TEMPLATE_DATE_DAY_TIME = "yyyy年MM月dd日 HH:mm:ss"
    const val TEMPLATE_DATE_DAY_TIME_SPIC = "yyyy-MM-dd HH:mm:ss"

    /**
     * Parses time with TEMPLATE_DATE_DAY_TIME and returns it one second later in the same pattern.
     * If parsing fails, the calendar still holds the current time, which is then formatted without
     * the added second.
     */
    fun getNextSSTime(time: String): String {
        var calendar = Calendar.getInstance()
        val format = SimpleDateFormat(TEMPLATE_DATE_DAY_TIME)
        try {
            val date = format.parse(time)
            calendar.time = date
            calendar.add(Calendar.SECOND, 1)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return SimpleDateFormat(TEMPLATE_DATE_DAY_TIME).format(calendar.time)
    }

    fun getTime(time: Long, template: String = TEMPLATE_DATE_DAY_TIME): String {
        return getTime(time.toString(), template)
    }

    fun getTime(time: String, template: String = TEMPLATE_DATE_DAY_TIME): String {
        // Empty or "0" input means no timestamp and returns an empty string before any toLong call
        // runs.
        if (TextUtils.isEmpty(time) || "0" == time) {
            return ""
        }
        var sdr = SimpleDateFormat(template, Locale.getDefault())
        // Shorter values are treated as seconds and padded to milliseconds
        return if (time.length < 13) {
            // For example, "1700000000" (10 digits) becomes 1700000000000 ms. Non-numeric text
            // makes toLong throw.
            sdr.format((time + "000").toLong())
        } else {
            sdr.format(time.toLong())
        }
    }

    /**
     * Returns 0 when time is null or when parsing fails for any reason.
     */
    fun getTimeInMillisByStr(time: String?, template: String = TEMPLATE_DATE_DAY_TIME): Long {
        try {
            val ca = Calendar.getInstance()
            val date = SimpleDateFormat(template).parse(time)
            ca.time = date
            return ca.timeInMillis
        } catch (e: Exception) {
        }
        return 0L
    }

    // Negative for past days, 0 for today, positive for future days
    fun isHistoryOrFuture(date: DateBean): Int {
        val currentDate = CalendarUtil.getCurrentDate()
        if (date.solar[0] > currentDate[0]) {
            return 1;
        }
        if (date.solar[0] < currentDate[0]) {
            return -1;
        }
        if (date.solar[1] > currentDate[1]) {
            return 1;
        }
        if (date.solar[1] < currentDate[1]) {
            return -1;
        }
        // With equal first and second fields this is the day difference, e.g. solar[2]=5 against 8
        // gives -3.
        return date.solar[2] - currentDate[2]
    }

}
