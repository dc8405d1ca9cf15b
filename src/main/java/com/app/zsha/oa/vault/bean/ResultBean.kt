/*
 * Carries incoming and outgoing totals as strings, both defaulting to "0.00", plus a nullable list
 * of TransactionBean records.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class ResultBean(
    @SerializedName("in_all_money")
    var inAllMoney: String = "0.00",//进账金额
    @SerializedName("out_all_money")
    var outAllMoney: String = "0.00",
    @SerializedName("data")
    var data: ArrayList<TransactionBean>? = null



) : Serializable
