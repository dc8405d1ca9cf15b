/*
 * Hands the TotalRecordBean result unchanged to the wrapped callback, exposing it as a plain
 * function.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.bean.TotalRecordBean

private class TotalNewRecordSuccess(private val onSuccess: ((TotalRecordBean) -> Unit)) : ((TotalRecordBean) -> Unit) {

    override fun invoke(bean: TotalRecordBean) {
        onSuccess(bean)
    }

}
