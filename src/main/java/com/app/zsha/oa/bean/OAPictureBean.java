/*
 * Describes one uploaded picture by id, full image and thumbnail, and parcels itself as one Gson
 * JSON string that CREATOR parses back, so every instance field survives the trip.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 已上传的图片
 */
public class OAPictureBean implements Parcelable {
    public String id;
    public String img;
    public String img_thumb;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OAPictureBean> CREATOR = new Creator<OAPictureBean>() {
        @Override
        public OAPictureBean createFromParcel(Parcel in) {
            // Fields missing from the JSON come back null, and that includes fields that were null
            // when written.
            return new Gson().fromJson(in.readString(), OAPictureBean.class);
        }

        @Override
        public OAPictureBean[] newArray(int size) {
            return new OAPictureBean[size];
        }
    };
}
