/*
 * Runs the optional onError hook before toasting the failure message; the error code is not used.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.extend.toast

/**
 * description: 获取文件列表失败回调
 */
internal class FileListError(private val onError: (() -> Unit)?) : (String?, Int) -> Unit {
    override fun invoke(message: String?, code: Int) {
        onError?.invoke()
        message.toast()
    }
}
