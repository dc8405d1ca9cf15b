/*
 * Holds one login-device record parsed by Gson from snake_case JSON keys, and builds a display
 * label for it from the device name and version.
 */
package com.app.zsha.mine.author.bean

import com.google.gson.annotations.SerializedName

/**
 * Every field is a nullable String defaulting to null, so keys missing from the JSON stay null
 * rather than failing the parse.
 */
data class AuthorLoginDeviceListBean(
    @SerializedName("add_time")
    var addTime: String? = null,

    @SerializedName("device_login_type")
    var deviceLoginType: String? = null,

    @SerializedName("device_name")
    var deviceName: String? = null,

    @SerializedName("device_version")
    var deviceVersion: String? = null,

    @SerializedName("device_type")
    var deviceType: String? = null,

    @SerializedName("device_unid")
    var deviceUnid: String? = null,

    @SerializedName("face_app")
    var faceApp: String? = null,

    @SerializedName("face_work")
    var faceWork: String? = null,

    @SerializedName("finger_app")
    var fingerApp: String? = null,

    @SerializedName("finger_work")
    var fingerWork: String? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("login_time")
    var loginTime: String? = null,

    @SerializedName("member_id")
    var memberId: String? = null,

    @SerializedName("member_name")
    var memberName: String? = null,

    @SerializedName("online_status")
    var onlineStatus: String? = null,

    @SerializedName("city")
    var city: String? = null
) {
    /**
     * For example, name "Pixel" with version "13" gives "Pixel  (13)", with two spaces before the
     * parenthesis.
     */
    fun getDeviceInfo(): String = when {
        // A missing name always yields this placeholder, even when a version is present.
        deviceName.isNullOrBlank() -> "未命名"
        // A null or blank version drops the parentheses and shows the name alone.
        deviceVersion.isNullOrBlank() -> "${deviceName}"
        else -> "$deviceName  (${deviceVersion})"
    }
}
