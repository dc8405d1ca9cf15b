/*
 * Describes a member in salary management, mapped from JSON by Gson and passed between Android
 * components as a Parcelable. The parcel constructor reads the ten strings in the order
 * writeToParcel writes them, and the CREATOR companion rebuilds instances through that
 * constructor.
 */
package com.app.zsha.oa.workorder.bean

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MemberSalaryManagerBean (
        @SerializedName("id")
        var id:String?=null,
        @SerializedName("member_id")
        var member_id:String?=null,
        @SerializedName("department_id")
        var department_id:String?=null,
        @SerializedName("company_id")
        var company_id:String?=null,
        @SerializedName("nickname")
        var nickname:String?=null,
        @SerializedName("name")
        var name:String?=null,
        @SerializedName("avatar")
        var avatar:String?=null,
        @SerializedName("member_total_salary")
        var member_total_salary:String?=null,
        @SerializedName("job_id")
        var job_id:String?=null,
        @SerializedName("letter")
        var letter:String?=null//首字母
): Parcelable {
    /**
     * Reads must match the write order exactly; since every field is a string, swapping two reads
     * would silently put values into the wrong fields. Null strings round-trip into the nullable
     * fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(member_id)
        parcel.writeString(department_id)
        parcel.writeString(company_id)
        parcel.writeString(nickname)
        parcel.writeString(name)
        parcel.writeString(avatar)
        parcel.writeString(member_total_salary)
        parcel.writeString(job_id)
        parcel.writeString(letter)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberSalaryManagerBean> {
        override fun createFromParcel(parcel: Parcel): MemberSalaryManagerBean {
            return MemberSalaryManagerBean(parcel)
        }

        /**
         * Gives the Parcelable framework a null-filled array of the requested size to fill.
         */
        override fun newArray(size: Int): Array<MemberSalaryManagerBean?> {
            return arrayOfNulls(size)
        }
    }
}
