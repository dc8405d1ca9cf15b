/*
 * Forwards the exchange-rest data, possibly null, to onSuccess; because onSuccess itself is
 * nullable, a missing callback makes this a no-op.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.approve.ui.record.bean.OaAttendanceExchangeBean

/**
 * description: 获取换休时间成功回调
 */
internal class ExchangeRestTimeSuccess(private val onSuccess: ((OaAttendanceExchangeBean?) -> Unit)?) : (OaAttendanceExchangeBean?) -> Unit {
    override fun invoke(baseBean: OaAttendanceExchangeBean?) {
        onSuccess?.invoke(baseBean)
    }
}
