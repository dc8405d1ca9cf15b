/*
 * Wraps one nullable list of TransactionDetailBean read from the "data" key, kept Serializable.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class ResultTransactionDetailBeanBean(
    @SerializedName("data")
    var data: ArrayList<TransactionDetailBean>? = null



) : Serializable
