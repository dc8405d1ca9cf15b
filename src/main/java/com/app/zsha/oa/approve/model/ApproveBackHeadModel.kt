/*
 * Holds one reback record parsed from JSON by Gson, and acts as the level-0 expandable row in
 * ApproveBackExpandableItemAdapter, with OAApproveDetailsCheckerBeanNew entries as its children.
 * It can also travel through a Parcel. writeToParcel and the Parcel constructor must keep the same
 * field order: numbers go through writeValue/readValue so null is kept, and text goes through
 * writeString/readString.
 */
package com.app.zsha.oa.approve.model

import android.os.Parcel
import android.os.Parcelable
import com.app.zsha.oa.approve.adapter.ApproveBackExpandableItemAdapter
import com.app.zsha.oa.bean.OAApproveDetailsCheckerBeanNew
import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName

data class ApproveBackHeadModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("data_id")
    var data_id: Int? = null,
    @SerializedName("reback_member")
    var reback_member: String? = null,
    @SerializedName("member_id")
    var member_id: String? = null,
    @SerializedName("company_id")
    var company_id: String? = null,
    @SerializedName("time")
    var time: Long? = null,
    @SerializedName("reback_name")
    var reback_name: String? = null,
    @SerializedName("reback_avatar")
    var reback_avatar: String? = null,
    @SerializedName("member_name")
    var member_name: String? = null,
    @SerializedName("member_avatar")
    var member_avatar: String? = null
) : AbstractExpandableItem<OAApproveDetailsCheckerBeanNew>(), Parcelable, MultiItemEntity {
    /**
     * Reads the ten fields in the exact order writeToParcel writes them; a written null comes back
     * as null through readValue and the as? casts. The expandable children and expanded state are
     * not carried through the Parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun describeContents(): Int {
        TODO("Not yet implemented")
    }

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        // writeValue is used for the Int and Long fields so that null survives the round trip;
        // this order must match the Parcel constructor.
        dest?.writeValue(id)
        dest?.writeValue(data_id)
        dest!!.writeString(reback_member)
        dest.writeString(member_id)
        dest.writeString(company_id)
        dest.writeValue(time)
        dest.writeString(reback_name)
        dest.writeString(reback_avatar)
        dest.writeString(member_name)
        dest.writeString(member_avatar)
    }

    /**
     * This type selects the head (level-0) view in the adapter, and getLevel returns 0 to match
     * it.
     */
    override fun getItemType(): Int {
        return ApproveBackExpandableItemAdapter.TYPE_LEVEL_0
    }

    override fun getLevel(): Int {
        return 0
    }

    /**
     * The companion object is named CREATOR so Android finds the static Parcelable factory it
     * needs to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ApproveBackHeadModel> {
        override fun createFromParcel(parcel: Parcel): ApproveBackHeadModel {
            return ApproveBackHeadModel(parcel)
        }

        override fun newArray(size: Int): Array<ApproveBackHeadModel?> {
            return arrayOfNulls(size)
        }
    }
}
