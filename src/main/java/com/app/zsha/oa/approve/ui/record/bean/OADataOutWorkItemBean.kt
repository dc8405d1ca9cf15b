/*
 * Gson model for one form entry, holding an id, a title, numeric check and type codes, a value
 * with its unit, optional start and end times, and image and attachment lists.
 */
package com.app.zsha.oa.approve.ui.record.bean

import com.app.zsha.oa.bean.OAAnnexBean
import com.app.zsha.oa.bean.OAPictureBean
import com.google.gson.annotations.SerializedName

/**
 * value is typed Any? so that Gson can store whatever JSON type the entry carries, and it is read
 * from either the value key or the name key.
 */
data class OADataOutWorkItemBean(
    @SerializedName("id")
    var id: String? = null,
    @SerializedName("check")
    var check: Int? = null,
    @SerializedName("date_type")
    var dateType: Int? = null,
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName(value = "value", alternate = ["name"])
    var value: Any? = null,
    @SerializedName("unit")
    var unit: String? = null,
    @SerializedName("stime")
    var stime: String? = null,
    @SerializedName("etime")
    var etime: String? = null,
    var image: List<OAPictureBean>? = null,
    var annex: List<OAAnnexBean>? = null
) {
}
