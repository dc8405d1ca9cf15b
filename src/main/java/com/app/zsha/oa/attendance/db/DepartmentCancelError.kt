/*
 * Only runs the optional onError hook; the message and code are neither shown nor used.
 */
package com.app.zsha.oa.attendance.db

/**
 * description: 获取我所管理的部门失败回调
 */
internal class DepartmentCancelError(private val onError: (() -> Unit)?) : (String?, Int) -> Unit {
    override fun invoke(message: String?, code: Int) {
        onError?.invoke()

    }
}
