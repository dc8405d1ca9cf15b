/*
 * Message-box entry with nine public strings, made Parcelable by hand: the Parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and CREATOR calls that
 * constructor.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HDMessageBoxBean implements Parcelable {
    public String id;
    public String mid;
    public String type;
    public String content;
    public String add_time;
    public String to_member_id;
    public String replay_member;
    public String replay_member_nick_name;
    public String replay_member_avatar;

    /**
     * Leaves every field null.
     */
    public HDMessageBoxBean() {
    }

    /**
     * Nine reads in the write order id, mid, type, content, add_time, to_member_id, replay_member,
     * replay_member_nick_name, replay_member_avatar; a field added to one side only shifts each
     * later value.
     */
    protected HDMessageBoxBean(Parcel in) {
        id = in.readString();
        mid = in.readString();
        type = in.readString();
        content = in.readString();
        add_time = in.readString();
        to_member_id = in.readString();
        replay_member = in.readString();
        replay_member_nick_name = in.readString();
        replay_member_avatar = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields are allowed: writeString stores null and readString gives it back as null.
        dest.writeString(id);
        dest.writeString(mid);
        dest.writeString(type);
        dest.writeString(content);
        dest.writeString(add_time);
        dest.writeString(to_member_id);
        dest.writeString(replay_member);
        dest.writeString(replay_member_nick_name);
        dest.writeString(replay_member_avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HDMessageBoxBean> CREATOR = new Creator<HDMessageBoxBean>() {
        @Override
        public HDMessageBoxBean createFromParcel(Parcel in) {
            return new HDMessageBoxBean(in);
        }

        @Override
        public HDMessageBoxBean[] newArray(int size) {
            return new HDMessageBoxBean[size];
        }
    };
}
