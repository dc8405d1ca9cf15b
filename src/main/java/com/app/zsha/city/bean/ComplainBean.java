/*
 * Complaint item with id, type and s_type that parcels itself as a single JSON string produced by
 * Gson.
 */
package com.app.zsha.city.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 投诉
 */
public class ComplainBean implements Parcelable {
    public String id;
    public String type;
    public String s_type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because the whole object goes out as JSON, new fields are carried without changing the
        // parcel code. createFromParcel parses the same string back with Gson.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ComplainBean> CREATOR = new Creator<ComplainBean>() {
        @Override
        public ComplainBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ComplainBean.class);
        }

        @Override
        public ComplainBean[] newArray(int size) {
            return new ComplainBean[size];
        }
    };
}
