/*
 * Holds one class record read by Gson: each snake_case JSON key fills a nullable String property,
 * so absent keys stay null, and Serializable lets it go through Java serialization.
 */
package com.app.zsha.bean.zuanshi

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class OAAccessClassBean(
    @SerializedName(value = "class_id")
    var classId: String? = null,

    @SerializedName(value = "class_name")
    var className: String? = null,

    @SerializedName(value = "company_id")
    var companyId: String? = null,

    @SerializedName(value = "level")
    var level: String? = null,

    @SerializedName(value = "member_id")
    var memberId: String? = null,

    @SerializedName(value = "time")
    var time: String? = null
) : Serializable
