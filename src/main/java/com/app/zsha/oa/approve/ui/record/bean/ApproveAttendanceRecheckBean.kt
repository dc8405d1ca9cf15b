package com.app.zsha.oa.approve.ui.record.bean

import java.io.Serializable

/**
 *@description 考勤复核明细
 */
data class ApproveAttendanceRecheckBean(val time: Long, val type: String?, val sTime: String?, val eTime: String?) :
    Serializable
