/*
 * Holds a list of flow type entries that is itself an ArrayList, so each element is one
 * FlowTypeListModelItem. The SerializedName keys map JSON fields onto the item's properties. Each
 * item is Parcelable: writeToParcel writes the fields one by one in a fixed order, and the Parcel
 * constructor reads them back in that same order.
 */
package com.app.zsha.oa.approve.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
* approve_id defaults to "" and is not written to the parcel.
*/
class FlowTypeListModel : ArrayList<FlowTypeListModel.FlowTypeListModelItem>(){
    data class FlowTypeListModelItem(

        @SerializedName("flow_set_type")
        var flowSetType: Int? = null,
        @SerializedName("flow_set_type_text")
        var flowSetTypeText: String? = null,
        @SerializedName("flow_type_level")
        var flowTypeLevel: String? = null,
        @SerializedName("icon_logo")
        var iconLogo: String? = null,
        @SerializedName("name")
        var name: String? = null,
        @SerializedName("type_id")
        var typeId: String? = null,
        @SerializedName("type_init")
        var typeInit: String? = null,
        @SerializedName("approve_id")
        var approve_id:String=""
    ) : Parcelable {
        /**
         * Starts from all defaults and then fills the fields in exactly the order writeToParcel
         * writes them. Reordering either side shifts every later field.
         */
        constructor(parcel: Parcel) : this() {
            // writeValue records a null too, so a missing flowSetType comes back as null through
            // the safe cast instead of a default number.
            flowSetType = parcel.readValue(Int::class.java.classLoader) as? Int
            flowSetTypeText = parcel.readString()
            flowTypeLevel = parcel.readString()
            iconLogo = parcel.readString()
            name = parcel.readString()
            typeId = parcel.readString()
            typeInit = parcel.readString()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeValue(flowSetType)
            parcel.writeString(flowSetTypeText)
            parcel.writeString(flowTypeLevel)
            parcel.writeString(iconLogo)
            parcel.writeString(name)
            parcel.writeString(typeId)
            parcel.writeString(typeInit)
        }

        /**
         * Lists every property except approve_id.
         */
        override fun toString(): String {
            return "FlowTypeListModelItem(flowSetType=$flowSetType, flowSetTypeText=$flowSetTypeText, flowTypeLevel=$flowTypeLevel, iconLogo=$iconLogo, name=$name, typeId=$typeId, typeInit=$typeInit)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Android looks up this CREATOR object to rebuild items from a parcel. newArray returns an
         * array of the requested size filled with nulls.
         */
        companion object CREATOR : Parcelable.Creator<FlowTypeListModelItem> {
            override fun createFromParcel(parcel: Parcel): FlowTypeListModelItem {
                return FlowTypeListModelItem(parcel)
            }

            override fun newArray(size: Int): Array<FlowTypeListModelItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
