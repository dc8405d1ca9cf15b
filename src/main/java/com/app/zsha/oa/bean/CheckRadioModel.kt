/*
 * Parcelable holder of a name and a nullable check flag, so these options can be passed between
 * Android components.
 */
package com.app.zsha.oa.bean

import android.os.Parcel
import android.os.Parcelable

class CheckRadioModel() :Parcelable {
    var name: String? = null
    var isCheck: Boolean? = false

    constructor(parcel: Parcel) : this() {
        name = parcel.readString()
        // Fields are read back in the same order writeToParcel writes them; readValue with a safe
        // cast keeps a null flag null instead of turning it into false.
        isCheck = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeValue(isCheck)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CheckRadioModel(name=$name, isCheck=$isCheck)"
    }

    companion object CREATOR : Parcelable.Creator<CheckRadioModel> {
        override fun createFromParcel(parcel: Parcel): CheckRadioModel {
            return CheckRadioModel(parcel)
        }

        override fun newArray(size: Int): Array<CheckRadioModel?> {
            return arrayOfNulls(size)
        }
    }


}
