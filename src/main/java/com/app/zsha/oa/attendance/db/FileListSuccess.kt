/*
 * Hands the received ParkingExcelBean list, which is non-null but may be empty, to onSuccess
 * unchanged.
 */
package com.app.zsha.oa.attendance.db

import com.app.zsha.oa.attendance.bean.ParkingExcelBean

/**
 * description: 获取文件列表成功回调
 */
internal class FileListSuccess(private val onSuccess: (List<ParkingExcelBean>) -> Unit) : (List<ParkingExcelBean>) -> Unit {
    override fun invoke(list: List<ParkingExcelBean>) {
        onSuccess.invoke(list)
    }
}
