/*
 * One reply from the shop to a review, holding its text and time as strings. It is Parcelable so
 * that MyShopComment can carry its replies through a parcel, and the two strings are read back in
 * the order they are written.
 */
package com.app.zsha.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShopReplay implements Parcelable {
    public String comment;
    public String add_time;

    public ShopReplay() {
    }

    protected ShopReplay(Parcel in) {
        comment = in.readString();
        add_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(comment);
        dest.writeString(add_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopReplay> CREATOR = new Creator<ShopReplay>() {
        @Override
        public ShopReplay createFromParcel(Parcel in) {
            return new ShopReplay(in);
        }

        @Override
        public ShopReplay[] newArray(int size) {
            return new ShopReplay[size];
        }
    };
}
