/*
 * Gson binds a JSON object's name, stime, etime and id keys to strings, and any key missing from
 * the JSON keeps its declared default.
 */
package com.app.zsha.oa.attendance.bean

import com.google.gson.annotations.SerializedName

data class SwapClassDataInfo(
        @SerializedName("name")
        var name: String? = "",
        @SerializedName("stime")
        var stime: String? = "",
        @SerializedName("etime")
        var etime: String? = "",
        @SerializedName("id")
        var id: String? = ""
)
