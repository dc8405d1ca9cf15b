/*
 * Holds six count values as nullable strings and passes them through a Parcel in declaration
 * order.
 */
package com.app.zsha.oa.approve.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The only constructor takes a Parcel. Each property initializer reads the next string in the
 * order the properties are declared, which must match the order writeToParcel writes them.
 */
class PointNewCountModel(parcel: Parcel) : Parcelable {
    var my_over_count: String? = parcel.readString()
    var my_going_count: String? = parcel.readString()
    var to_me_going_count: String? = parcel.readString()
    var to_me_over_count: String? = parcel.readString()
    var notice_me_count: String? = parcel.readString()
    var all_count:String? = parcel.readString()

    /**
     * If dest is null, the safe calls write nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeString(my_over_count)
        dest?.writeString(my_going_count)
        dest?.writeString(to_me_going_count)
        dest?.writeString(to_me_over_count)
        dest?.writeString(notice_me_count)
        dest?.writeString(all_count)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PointNewCountModel> {
        override fun createFromParcel(parcel: Parcel): PointNewCountModel {
            return PointNewCountModel(parcel)
        }

        override fun newArray(size: Int): Array<PointNewCountModel?> {
            return arrayOfNulls(size)
        }
    }
}
