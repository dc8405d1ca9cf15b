/*
 * Describes one record of a device's serial number, MAC name and address, type, address,
 * coordinates and accuracy, and implements Serializable.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Each field is a nullable String that defaults to "", so a bare instance serializes every key as
 * an empty string instead of dropping it; coordinates and accuracy stay text.
 */
data class PostDataInClass(
        @SerializedName("serialno")
        var serialno: String? = "",
        @SerializedName("mac_name")
        var mac_name: String? = "",
        @SerializedName("mac")
        var mac: String? = "",
        @SerializedName("type")
        var type: String? = "",
        @SerializedName("address")
        var address: String? = "",
        @SerializedName("lng")
        var lng: String? = "",
        @SerializedName("lat")
        var lat: String? = "",
        @SerializedName("id")
        var id: String? = "",
        @SerializedName("accuracy")
        var accuracy: String? = ""
) : Serializable
