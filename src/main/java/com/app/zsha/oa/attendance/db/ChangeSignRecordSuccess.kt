/*
 * Listener for OAAttendanceBiz calls. On success it drops the result object and runs onSuccess. On
 * failure it passes the message to toast and ignores the code.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast
import com.app.zsha.oa.biz.OAAttendanceBiz

/**
 * 接口名称：修改签到数据
 */
class ChangeSignRecordSuccess(
        private val onSuccess: () -> Unit
) : OAAttendanceBiz.OnCallbackListener {
    override fun onSuccess(obj: Any) {
        onSuccess.invoke()
    }

    override fun onFailure(msg: String, responseCode: Int) {
        msg.toast()
    }

}
