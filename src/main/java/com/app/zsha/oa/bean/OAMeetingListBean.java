/*
 * Holds one meeting row as public fields; type is an int and the rest are strings. Parceling
 * writes the whole bean as one Gson JSON string, and CREATOR parses it back with Gson.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 会议
 */
public class OAMeetingListBean implements Parcelable {
    public String id;
    public String title;
    public String status;
    public String time;
    public int type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added later is carried automatically, as long as Gson can serialize it.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OAMeetingListBean> CREATOR = new Creator<OAMeetingListBean>() {
        @Override
        public OAMeetingListBean createFromParcel(Parcel in) {
            // Ints missing from the JSON, such as type, read back as 0.
            return new Gson().fromJson(in.readString(), OAMeetingListBean.class);
        }

        @Override
        public OAMeetingListBean[] newArray(int size) {
            return new OAMeetingListBean[size];
        }
    };
}
