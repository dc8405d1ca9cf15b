package com.app.zsha.oa.workorder.event

/**
 * Posted when a progress report was sent, so the report list of the order reloads.
 */
data class EventBusReportRefresh(val type: String, val taskId: String)
