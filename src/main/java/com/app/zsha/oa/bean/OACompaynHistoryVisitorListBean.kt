/*
 * Maps the visitor-history response. The total count arrives as text under total_count, and data
 * holds the page's visitors, starting as an empty list. Each visitor is a Parcelable DataBean, so
 * one entry can be passed to another screen. Its avatar is non-null, unlike its other fields.
 */
package com.app.zsha.oa.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The company's visitor history (api/wuye/getCoVisitHistoryList): the server's total and one page of visitors. */
class OACompaynHistoryVisitorListBean {
    @SerializedName("total_count")
    var totalCount: String? = null
    var data: List<DataBean> = ArrayList()

    class DataBean(
            var id: String? = null,
            var name: String? = null,
            var phone: String? = null,
            var avatar: String = "",
            @SerializedName("time_format") var timeFormat: String? = null
    ) : Parcelable {
        // Reads in the same order writeToParcel writes. A null avatar comes back as empty text, so
        // the non-null avatar property can hold it.
        constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString() ?: "", parcel.readString())

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(phone)
            parcel.writeString(avatar)
            parcel.writeString(timeFormat)
        }

        override fun describeContents() = 0

        // Naming the companion CREATOR gives the class the static CREATOR field that Android's
        // Parcel code looks up.
        companion object CREATOR : Parcelable.Creator<DataBean> {
            override fun createFromParcel(parcel: Parcel) = DataBean(parcel)
            override fun newArray(size: Int) = arrayOfNulls<DataBean>(size)
        }
    }
}
