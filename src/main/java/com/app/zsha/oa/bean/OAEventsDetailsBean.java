/*
 * Carries an event's details across a Parcel: text fields, picture strings and annex attachments.
 * Fields are written and read in declaration order. pic uses the string-list calls and file uses
 * OAAnnexBean.CREATOR, and both bring a null list back as null.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAEventsDetailsBean implements Parcelable {
    public String title;
    public String author;
    public String content;
    /**
     * views and comment_count are strings, not numbers, so any counting needs parsing by the
     * caller.
     */
    public String views;
    public String time;
    public ArrayList<String> pic;
    public ArrayList<OAAnnexBean> file;
    public String status;
    public String comment_count;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.author);
        dest.writeString(this.content);
        dest.writeString(this.views);
        dest.writeString(this.time);
        // writeStringList pairs with createStringArrayList, and writeTypedList with
        // createTypedArrayList. Mixing these with writeList or readList would break the read,
        // because the two lay out data differently.
        dest.writeStringList(this.pic);
        dest.writeTypedList(this.file);
        dest.writeString(this.status);
        dest.writeString(this.comment_count);
    }

    public OAEventsDetailsBean() {
    }

    protected OAEventsDetailsBean(Parcel in) {
        this.title = in.readString();
        this.author = in.readString();
        this.content = in.readString();
        this.views = in.readString();
        this.time = in.readString();
        this.pic = in.createStringArrayList();
        this.file = in.createTypedArrayList(OAAnnexBean.CREATOR);
        this.status = in.readString();
        this.comment_count = in.readString();
    }

    public static final Creator<OAEventsDetailsBean> CREATOR = new Creator<OAEventsDetailsBean>() {
        @Override
        public OAEventsDetailsBean createFromParcel(Parcel source) {
            return new OAEventsDetailsBean(source);
        }

        @Override
        public OAEventsDetailsBean[] newArray(int size) {
            return new OAEventsDetailsBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
