/*
 * Holds one account entry read from JSON by Gson, with id, type, account number, bound phone, bank
 * name and code kept as strings.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field has a default, so a missing key leaves an empty string or false; Serializable allows
 * Java serialization, and isChecked is written to JSON as well.
 */
data class AliWXBankBean(
    @SerializedName("id")
    var id : String = "",

    @SerializedName("type")
    var type : String = "",

    @SerializedName("account_number")
    var account_number: String = "",

    @SerializedName("bind_phone")
    var bind_phone: String = "",

    @SerializedName("bank_name")
    var bank_name : String = "",

    @SerializedName("code")
    var code : String = "",

    //是否被选中
    @SerializedName("isChecked")
    var isChecked: Boolean = false
): Serializable
