/*
 * Holds one transaction record mapped from JSON by Gson; each @SerializedName fixes the JSON key,
 * so camel-case properties such as approveId still read snake-case keys. Every value, amount
 * included, stays a String, and the class is Serializable.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Since every parameter has a default, Kotlin adds a no-argument constructor, so Gson builds
 * through it and keys missing from the JSON keep their empty strings.
 */
data class TransactionBean(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("ids")
        var ids: String = "",
        @SerializedName("type")
        var type: String = "",
        @SerializedName("stype")
        var stype: String = "",
        @SerializedName("amount")
        var amount: String = "",
        @SerializedName("order_sn_bundle")
        var order_sn_bundle: String = "",
        @SerializedName("order_sn")
        var order_sn: String = "",
        @SerializedName("description")
        var description: String = "",
        @SerializedName("bankcard")
        var bankcard: String = "",
        @SerializedName("charge_pay_id")
        var charge_pay_id: String = "",
        @SerializedName("withdraw_id")
        var withdraw_id: String = "",
        @SerializedName("approve_id")
        var approveId: String = "",
        @SerializedName("salary_id")
        var salary_id: String = "",
        @SerializedName("salary_year")
        var salaryYear: String = "",
        @SerializedName("salary_month")
        var salaryMonth: String = "",
        @SerializedName("salary_member_ids")
        var salaryMemberIds: String = "",
        @SerializedName("time_format")
        var time_format: String = "") : Serializable {

}
