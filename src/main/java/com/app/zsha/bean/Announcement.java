/*
 * Announcement bean made Parcelable by hand: the Parcel constructor reads the four strings in
 * exactly the order writeToParcel writes them, and CREATOR calls that constructor.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公告：标题、正文、发布时间
 */
public class Announcement implements Parcelable {
    public String id;
    public String title;
    public String content;
    public String time;

    /**
     * Leaves all four fields null.
     */
    public Announcement() {
    }

    /**
     * Order must match writeToParcel (id, title, content, time); a field added or moved on one
     * side only shifts every later value.
     */
    protected Announcement(Parcel in) {
        id = in.readString();
        title = in.readString();
        content = in.readString();
        time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Announcement> CREATOR = new Creator<Announcement>() {
        @Override
        public Announcement createFromParcel(Parcel in) {
            return new Announcement(in);
        }

        @Override
        public Announcement[] newArray(int size) {
            return new Announcement[size];
        }
    };
}
