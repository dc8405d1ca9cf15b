/*
 * Gson maps a response into a top-level init_boss_phone string and a nullable list of nested
 * SecureCheckInfo entries, all Serializable so the result serializes as one object.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class SecureCheckInfoResult(
    @SerializedName("init_boss_phone")
    var initBossPhone: String = "",
    @SerializedName("data")
    var data: ArrayList<SecureCheckInfo>? = null
) : Serializable {
    /**
     * Each entry repeats init_boss_phone as a nullable String, unlike the outer field; its other
     * keys default to empty strings.
     */
    data class SecureCheckInfo(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("step")
        var step: String = "",
        @SerializedName("init_boss_phone")
        var initBossPhone: String? = "",
        @SerializedName("member_id")
        var member_id: String = "",
        @SerializedName("member_name")
        var member_name: String = "",
        @SerializedName("avatar")
        var avatar: String = "",
        @SerializedName("phone")
        var phone: String = ""
    ) : Serializable
}
