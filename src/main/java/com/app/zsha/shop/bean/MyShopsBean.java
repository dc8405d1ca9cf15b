/*
 * Holds one of the user's companies or shops. Instead of writing its fields one by one, it parcels
 * itself as a single Gson JSON string and rebuilds itself from that string, so any field Gson can
 * serialize is carried without changes to the parcel code.
 */
package com.app.zsha.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 我的企业/店铺
 */
public class MyShopsBean implements Parcelable {
    public String id;
    public String name;
    public String logo;
    public String address;
    public String companyId;
    public String storeId;
    public String memberId;
    public String join_type;
    public String news_id;
    public String show_in_moments;
    public String store_type;
    public int unread;
    public String isCarControl;
    public int status;
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object goes out as one JSON string, including int fields such as unread,
        // status and type.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<MyShopsBean> CREATOR = new Creator<MyShopsBean>() {
        @Override
        public MyShopsBean createFromParcel(Parcel in) {
            // Gson fills fields by matching names in the JSON. A field missing from the string
            // keeps its Java default, such as 0 for the ints and null for the strings.
            return new Gson().fromJson(in.readString(), MyShopsBean.class);
        }

        @Override
        public MyShopsBean[] newArray(int size) {
            return new MyShopsBean[size];
        }
    };
}
