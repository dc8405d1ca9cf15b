/*
 * Passes the department class info, possibly null, through to onSuccess unchanged; this wrapper
 * adds no checks of its own.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.attendance.bean.InDepartmentClassInfo

/**
 * description: 获取我所管理的部门成功回调
 */
internal class DepartmentCancelSuccess(private val onSuccess: (InDepartmentClassInfo?) -> Unit) : (InDepartmentClassInfo?) -> Unit {
    override fun invoke(info: InDepartmentClassInfo?) {
        onSuccess.invoke(info)
    }
}
