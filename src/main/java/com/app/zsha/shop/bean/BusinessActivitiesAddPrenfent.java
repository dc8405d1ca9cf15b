/*
 * Carries one id with two string amounts, full and reduce, and can travel through an Android
 * Parcel. The parcel constructor reads the three strings in exactly the order writeToParcel writes
 * them, so any added field has to be written and read at the same position.
 */
package com.app.zsha.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BusinessActivitiesAddPrenfent implements Parcelable {
    public String id;
    public String full;
    public String reduce;

    public BusinessActivitiesAddPrenfent() {
    }

    protected BusinessActivitiesAddPrenfent(Parcel in) {
        id = in.readString();
        full = in.readString();
        reduce = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(full);
        dest.writeString(reduce);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * CREATOR is what lets Parcel and Intent extras rebuild single instances and arrays of this
     * type.
     */
    public static final Creator<BusinessActivitiesAddPrenfent> CREATOR = new Creator<BusinessActivitiesAddPrenfent>() {
        @Override
        public BusinessActivitiesAddPrenfent createFromParcel(Parcel in) {
            return new BusinessActivitiesAddPrenfent(in);
        }

        @Override
        public BusinessActivitiesAddPrenfent[] newArray(int size) {
            return new BusinessActivitiesAddPrenfent[size];
        }
    };
}
