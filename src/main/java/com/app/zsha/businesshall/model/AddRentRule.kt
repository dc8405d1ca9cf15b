/*
 * Mutable holder of rent rule inputs. Every field is a nullable String defaulting to null, so
 * callers must parse any numbers themselves.
 */
package com.app.zsha.businesshall.model

class AddRentRule {

    var electricMonthNum: String? = null
    var electricNumApiece: String? = null
    var commonElectricAmount: String? = null
    var waterMonthTon: String? = null
    var waterTonApiece: String? = null
    var commonWaterAmount: String? = null
    var wyManageApiece: String? = null
    var gwjApiece: String? = null

}
