/*
 * Describes, for Gson, the JSON of a charge overview: building figures, the current month's report
 * with per-period totals, a logo record list, and two fee rule sets of the same RuleInfo type.
 * Every property is a nullable var defaulting to null, so a key missing from the JSON stays null
 * and each field needs a null check. Since every constructor parameter has a default, Kotlin also
 * emits a no-argument constructor Gson can use.
 */
package com.app.zsha.businesshall.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each JSON key comes from its SerializedName, so renaming a property is harmless but editing an
 * annotation string breaks parsing. nowtime is an Int, so a fractional or out-of-range JSON number
 * fails the parse.
 */
data class AllChargeOverView (
        @SerializedName("building_areas")
        var buildingAreas: String? = null,

        @SerializedName("current_month_report")
        var currentMonthReport: CurrentMonthReport? = null,

        @SerializedName("floor_unit_num")
        var floorUnitNum: String? = null,

        @SerializedName("logo_list")
        var logoList: List<Logo>? = null,

        @SerializedName("nowtime")
        var nowtime: Int? = null,

        @SerializedName("rule_info")
        var ruleInfo: RuleInfo? = null,

        @SerializedName("last_rule_info")
        var lastRuleInfo:RuleInfo?=null,

        @SerializedName("start_year")
        var startYear: String? = null
) {
    /**
     * Amounts are Strings, and Gson's String adapter also reads JSON numbers as text. nopay is
     * Any?, so its runtime type follows the JSON: a number becomes Double, a string String, an
     * object a map.
     */
    data class CurrentMonthReport(
            @SerializedName("all_num")
            var allNum: Int? = null,

            @SerializedName("allpay")
            var allpay: String? = null,

            @SerializedName("common_electric_amount")
            var commonElectricAmount: String? = null,

            @SerializedName("common_water_amount")
            var commonWaterAmount: String? = null,

            @SerializedName("electric_amount")
            var electricAmount: String? = null,

            @SerializedName("gwj_amount")
            var gwjAmount: String? = null,

            @SerializedName("nopay")
            var nopay: Any? = null,

            @SerializedName("park_car_amount")
            var parkCarAmount: String? = null,

            @SerializedName("payed")
            var payed: String? = null,

            @SerializedName("payed_num")
            var payedNum: Int? = null,

            @SerializedName("total_list")
            var totalList: List<Total>? = null,

            @SerializedName("unpay_num")
            var unpayNum: Int? = null,

            @SerializedName("water_amount")
            var waterAmount: String? = null,

            @SerializedName("wy_manage_amount")
            var wyManageAmount: String? = null
    ) {
        /**
         * One entry of totalList, with year, month and dateid as text and ratio as the only
         * Double.
         */
        data class Total(
                @SerializedName("dateid")
                var dateid: String? = null,

                @SerializedName("month")
                var month: String? = null,

                @SerializedName("num")
                var num: String? = null,

                @SerializedName("ratio")
                var ratio: Double? = null,

                @SerializedName("year")
                var year: String? = null
        )


    }

    /**
     * All fields are strings, including status and time, so comparing them as numbers needs a
     * conversion first.
     */
    data class Logo(
            @SerializedName("company_id")
            var companyId: String? = null,

            @SerializedName("extra")
            var extra: String? = null,

            @SerializedName("id")
            var id: String? = null,

            @SerializedName("member_id")
            var memberId: String? = null,

            @SerializedName("record_data")
            var recordData: String? = null,

            @SerializedName("remark")
            var remark: String? = null,

            @SerializedName("status")
            var status: String? = null,

            @SerializedName("time")
            var time: String? = null
    )
    /**
     * Only RuleInfo implements Serializable, so a rule set can go through Java serialization while
     * the enclosing overview cannot; its rates and monthly quantities are Strings.
     */
    data class RuleInfo(
            @SerializedName("add_time") var addTime: String? = null,

            @SerializedName("common_electric_amount") var commonElectricAmount: String? = null,

            @SerializedName("common_water_amount") var commonWaterAmount: String? = null,

            @SerializedName("dateid") var dateid: String? = null,

            @SerializedName("electric_month_num") var electricMonthNum: String? = null,

            @SerializedName("electric_num_apiece") var electricNumApiece: String? = null,

            @SerializedName("gwj_apiece") var gwjApiece: String? = null,

            @SerializedName("id") var id: String? = null,

            @SerializedName("month") var month: String? = null,

            @SerializedName("water_month_ton") var waterMonthTon: String? = null,

            @SerializedName("water_ton_apiece") var waterTonApiece: String? = null,

            @SerializedName("wy_manage_apiece") var wyManageApiece: String? = null,

            @SerializedName("year") var year: String? = null
    ):Serializable
}
