package com.app.zsha.oa.salary.bean

/**
 * 刷新 待审核 条目数
 */

data class EventBusRefreshPayCheckNum(
        val approveId: String?,
        var success: Boolean = true
)
