/*
 * Gson model pairing the device_save flag with the list of logged-in devices.
 */
package com.app.zsha.mine.author.bean

import com.google.gson.annotations.SerializedName

data class AuthorLoginDeviceBean(
    @SerializedName("device_save")
    var openLoginAuthor: Int = 0,
    @SerializedName("device_list")
    val deviceList: List<AuthorLoginDeviceListBean>
)
