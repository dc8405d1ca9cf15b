/*
 * Picture bean that crosses a Parcel as one Gson JSON string, so the remote img and the local x2
 * path both survive the trip.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 图片：img 为网络地址，x2 为待上传的本地路径
 */
public class Banner implements Parcelable {
    public String id;
    public String img;
    public String x2;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object becomes one string; CREATOR parses it back into a new Banner, and a
        // null string gives null.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), Banner.class);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
