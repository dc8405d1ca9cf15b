/*
 * Success callback that passes the TotalLateBean to onTotalSuccess; when that function is null,
 * the response is discarded.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.bean.TotalLateBean

internal class CompanyLateListTotalSuccess(
        private val onTotalSuccess: ((TotalLateBean) -> Unit)?
) : (TotalLateBean) -> Unit {
    override fun invoke(response: TotalLateBean) {
        onTotalSuccess?.invoke(response)
    }
}
