/*
 * Carries a company's id, name and logo between Android components as a Parcelable. writeToParcel
 * and the Parcel constructor must write and read the three strings in the same order, and the
 * CREATOR companion is what the framework calls to rebuild instances and arrays.
 */
package com.app.zsha.bean.zuanshi

import android.os.Parcel
import android.os.Parcelable

class OAAccessControlNoEntryEnterpriseListBean : Parcelable {

    var company_id: String? = null
    var company_name: String? = null
    var logo: String? = null

    constructor()
    constructor(company_id: String?, company_name: String?, logo: String?) {
        this.company_name = company_name
        this.company_id = company_id
        this.logo = logo
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(company_id)
        parcel.writeString(company_name)
        parcel.writeString(logo)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in write order (id, name, logo); swapping any two reads would put values into the
     * wrong fields.
     */
    constructor(parcel: Parcel) : this() {
        company_id = parcel.readString()
        company_name = parcel.readString()
        logo = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<OAAccessControlNoEntryEnterpriseListBean> {
        override fun createFromParcel(parcel: Parcel): OAAccessControlNoEntryEnterpriseListBean {
            return OAAccessControlNoEntryEnterpriseListBean(parcel)
        }

        override fun newArray(size: Int): Array<OAAccessControlNoEntryEnterpriseListBean?> {
            return arrayOfNulls(size)
        }
    }


}
