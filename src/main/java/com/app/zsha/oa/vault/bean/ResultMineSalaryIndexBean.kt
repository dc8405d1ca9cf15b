/*
 * Holds two nullable Gson-mapped lists, salary index entries and the member's bank cards;
 * serializing it needs both element types to be Serializable.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class ResultMineSalaryIndexBean(
    @SerializedName("data")
    var data: ArrayList<MineSalaryIndexBean>? = null,
    @SerializedName("member_bank")
    var memberBank: ArrayList<BankCardBean>? = null
) : Serializable{

}
