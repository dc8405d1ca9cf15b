/*
 * Holds a year, month and day as strings, mapped by Gson and passed between Android components
 * through a Parcel.
 */
package com.app.zsha.oa.attendance.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class AddOverTimeSelectedDateBean(
        @SerializedName("year")
        var year: String = "",

        @SerializedName("month")
        var month: String = "",

        @SerializedName("day")
        var day: String = ""
) : Parcelable {
    /**
     * Reads the three strings in the same order writeToParcel writes them: year, month, day. A
     * null read becomes an empty string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString() ?: "") {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(year)
        parcel.writeString(month)
        parcel.writeString(day)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so Android's Parcelable machinery can find it. newArray
     * returns an array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<AddOverTimeSelectedDateBean> {
        override fun createFromParcel(parcel: Parcel): AddOverTimeSelectedDateBean {
            return AddOverTimeSelectedDateBean(parcel)
        }

        override fun newArray(size: Int): Array<AddOverTimeSelectedDateBean?> {
            return arrayOfNulls(size)
        }
    }
}
