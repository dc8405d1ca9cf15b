/*
 * Gson model for visitor history: a list of entries plus a total count kept as a string. Each
 * entry holds an avatar, id, name, phone and a time in both raw and formatted form. Both the list
 * holder and each entry implement Parcelable so they can be put into an Intent or Bundle, and the
 * companion CREATOR objects rebuild instances from a Parcel.
 */
package com.app.zsha.oa.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OAMyVisitorHistoryListBean(
        @SerializedName("data")
        var data: List<Data?>?,
        @SerializedName("total_count")
        var totalCount: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(TODO("data"), parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Only the count string is written here, and the Parcel constructor reads exactly this one
        // string back for totalCount.
        parcel.writeString(totalCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Data(
            @SerializedName("avatar")
            var avatar: String?,
            @SerializedName("id")
            var id: String?,
            @SerializedName("name")
            var name: String?,
            @SerializedName("phone")
            var phone: String?,
            @SerializedName("time")
            var time: String?,
            @SerializedName("time_format")
            var timeFormat: String?
    ) : Parcelable {
        /**
         * Reads six strings in the same order writeToParcel writes them, so reordering either side
         * without the other would swap fields, for example putting the phone value into name.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(avatar)
            parcel.writeString(id)
            parcel.writeString(name)
            parcel.writeString(phone)
            parcel.writeString(time)
            parcel.writeString(timeFormat)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up this object through the CREATOR field to rebuild entries, for example
         * when a list of Data is read back from a Parcel.
         */
        companion object CREATOR : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                return Data(parcel)
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

    }


    companion object CREATOR : Parcelable.Creator<OAMyVisitorHistoryListBean> {
        override fun createFromParcel(parcel: Parcel): OAMyVisitorHistoryListBean {
            return OAMyVisitorHistoryListBean(parcel)
        }

        override fun newArray(size: Int): Array<OAMyVisitorHistoryListBean?> {
            return arrayOfNulls(size)
        }
    }

}
