/*
 * Album image bean that crosses a Parcel as one Gson JSON string: writeToParcel serializes the
 * whole object and CREATOR parses it back into a new instance.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 相册图片
 */
public class AlbumInfo implements Parcelable {
    public String id;
    public String img;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes into the one string by its field name, so a new field travels without
        // changing this method, and a renamed field changes its key.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<AlbumInfo> CREATOR = new Creator<AlbumInfo>() {
        @Override
        public AlbumInfo createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), AlbumInfo.class);
        }

        @Override
        public AlbumInfo[] newArray(int size) {
            return new AlbumInfo[size];
        }
    };
}
