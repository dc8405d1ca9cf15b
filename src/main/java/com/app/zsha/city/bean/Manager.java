/*
 * Parcelable person record with member id, name, nickname, avatar and type, all strings written
 * and read in one fixed order. StoreDetail carries one of these as its owner and a list of them as
 * managers.
 */
package com.app.zsha.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Manager implements Parcelable {
    public String member_id;
    public String name;
    public String nickname;
    public String avatar;
    public String type;

    public Manager() {
    }

    protected Manager(Parcel in) {
        member_id = in.readString();
        name = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(member_id);
        dest.writeString(name);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * StoreDetail's manager list is rebuilt through this creator.
     */
    public static final Creator<Manager> CREATOR = new Creator<Manager>() {
        @Override
        public Manager createFromParcel(Parcel in) {
            return new Manager(in);
        }

        @Override
        public Manager[] newArray(int size) {
            return new Manager[size];
        }
    };
}
