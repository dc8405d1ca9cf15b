/*
 * Turns a remaining-milliseconds count into zero-padded hh:mm:ss text for countdown display, in
 * two variants that differ in how whole days are handled.
 */
package com.app.zsha.oa.approve.utils

class DownTimerUtils {
    companion object StaticParams {
        /**
         * Whole days are subtracted first, so the hour field stays in 0–23; e.g. 90061000 ms is 1
         * day, 1 h, 1 min, 1 s and gives 01:01:01 after the prefix.
         */
        fun getCurrentDateFormat(millisUntilFinished: Long): String {
            var millisUntilFinished = millisUntilFinished
            val s: Long // 几秒

            val day = millisUntilFinished / (1000 * 60 * 60 * 24)// 天
            millisUntilFinished = millisUntilFinished - day * (1000 * 60 * 60 * 24)// 去掉整天
            val hour = millisUntilFinished / (1000 * 60 * 60)// 小时
            millisUntilFinished = millisUntilFinished - hour * (1000 * 60 * 60)// 去掉整小时
            val minute = millisUntilFinished / (1000 * 60)// 分钟
            s = (millisUntilFinished - minute * (1000 * 60)) / 1000// 秒


            val st = if (s >= 10) s.toString() else "0$s"
            val miStr = if (minute >= 10) minute.toString() else "0$minute"
            val hrStr = if (hour >= 10) hour.toString() else "0$hour"

            // The day count is dropped rather than shown, and a fixed text prefix comes before the
            // time.
            return "\u518d\u6b21\u52a0\u6025\u5012\u8ba1\u65f6\uff1a$hrStr:$miStr:$st"
        }


        fun getCurrentDate(millisUntilFinished: Long): String {

            val s: Long // 几秒

            val day = millisUntilFinished / (1000 * 60 * 60 * 24)// 天
            // Unlike getCurrentDateFormat, hours are counted in total including whole days, so the
            // same 90061000 ms gives 25:01:01; hours of 100 or more print every digit.
            val hr = millisUntilFinished / (1000 * 60 * 60)// 总小时数
            val leave = millisUntilFinished - day * (1000 * 60 * 60 * 24)// 去掉整天
            val leaveInHour = (leave - leave / (1000 * 60 * 60) * (1000 * 60 * 60))// 不足一小时的毫秒数
            val minute = leaveInHour / (1000 * 60)// 分钟
            s = (leaveInHour - minute * (1000 * 60)) / 1000// 秒

            val st = if (s >= 10) s.toString() else "0$s"
            val miStr = if (minute >= 10) minute.toString() else "0$minute"
            val hrStr = if (hr >= 10) hr.toString() else "0$hr"

            return "$hrStr:$miStr:$st"
        }

    }


}
