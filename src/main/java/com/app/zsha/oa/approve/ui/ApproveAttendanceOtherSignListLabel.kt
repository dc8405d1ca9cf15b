/*
 * Builds a sign-list entry's label as its name, or "-" when null, followed by "(stime-etime)".
 */
package com.app.zsha.oa.approve.ui

import com.app.zsha.oa.attendance.bean.SignListBean

internal object ApproveAttendanceOtherSignListLabel : Function1<SignListBean, String> {
    override fun invoke(it: SignListBean): String {
        return "${it.name ?: "-"} (${it.stime}-${it.etime})"
    }

}
