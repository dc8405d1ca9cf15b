/*
 * Parcelable id and name pair; writeToParcel and the Parcel constructor both keep id before name,
 * and changing one order without the other swaps the values.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopType implements Parcelable {
    public String id;
    public String name;

    /**
     * Lets code create an instance without a Parcel; both fields then start null.
     */
    public ShopType() {
    }

    protected ShopType(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopType> CREATOR = new Creator<ShopType>() {
        @Override
        public ShopType createFromParcel(Parcel in) {
            return new ShopType(in);
        }

        @Override
        public ShopType[] newArray(int size) {
            return new ShopType[size];
        }
    };
}
