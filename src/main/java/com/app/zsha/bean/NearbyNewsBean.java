/*
 * Holds one nearby news entry with its author, contact, location, counters and Banner list, and
 * parcels it for passing between Android components. writeToParcel writes fourteen strings, the
 * banner list through writeTypedList, and then description. The Parcel constructor reads back the
 * same sequence, with Banner.CREATOR rebuilding each banner.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NearbyNewsBean implements Parcelable {
    public String news_id;
    public String news_name;
    public String news_content;
    public String member_id;
    public String createtime;
    public String phone;
    public String logo;
    public String keyword;
    public String latitude;
    public String longitude;
    public String level;
    public String distance;
    public String auto;
    public String view;
    public String description;
    /**
     * Initialised empty for direct construction. A parcel read replaces it with the list
     * createTypedArrayList builds, which is null when a null list was written.
     */
    public ArrayList<Banner> banner = new ArrayList<>();
    public boolean isChecked;

    public NearbyNewsBean(){}


    protected NearbyNewsBean(Parcel in) {
        news_id = in.readString();
        news_name = in.readString();
        news_content = in.readString();
        member_id = in.readString();
        createtime = in.readString();
        phone = in.readString();
        logo = in.readString();
        keyword = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        level = in.readString();
        distance = in.readString();
        auto = in.readString();
        view = in.readString();
        // The typed list sits between view and description. Moving either side without the other
        // would make description read bytes belonging to the banner data.
        banner = in.createTypedArrayList(Banner.CREATOR);
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(news_id);
        dest.writeString(news_name);
        dest.writeString(news_content);
        dest.writeString(member_id);
        dest.writeString(createtime);
        dest.writeString(phone);
        dest.writeString(logo);
        dest.writeString(keyword);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(level);
        dest.writeString(distance);
        dest.writeString(auto);
        dest.writeString(view);
        dest.writeTypedList(banner);
        // description is the final slot, so a new field goes after it here and in the constructor.
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NearbyNewsBean> CREATOR = new Creator<NearbyNewsBean>() {
        @Override
        public NearbyNewsBean createFromParcel(Parcel in) {
            return new NearbyNewsBean(in);
        }

        @Override
        public NearbyNewsBean[] newArray(int size) {
            return new NearbyNewsBean[size];
        }
    };
}
