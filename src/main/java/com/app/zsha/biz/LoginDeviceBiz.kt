/*
 * Reports this device's identity and the saved city to the server in one POST built on
 * CommonHttpBiz, and runs the caller's callback only after that request succeeds.
 */
package com.app.zsha.biz

import com.app.library.utils.LogUtil
import com.app.zsha.db.DaoSharedPreferences
import com.app.zsha.oa.http.DataManager
import com.blankj.utilcode.util.DeviceUtils

/**
 *@describe 设备更新
 */
object LoginDeviceBiz {
    fun refreshDevice(success: () -> Unit) {
        CommonHttpBiz(Any::class.java)
                .onSuccess { obj: Any? ->
                    LogUtil.info(LoginDeviceBiz::class.java, "设备更新成功, $obj")
                    // Only the success branch calls back; an error is just logged, so the caller
                    // gets no signal that the update failed.
                    success.invoke()
                }
                .onError { msg: String, errorCode: Int ->
                    LogUtil.info(LoginDeviceBiz::class.java, "设备更新失败, refreshDevice msg=$msg, errorCode=$errorCode")
                }
                .request("Member/Account/setBindevicePC", DataManager.getKey().apply {
                    // The map from DataManager.getKey() is extended in place with device id,
                    // manufacturer, model, type and city before it is sent.
                    put("device_unid", DeviceUtils.getUniqueDeviceId())
                    put("device_name", DeviceUtils.getManufacturer())
                    put("device_version", DeviceUtils.getModel())
                    put("device_type", 2)
                    put("city", DaoSharedPreferences.getInstance().city)
                })

    }
}
