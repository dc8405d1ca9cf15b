/*
 * Success callback that hands the RestInfoBean response unchanged to the non-null onSuccess
 * function.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.bean.RestInfoBean

internal class CompanyRestTimeSuccess(
        private val onSuccess: (RestInfoBean) -> Unit
) : (RestInfoBean) -> Unit {
    override fun invoke(response: RestInfoBean) {
        onSuccess.invoke(response)
    }
}
