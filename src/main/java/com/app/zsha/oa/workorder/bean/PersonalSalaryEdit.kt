/*
 * Gson-mapped named value with optional min and max bounds, a check flag and an id; each field is
 * nullable and defaults to null when its key is absent.
 */
package com.app.zsha.oa.workorder.bean

import com.google.gson.annotations.SerializedName

data class PersonalSalaryEdit(
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("value")
    var value: String? = null,
    @SerializedName("min")
    var min: Int? = null,
    @SerializedName("max")
    var max:Int? = null,
    @SerializedName("isCheck")
    var isCheck:Boolean? = null,
    @SerializedName("id")
    var id: String? = null,
)
