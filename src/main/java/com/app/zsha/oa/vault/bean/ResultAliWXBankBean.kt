/*
 * Gson maps a response into a cash string and a nullable list of AliWXBankBean entries.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class ResultAliWXBankBean(
    @SerializedName("cash")
    var cash: String = "",
    @SerializedName("data")
    var data: ArrayList<AliWXBankBean>? = null
)
