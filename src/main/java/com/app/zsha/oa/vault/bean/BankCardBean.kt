/*
 * Holds one bank card record. Gson fills each property from the JSON key named in its
 * SerializedName annotation, and Java serialization can carry the whole object.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Flags come as strings, not booleans. Every property has a default, so a missing key leaves a
 * blank; isSalaryBank alone starts at "0".
 */
data class BankCardBean(

        @SerializedName("id")
        var id: String = "",
        @SerializedName("is_default")
        var isDefault: String = "",
        @SerializedName("bankcard")
        var bankCardNum: String = "",
        @SerializedName("bank_name")
        var bankCardName: String = "",
        @SerializedName("code")
        var code: String = "",
        @SerializedName("card_type")
        var card_type: String = "",
        @SerializedName("is_salary_bank")
        var isSalaryBank: String = "0",
        @SerializedName("bind_phone")
        var bindPhone: String = "",
        @SerializedName("isShowAccount")
        var isShowAccount: Boolean = false
) : Serializable
