/*
 * Holds a company's ID and name plus two optional bank cards, filled from JSON by Gson and
 * Serializable so it can be stored or passed whole.
 */
package com.app.zsha.oa.vault.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor, and JSON keys that are
 * absent keep these values.
 */
data class MineSalaryIndexBean(
        @SerializedName("company_id")
        var company_id: String = "",

        @SerializedName("company_name")
        var company_name: String = "",

        //工资卡
        @SerializedName("salary_card_bank")
        var salary_card_bank: BankCardBean? = null,

        @SerializedName("financial_bank")
        var financial_bank: BankCardBean? = null
) : Serializable
