/*
 * Maps one bank account record from JSON by snake_case keys, and unlike the other beans here it is
 * not Serializable.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

/**
 * The JSON key bank_id lands in the property id, and bankIsPublic is an Int flag that defaults to
 * 0 when absent.
 */
data class OaVaultBankBean(
        @SerializedName("bank_name")
        var bankName: String = "",

        @SerializedName("bank_phone")
        var bank_phone: String = "",

        @SerializedName("bank_is_public")
        var bankIsPublic: Int = 0,

        @SerializedName("bank_num")
        var bankNum: String = "",

        @SerializedName("bank_message")
        var bankMessage: String = "",

        @SerializedName("bank_id")
        var id: String = ""
)
