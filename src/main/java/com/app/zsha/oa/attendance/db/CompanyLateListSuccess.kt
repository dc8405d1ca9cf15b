/*
 * Success callback that hands the ResultLate value straight to onSuccess and does nothing else
 * with it.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.attendance.bean.ResultLate

internal class CompanyLateListSuccess(
    private val onSuccess: (ResultLate) -> Unit
) : (ResultLate) -> Unit {
    override fun invoke(late: ResultLate) {
        onSuccess(late)
    }
}
