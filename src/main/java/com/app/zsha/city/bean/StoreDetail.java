/*
 * Parcelable store detail with sixteen string fields, an owner Manager, an Area, and lists of
 * banners, managers and comments. The Parcel constructor must read in exactly the order
 * writeToParcel writes: the strings first, then the two nested Parcelables, then the three typed
 * lists. Any mismatch shifts later values into the wrong fields or breaks reading.
 */
package com.app.zsha.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.zsha.bean.Banner;
import com.app.zsha.shop.bean.Comment;

import java.util.List;

public class StoreDetail implements Parcelable {
    public String store_id;
    public String company_id;
    public String store_name;
    public String logo;
    public String description;
    public String business_hour;
    public String business_license;
    public String telephone;
    public String address;
    public String level;
    public String praise;
    public String viewcount;
    public String friend;
    public String status;
    /**
     * Coordinates are held as strings, so any numeric use must parse them first.
     */
    public String latitude;
    public String longitude;
    /**
     * Also a Parcelable, written in full inside this object's parcel.
     */
    public Manager owner;
    public Area area;
    public List<Banner> banner;
    public List<Manager> manager;
    public List<Comment> comment;

    public StoreDetail() {
    }

    protected StoreDetail(Parcel in) {
        store_id = in.readString();
        company_id = in.readString();
        store_name = in.readString();
        logo = in.readString();
        description = in.readString();
        business_hour = in.readString();
        business_license = in.readString();
        telephone = in.readString();
        address = in.readString();
        level = in.readString();
        praise = in.readString();
        viewcount = in.readString();
        friend = in.readString();
        status = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        // readParcelable needs a class loader that can find the nested class's CREATOR.
        // writeParcelable stores the class name before the contents, and a null owner or area
        // reads back as null.
        owner = in.readParcelable(Manager.class.getClassLoader());
        area = in.readParcelable(Area.class.getClassLoader());
        // Each list is rebuilt with its element type's CREATOR, in the same banner, manager,
        // comment order as the writes.
        banner = in.createTypedArrayList(Banner.CREATOR);
        manager = in.createTypedArrayList(Manager.CREATOR);
        comment = in.createTypedArrayList(Comment.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(company_id);
        dest.writeString(store_name);
        dest.writeString(logo);
        dest.writeString(description);
        dest.writeString(business_hour);
        dest.writeString(business_license);
        dest.writeString(telephone);
        dest.writeString(address);
        dest.writeString(level);
        dest.writeString(praise);
        dest.writeString(viewcount);
        dest.writeString(friend);
        dest.writeString(status);
        dest.writeString(latitude);
        dest.writeString(longitude);
        // The incoming flags are passed through to the nested writes.
        dest.writeParcelable(owner, flags);
        dest.writeParcelable(area, flags);
        dest.writeTypedList(banner);
        dest.writeTypedList(manager);
        dest.writeTypedList(comment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StoreDetail> CREATOR = new Creator<StoreDetail>() {
        @Override
        public StoreDetail createFromParcel(Parcel in) {
            return new StoreDetail(in);
        }

        @Override
        public StoreDetail[] newArray(int size) {
            return new StoreDetail[size];
        }
    };
}
