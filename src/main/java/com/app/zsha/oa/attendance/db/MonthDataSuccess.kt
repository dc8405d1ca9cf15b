/*
 * Acts as the first step of a two-request chain for one member's month. It stores the work-status
 * result in a shared ObjectRef, then starts the month sign-status request through
 * DbResponse4OaAttendance. Only when that second request succeeds are both results reported
 * together to onSuccess. A failure of the second request goes to onError instead.
 */
package com.app.zsha.oa.attendance.db

import com.app.widget.calendar.bean.DateBean
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.attendance.bean.OAAttendanceMonthDayBean
import com.app.zsha.oa.bean.TotalLateBean
import kotlin.jvm.internal.Ref

/**
 * description: 获取员工月份状态信息成功回调
 */
internal class MonthDataSuccess(
        private val workStatus: Ref.ObjectRef<OAAttendanceMonthDayBean?>,
        private val monthDates: MutableList<DateBean>,
        private val year: Int,
        private val month: Int,
        private val dialog: RequestLoadingDialog,
        private val memberId: String,
        private val onError: (() -> Unit)?,
        private val onSuccess: (OAAttendanceMonthDayBean?, TotalLateBean?) -> Unit
) : (OAAttendanceMonthDayBean?) -> Unit {
    override fun invoke(element: OAAttendanceMonthDayBean?) {
        // The result is kept in the ObjectRef so the nested success callback reads this value when
        // the second request returns.
        workStatus.element = element
        // 拿到当月工作状态后再请求当月签到状态
        DbResponse4OaAttendance.getMonthSignStatus(monthDates, year, month, memberId, dialog,
                onError = {
                    onError?.invoke()
                },
                onSuccess = {
                    onSuccess.invoke(workStatus.element, it)
                })
    }


}
