/*
 * Carries a count of refused companies and the list of companies whose calls are to be refused. It
 * is read from JSON through the Gson names and passed between Android components as a Parcelable.
 * The parcel constructor reads the count first and then the list, in the same order writeToParcel
 * writes them. CREATOR rebuilds instances through that constructor.
 */
package com.app.zsha.oa.accesscontrol

import android.os.Parcel
import android.os.Parcelable

import com.app.zsha.bean.zuanshi.OAAccessControlNoEntryEnterpriseListBean
import com.google.gson.annotations.SerializedName

class OAAccessContrNoEntryEnterpriseListBean:Parcelable {
    @SerializedName("refuse_company_count")
    var refuse_company_count: Int = 0//已禁止企业数量
    @SerializedName("refuse_company_list")
    var refuse_company_list : MutableList<OAAccessControlNoEntryEnterpriseListBean> = arrayListOf()//需禁止呼叫的企业

    constructor():super()
    constructor(parcel :Parcel) : this() {
        this.refuse_company_count = parcel.readInt()
        // readList fills the existing empty list, using the element class's loader to rebuild each
        // entry.
        parcel.readList(this.refuse_company_list, OAAccessControlNoEntryEnterpriseListBean::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.refuse_company_count)
        parcel.writeList(this.refuse_company_list)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field Android looks for when
     * unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<OAAccessContrNoEntryEnterpriseListBean> {
        override fun createFromParcel(parcel: Parcel): OAAccessContrNoEntryEnterpriseListBean {
            return OAAccessContrNoEntryEnterpriseListBean(parcel)
        }
        override fun newArray(size: Int): Array<OAAccessContrNoEntryEnterpriseListBean?> {
            return arrayOfNulls(size)
        }
    }
}
