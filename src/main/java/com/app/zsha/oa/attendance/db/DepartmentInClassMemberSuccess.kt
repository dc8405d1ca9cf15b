/*
 * Forwards the non-null member list for a department straight to onSuccess; an empty list is
 * passed through as is.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.attendance.bean.MemberInDepartmentBean

/**
 * description: 获取某个部门下的员工信息成功回调
 */
internal class DepartmentInClassMemberSuccess(private val onSuccess: (List<MemberInDepartmentBean>) -> Unit) : (List<MemberInDepartmentBean>) -> Unit {
    override fun invoke(rule: List<MemberInDepartmentBean>) {
        onSuccess.invoke(rule)
    }
}
