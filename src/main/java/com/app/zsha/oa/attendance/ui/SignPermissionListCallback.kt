package com.app.zsha.oa.attendance.ui

import com.app.zsha.oa.bean.OAPermissionListBean

/**
 * Stateless no-op success handler, shared as one object across all calls.
 */
internal object SignPermissionListCallback : (MutableList<OAPermissionListBean>) -> Unit {
    override fun invoke(gpsPermissionList: MutableList<OAPermissionListBean>) {
        // the permission list is not used here
    }
}
