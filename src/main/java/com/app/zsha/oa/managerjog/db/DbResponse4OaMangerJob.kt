/*
 * Posts one roster request to "Api/Roster/checkRosterList" with the key and company id from
 * DataManager plus any non-empty filters. The reply is parsed into MemberAndDepartment and passed
 * to onSuccess.
 */
package com.app.zsha.oa.managerjog.db

import com.app.zsha.biz.CommonHttpBiz
import com.app.zsha.dialog.RequestLoadingDialog
import com.app.zsha.oa.http.DataManager
import com.app.zsha.oa.managerjob.bean.MemberAndDepartment

object DbResponse4OaMangerJob {
    /**
     * 获取部门框的负责人和成员
     * 空的 look_type / look_member_type / look_deparment_type 不会提交
     */
    fun getMemberAndDepartment(look_type: String = "", look_member_type: String = "",
                               look_deparment_type: String = "",
                               dialog: RequestLoadingDialog? = null,
                               onError: ((String, Int) -> Unit)? = null,
                               onSuccess: (MemberAndDepartment) -> Unit) {
        // Failures reach the caller only when onError is given; with the default null they are
        // dropped.
        CommonHttpBiz(MemberAndDepartment::class.java)
                .onSuccess { onSuccess(it) }
                .onError { errMsg, errno -> onError?.invoke(errMsg, errno) }
                .request("Api/Roster/checkRosterList", DataManager.getKeyAndCompanyId().apply {
                    // Each filter is sent only when it is non-empty. For example, look_type "1"
                    // with the other two left at their defaults adds only look_type to the
                    // request.
                    if (!look_type.isNullOrEmpty()) put("look_type", look_type)
                    if (!look_member_type.isNullOrEmpty()) put("look_member_type", look_member_type)
                    if (!look_deparment_type.isNullOrEmpty()) put("look_deparment_type", look_deparment_type)
                }, dialog)
    }
}
