/*
 * Error callback that runs the optional onError, then passes the failure message to toast;
 * errorCode is ignored.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

/**
 * 接口名称：import app file
 */
internal class DoImportAppFileError(
        private val onError: (() -> Unit)?
) : (String, Int) -> Unit {
    override fun invoke(error: String, errorCode: Int) {
        onError?.invoke()
        error.toast()
    }
}
