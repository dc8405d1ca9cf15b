/*
 * Describes one member row in attendance shift selection, read from JSON by Gson and passed
 * between Android components as a Parcelable, with writeToParcel and the Parcel constructor
 * keeping the same field order.
 */
package com.app.zsha.oa.attendance.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OaAttendanceShiftItemBean(
        @SerializedName("is_checked")
        var isChecked: Boolean = false,
        @SerializedName("department_id")
        var department_id: Int = 0,
        @SerializedName("member_name")
        var memberName: String = "",
        @SerializedName("member_avatar")
        var memberAvatar: String = "",
        @SerializedName("member_id")
        var member_id: Int = 0,
        @SerializedName("department_member_count")
        var department_member_count: Int = 0,
        @SerializedName("department_position")
        var department_position: Int = -1,
        @SerializedName("classInfoStr")
        var classInfoStr: String = "",
        @SerializedName("isSelected")
        var isSelected: Boolean = false
) : OAAttendanceMemberOrDepartment, Parcelable {
    // classInfoStr and isSelected are not parcelled and fall back to their defaults
    constructor(parcel: Parcel) : this(
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    /**
     * Writes seven values in a fixed order that the Parcel constructor reads back one for one, so
     * a new field must go in both at the same position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as a byte, 1 for true, and the constructor treats any non-zero
        // byte as true.
        parcel.writeByte(if (isChecked) 1 else 0)
        parcel.writeInt(department_id)
        parcel.writeString(memberName)
        parcel.writeString(memberAvatar)
        parcel.writeInt(member_id)
        parcel.writeInt(department_member_count)
        parcel.writeInt(department_position)
    }

    /**
     * Returns 0 because the bean carries no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR object to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<OaAttendanceShiftItemBean> {
        override fun createFromParcel(parcel: Parcel): OaAttendanceShiftItemBean {
            return OaAttendanceShiftItemBean(parcel)
        }

        /**
         * Gives an array of nulls of the requested size, which Android fills when it unparcels
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<OaAttendanceShiftItemBean?> {
            return arrayOfNulls(size)
        }
    }
}
