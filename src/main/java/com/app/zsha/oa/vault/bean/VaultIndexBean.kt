/*
 * Holds a cash balance string, defaulting to "0.00", plus an optional Gson-mapped list of
 * BankCardBean entries.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class VaultIndexBean(
        @SerializedName("cash")
        var cash: String = "0.00",
        @SerializedName("data")
        var data: ArrayList<BankCardBean>? = null) : Serializable {
}
