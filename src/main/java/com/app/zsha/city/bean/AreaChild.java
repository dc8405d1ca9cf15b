/*
 * Parcelable sub-area holding only an id and a name, written and read as two strings in the same
 * order.
 */
package com.app.zsha.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AreaChild implements Parcelable {
    public String area_id;
    public String area_name;

    public AreaChild() {
    }

    protected AreaChild(Parcel in) {
        area_id = in.readString();
        area_name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area_id);
        dest.writeString(area_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Area's Parcel constructor to rebuild its child_area list.
     */
    public static final Creator<AreaChild> CREATOR = new Creator<AreaChild>() {
        @Override
        public AreaChild createFromParcel(Parcel in) {
            return new AreaChild(in);
        }

        @Override
        public AreaChild[] newArray(int size) {
            return new AreaChild[size];
        }
    };
}
