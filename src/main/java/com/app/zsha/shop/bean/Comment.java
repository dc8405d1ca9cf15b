/*
 * Parcelable holder for one comment: its author's id, nickname and avatar, plus the content, level
 * and time. All fields are written and read as strings in one fixed order. The protected
 * constructor must read them in the same order writeToParcel writes them, or values land in the
 * wrong fields without any error being raised.
 */
package com.app.zsha.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {
    public String id;
    public String member_id;
    public String nickname;
    public String avatar;
    public String content;
    public String level;
    public String add_time;

    public Comment() {
    }

    protected Comment(Parcel in) {
        id = in.readString();
        member_id = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        content = in.readString();
        level = in.readString();
        add_time = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(member_id);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(content);
        dest.writeString(level);
        dest.writeString(add_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };
}
