/*
 * Holds one nearby company or store listing, mostly as strings, with Banner images, location parts
 * and a station flag, and parcels it for hand-off between Android components. writeToParcel and
 * the Parcel constructor share one interleaved layout: fourteen strings, the banner list as typed
 * Parcelables, two strings, the isChecked byte, the station_status int, then four location
 * strings. The field declarations follow a different order from this layout. The parcel methods,
 * not the declarations, are the reference when adding a field.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NearbyCompanyBean implements Parcelable {
    public String store_id;
    public String company_id;
    public String store_name;
    public String logo;
    public String comment_count;
    public String person_consume;
    public String address;
    public String label;
    public String latitude;
    public String longitude;
    public String level;
    public String distance;
    public String appraise;
    public String auto;
    public String description;
    public String praise;
    /**
     * Defaults to an empty list for direct construction. A parcel read replaces it with whatever
     * createTypedArrayList builds.
     */
    public ArrayList<Banner> banner = new ArrayList<>();
    public String region;
    public String floor;
    public String unit;
    public String unit_child;
    /**  是否已上站 */
    public int station_status;

    /**
     * Selection state, carried through the parcel as a single byte.
     */
    public boolean isChecked;

    public NearbyCompanyBean(){}

    protected NearbyCompanyBean(Parcel in) {
        store_id = in.readString();
        company_id = in.readString();
        store_name = in.readString();
        logo = in.readString();
        comment_count = in.readString();
        person_consume = in.readString();
        address = in.readString();
        label = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        level = in.readString();
        distance = in.readString();
        appraise = in.readString();
        auto = in.readString();
        // A null banner list is written by writeTypedList as a negative length and read back here
        // as null, so code using an unparcelled copy cannot rely on the default empty list.
        banner = in.createTypedArrayList(Banner.CREATOR);
        description = in.readString();
        praise = in.readString();
        // Any non-zero byte reads as true. The writer emits only 1 or 0.
        isChecked = in.readByte() != 0;
        station_status = in.readInt();
        region = in.readString();
        floor = in.readString();
        unit = in.readString();
        unit_child = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(company_id);
        dest.writeString(store_name);
        dest.writeString(logo);
        dest.writeString(comment_count);
        dest.writeString(person_consume);
        dest.writeString(address);
        dest.writeString(label);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(level);
        dest.writeString(distance);
        dest.writeString(appraise);
        dest.writeString(auto);
        // writeTypedList stores each Banner through its own writeToParcel, so Banner.CREATOR on
        // the reading side must match that format.
        dest.writeTypedList(banner);
        dest.writeString(description);
        dest.writeString(praise);
        dest.writeByte((byte) (isChecked ? 1 : 0));
        // station_status follows the flag byte as an int, and the constructor reads it at the same
        // position.
        dest.writeInt(station_status);
        dest.writeString(region);
        dest.writeString(floor);
        dest.writeString(unit);
        dest.writeString(unit_child);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NearbyCompanyBean> CREATOR = new Creator<NearbyCompanyBean>() {
        @Override
        public NearbyCompanyBean createFromParcel(Parcel in) {
            return new NearbyCompanyBean(in);
        }

        @Override
        public NearbyCompanyBean[] newArray(int size) {
            return new NearbyCompanyBean[size];
        }
    };
}
