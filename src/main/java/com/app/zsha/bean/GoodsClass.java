/*
 * Goods category bean made Parcelable by hand, carrying the id, name and checked flag in a fixed
 * order.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsClass implements Parcelable {
    public String gc_id;
    public String gc_name;
    /**
     * Defaults to false, so a new item starts unchecked.
     */
    public boolean isChecked;

    public GoodsClass() {
    }

    protected GoodsClass(Parcel in) {
        gc_id = in.readString();
        gc_name = in.readString();
        // The boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
        // any nonzero byte reads back as true.
        isChecked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(gc_id);
        dest.writeString(gc_name);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GoodsClass> CREATOR = new Creator<GoodsClass>() {
        @Override
        public GoodsClass createFromParcel(Parcel in) {
            return new GoodsClass(in);
        }

        @Override
        public GoodsClass[] newArray(int size) {
            return new GoodsClass[size];
        }
    };
}
