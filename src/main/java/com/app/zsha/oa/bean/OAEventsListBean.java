/*
 * Represents one event list row with author details, text, picture strings and an is_new int. It
 * is parceled in declaration order, and the reading constructor mirrors each write. pic goes
 * through writeStringList and createStringArrayList, so a null list is restored as null and an
 * empty one as empty.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAEventsListBean implements Parcelable {
    public String id;
    public String member_id;
    public String member_name;
    public String member_avatar;
    public String title;
    public String content;
    public String time;
    /**
     * read is kept as a string while is_new is an int, so the two flags are checked differently.
     */
    public String read;
    public ArrayList<String> pic;
    public int is_new;

    public OAEventsListBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.member_id);
        dest.writeString(this.member_name);
        dest.writeString(this.member_avatar);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.time);
        dest.writeString(this.read);
        dest.writeStringList(this.pic);
        // is_new is the last value written and the last read; a field added after it must be
        // appended at the end of both methods.
        dest.writeInt(this.is_new);
    }

    protected OAEventsListBean(Parcel in) {
        this.id = in.readString();
        this.member_id = in.readString();
        this.member_name = in.readString();
        this.member_avatar = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.time = in.readString();
        this.read = in.readString();
        this.pic = in.createStringArrayList();
        this.is_new = in.readInt();
    }

    public static final Creator<OAEventsListBean> CREATOR = new Creator<OAEventsListBean>() {
        @Override
        public OAEventsListBean createFromParcel(Parcel source) {
            return new OAEventsListBean(source);
        }

        @Override
        public OAEventsListBean[] newArray(int size) {
            return new OAEventsListBean[size];
        }
    };
}
