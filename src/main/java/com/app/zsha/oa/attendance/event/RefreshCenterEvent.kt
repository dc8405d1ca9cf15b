package com.app.zsha.oa.attendance.event

/**
 * 描述   页面刷新状态
 */
data class RefreshCenterEvent(
    val onResume: Boolean = true
)
