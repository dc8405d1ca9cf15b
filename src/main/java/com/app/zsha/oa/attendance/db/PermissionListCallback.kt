/*
 * Adapts the OAPermissionListBiz listener to one lambda, so only the job-list result reaches the
 * caller.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.bean.OAPermissionJobListBean
import com.app.zsha.oa.bean.OAPermissionListBean
import com.app.zsha.oa.biz.OAPermissionListBiz

class PermissionListCallback(private val onSuccess:((OAPermissionJobListBean) -> Unit)) : OAPermissionListBiz.OnCallbackListener {
    /**
     * This is the only method that calls the caller's lambda.
     */
    override fun onJobSucess(permissions: OAPermissionJobListBean) {
        onSuccess(permissions)
    }

    override fun onSuccess(permissions: List<OAPermissionListBean>) {
        // no operation
    }

    override fun onDetailSuccess(list: List<OAPermissionListBean>, kernellist: List<OAPermissionListBean>) {
        // no operation
    }

    /**
     * Failures reach no caller, so a screen waiting on onSuccess gets nothing on error.
     */
    override fun onFailure(msg: String, responseCode: Int) {
        // no operation
    }

}
