/*
 * Holds one policy entry in a list, with id, title and time, and parcels it by turning the whole
 * object into a Gson JSON string that CREATOR parses back.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 制度
 */
public class OAPolicyListBean implements Parcelable {
    public String id;
    public String title;
    public String time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flags argument is ignored, because the single string carries every instance field.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OAPolicyListBean> CREATOR = new Creator<OAPolicyListBean>() {
        @Override
        public OAPolicyListBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), OAPolicyListBean.class);
        }

        @Override
        public OAPolicyListBean[] newArray(int size) {
            return new OAPolicyListBean[size];
        }
    };
}
