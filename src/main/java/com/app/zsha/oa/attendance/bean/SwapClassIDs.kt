/*
 * Holds two string ids that Gson maps from the set_id and change_id keys; both are empty by
 * default.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class SwapClassIDs(
        @SerializedName("set_id")
        var set_id: String = "",
        @SerializedName("change_id")
        var change_id: String = ""
)
