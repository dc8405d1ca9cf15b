/*
 * Carries a payment's type, order number, amount and urlapi, all as strings that Gson maps from
 * snake-case keys.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

/**
 * The amount stays a string, so it must be parsed before any arithmetic.
 */
data class MineCzPayInfoData(
        @SerializedName("pay_type")
        var payType: String = "",
        @SerializedName("order_sn")
        var orderSn:String =  "",
        @SerializedName("pay_amount")
        var payAmount:String =  "",
        @SerializedName("urlapi")
        var urlapi:String = ""
)
