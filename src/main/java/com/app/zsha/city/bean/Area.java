/*
 * Parcelable area with an id, a name and its list of AreaChild sub-areas. The Parcel constructor
 * reads fields in exactly the order writeToParcel writes them, so both must change together.
 */
package com.app.zsha.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Area implements Parcelable {
    public String area_id;
    public String area_name;
    public List<AreaChild> child_area;

    public Area() {
    }

    protected Area(Parcel in) {
        area_id = in.readString();
        area_name = in.readString();
        // The sub-area list is rebuilt with AreaChild.CREATOR, and a null list written by
        // writeTypedList reads back as null.
        child_area = in.createTypedArrayList(AreaChild.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(area_id);
        dest.writeString(area_name);
        dest.writeTypedList(child_area);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
