/*
 * A parking company's store name and id. The class implements both Serializable and Parcelable, so
 * it can be put into an Intent either way. The Parcelable path writes and reads the two strings in
 * the same order, store_name first. Reordering one side without the other would swap the two
 * values.
 */
package com.app.zsha.bean.zuanshi;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ParkingCompanyBean implements Serializable,Parcelable {
    public String store_name;
    public String company_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.store_name);
        dest.writeString(this.company_id);
    }

    public ParkingCompanyBean() {
    }

    protected ParkingCompanyBean(Parcel in) {
        this.store_name = in.readString();
        this.company_id = in.readString();
    }

    public static final Parcelable.Creator<ParkingCompanyBean> CREATOR = new Parcelable.Creator<ParkingCompanyBean>() {
        @Override
        public ParkingCompanyBean createFromParcel(Parcel source) {
            return new ParkingCompanyBean(source);
        }

        @Override
        public ParkingCompanyBean[] newArray(int size) {
            return new ParkingCompanyBean[size];
        }
    };
}
