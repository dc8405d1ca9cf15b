/*
 * Holds one list item (name, sort letter, permission flags and contact details) in public fields
 * and parcels it for passing between Android components. The letter field is the key that
 * PinyinComparator sorts on. writeToParcel sends three ints and nine strings in a fixed order,
 * which the Parcel constructor reads back the same way. toString prints every field for logging.
 */
package com.app.zsha.group.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SortModel implements Parcelable {

    /**
     * Parcelled first, as an int, ahead of all the string fields.
     */
    public int position;
    /** 文件夹名 */
    public String name;
    public String name_real;
    /** 拼音 */
    public String letter;
    /** 0-没有权限，1-有权限 */
    public int auth;
    /** 文件夹权限 0-不可查看，1-可查看 */
    public int isAuthLook;

    public String phone;

    public String avatar;
    public String id;

    public String member_id;

    public String friend_to_realname;

    public String nickname;

    public SortModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is position, name, name_real, letter, auth, isAuthLook, then phone, avatar, id,
        // member_id, friend_to_realname, nickname.
        dest.writeInt(this.position);
        dest.writeString(this.name);
        dest.writeString(this.name_real);
        dest.writeString(this.letter);
        dest.writeInt(this.auth);
        dest.writeInt(this.isAuthLook);
        dest.writeString(this.phone);
        dest.writeString(this.avatar);
        dest.writeString(this.id);
        dest.writeString(this.member_id);
        dest.writeString(this.friend_to_realname);
        dest.writeString(this.nickname);
    }

    /**
     * Mirrors the write order. Moving auth or isAuthLook would make readInt consume string data
     * and misalign everything after it.
     */
    protected SortModel(Parcel in) {
        this.position = in.readInt();
        this.name = in.readString();
        this.name_real = in.readString();
        this.letter = in.readString();
        this.auth = in.readInt();
        this.isAuthLook = in.readInt();
        this.phone = in.readString();
        this.avatar = in.readString();
        this.id = in.readString();
        this.member_id = in.readString();
        this.friend_to_realname = in.readString();
        this.nickname = in.readString();
    }

    public static final Parcelable.Creator<SortModel> CREATOR = new Parcelable.Creator<SortModel>() {
        @Override
        public SortModel createFromParcel(Parcel source) {
            return new SortModel(source);
        }

        @Override
        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };

    @Override
    public String toString() {
        // Quotes each String field, so a null name prints as name='null' and a name of Docs prints
        // as name='Docs'.
        return "SortModel{" +
                "position=" + position +
                ", name='" + name + '\'' +
                ", name_real='" + name_real + '\'' +
                ", letter='" + letter + '\'' +
                ", auth=" + auth +
                ", isAuthLook=" + isAuthLook +
                ", phone='" + phone + '\'' +
                ", avatar='" + avatar + '\'' +
                ", id='" + id + '\'' +
                ", member_id='" + member_id + '\'' +
                ", friend_to_realname='" + friend_to_realname + '\'' +
                ", nickname='" + nickname + '\'' +
                '}';
    }
}
