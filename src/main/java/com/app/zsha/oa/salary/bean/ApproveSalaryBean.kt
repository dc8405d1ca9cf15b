/*
 * Holds one salary approval record that Gson reads from JSON, binding each property to its
 * snake_case key through @SerializedName. Every parameter has a default, so Kotlin adds a
 * no-argument constructor; keys missing from the JSON then keep their empty string, zero or null
 * default. Both classes implement Serializable, so a record and its members can be passed on
 * whole.
 */
package com.app.zsha.oa.salary.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * Amounts and ratios such as totalSalary, cashSend and sendRatio stay strings, so callers must
 * parse them; flow_set_type is the only Int.
 */
data class ApproveSalaryBean(
        @SerializedName("id")
        var id: String = "",
        @SerializedName("stype")
        var stype: String = "",
        @SerializedName("year")
        var year: String = "",
        @SerializedName("month")
        var month: String = "",
        @SerializedName("order_sn")
        var order_sn: String = "",
        @SerializedName("send_ratio")
        var sendRatio: String = "",
        @SerializedName("total_salary")
        var totalSalary: String = "",
        @SerializedName("cash_send")
        var cashSend: String = "",
        @SerializedName("flow_type_id")
        var flow_type_id: String = "",
        @SerializedName("flow_type_level")
        var flow_type_level: String = "",
        @SerializedName("flow_set_type")
        var flow_set_type: Int = 0,
        @SerializedName("approve_id")
        var approve_id: String = "",
        @SerializedName("checker_members")
        var checker_members: ArrayList<Member>? = null
) : Serializable {
    /**
     * Each entry of checker_members is one checker; that list stays null when the JSON omits it,
     * so read it null-safely.
     */
    data class Member(
            @SerializedName("member_id")
            var memberId: String = "",
            @SerializedName("member_name")
            var memberName: String = "",
            @SerializedName("avatar")
            var avatar: String = "",
            @SerializedName("member_level")
            var memberLevel: String = ""
    ) : Serializable
}
