/*
 * Carries a task id together with an isNew flag.
 */
package com.app.zsha.oa.workorder.event

data class RefreshOrderStatusEvent(val taskId:Int,val isNew:Boolean)
