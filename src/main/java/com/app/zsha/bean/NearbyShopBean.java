/*
 * Holds one nearby shop listing with rating, cost, address, class name, location, company id and a
 * Banner list, and parcels it for transfer between Android components. writeToParcel emits fifteen
 * strings, the banners through writeTypedList, and then description and praise. The Parcel
 * constructor reads that sequence back, using Banner.CREATOR to rebuild each banner.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NearbyShopBean implements Parcelable {
    public String store_id;
    public String store_name;
    public String logo;
    public String comment_count;
    public String person_consume;
    public String address;
    public String label;
    public String class_name;
    public String latitude;
    public String longitude;
    public String level;
    public String distance;
    public String appraise;
    public String auto;
    public String company_id;
    public String description;
    public String praise;
    /**
     * Empty by default. After unparcelling it holds a new list from createTypedArrayList, or null
     * if null was written.
     */
    public ArrayList<Banner> banner = new ArrayList<>();
    public boolean isChecked;

    public NearbyShopBean() {
    }

    protected NearbyShopBean(Parcel in) {
        store_id = in.readString();
        store_name = in.readString();
        logo = in.readString();
        comment_count = in.readString();
        person_consume = in.readString();
        address = in.readString();
        label = in.readString();
        class_name = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        level = in.readString();
        distance = in.readString();
        appraise = in.readString();
        auto = in.readString();
        // company_id is the last string before the banner list, both here and in writeToParcel.
        // The two must stay aligned or every later read shifts.
        company_id = in.readString();
        banner = in.createTypedArrayList(Banner.CREATOR);
        description = in.readString();
        praise = in.readString();
    }

    public static final Creator<NearbyShopBean> CREATOR = new Creator<NearbyShopBean>() {
        @Override
        public NearbyShopBean createFromParcel(Parcel in) {
            return new NearbyShopBean(in);
        }

        @Override
        public NearbyShopBean[] newArray(int size) {
            return new NearbyShopBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(logo);
        dest.writeString(comment_count);
        dest.writeString(person_consume);
        dest.writeString(address);
        dest.writeString(label);
        dest.writeString(class_name);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(level);
        dest.writeString(distance);
        dest.writeString(appraise);
        dest.writeString(auto);
        dest.writeString(company_id);
        dest.writeTypedList(banner);
        dest.writeString(description);
        dest.writeString(praise);
    }
}
