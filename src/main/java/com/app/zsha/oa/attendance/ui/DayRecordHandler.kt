/*
 * Decides what the day view shows for the fragment's selected day and member. The first schedule
 * detail picks one of three outcomes: a remote sign-record query, a rest-day message or a
 * not-in-group message. Query results and both messages reach the list through
 * refreshRecordAdapter, and only the not-in-group path skips showStatisticsOrRecord(false, false).
 */
package com.app.zsha.oa.attendance.ui

import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import com.app.zsha.R
import com.app.zsha.extend.gone
import com.app.zsha.oa.attendance.bean.OAAttendanceMonthDayBean
import com.app.zsha.oa.attendance.db.DbResponse4OaAttendance
import com.app.zsha.oa.bean.OAAttendanceRecordBean
import com.app.zsha.oa.config.PConstant

internal class DayRecordHandler(private val fragment: OAAttendanceMyNewFragment) : (OAAttendanceMonthDayBean?) -> Unit {

    override fun invoke(bean: OAAttendanceMonthDayBean?) {
        // Only the first detail entry is checked, and a null bean or empty detail falls through to
        // the not-in-group message.
        if (!bean?.detail.isNullOrEmpty() && bean?.detail?.get(0)?.isWork() != 0) {
            if (PConstant.isTrue(bean?.detail?.get(0)?.isWork())) {
                // The first query passes false and "0" with the fragment's mYear, mMonth, mDay and
                // mMemberId; its failure callback toasts and hides both the grid and the record
                // list.
                DbResponse4OaAttendance.getDaySignRecord(false, "0", fragment.mYear, fragment.mMonth, fragment.mDay, null, fragment.mMemberId, {
                    fragment.toast("请求失败")
                    fragment.view!!.findViewById<LinearLayout>(R.id.gridItemLayout).gone()
                    fragment.view!!.findViewById<RecyclerView>(R.id.rv_attendance_record).gone()
                }, { data: OAAttendanceRecordBean? ->
                    if (data?.record_list.isNullOrEmpty()) {
                        // 无打卡记录时改用另一种方式查询, 结果全部标记为正常
                        DbResponse4OaAttendance.getDaySignRecord(true, "1", fragment.mYear, fragment.mMonth, fragment.mDay, null, fragment.mMemberId, {
                            fragment.toast("请求失败")
                            fragment.view!!.findViewById<LinearLayout>(R.id.gridItemLayout).gone()
                            fragment.view!!.findViewById<RecyclerView>(R.id.rv_attendance_record).gone()
                        }, { retryData: OAAttendanceRecordBean? ->
                            retryData?.record_list?.forEach { it.is_normal = "1" }
                            fragment.showStatisticsOrRecord(false, false)
                            fragment.refreshRecordAdapter(retryData)
                        })
                    } else {
                        fragment.showStatisticsOrRecord(false, false)
                        fragment.refreshRecordAdapter(data)
                    }
                })
            } else {
                fragment.showStatisticsOrRecord(false, false)
                fragment.refreshRecordAdapter(null, "今日休息")
            }
        } else {
            fragment.refreshRecordAdapter(null, "未加入签到组/签到组信息不全")
        }
    }

}
