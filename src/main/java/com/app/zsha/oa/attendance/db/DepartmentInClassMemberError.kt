/*
 * Silently runs the optional onError hook; the message and code are dropped, so no toast appears.
 */
package com.app.zsha.oa.attendance.db

/**
 * description: 获取某个部门下的员工信息失败回调
 */
internal class DepartmentInClassMemberError(private val onError: (() -> Unit)?) : (String?, Int) -> Unit {
    override fun invoke(message: String?, code: Int) {
        onError?.invoke()

    }
}
