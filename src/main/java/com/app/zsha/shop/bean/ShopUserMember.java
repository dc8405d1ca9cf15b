/*
 * Holds one shop member's id, name and avatar behind getters and setters. It parcels itself as a
 * single Gson JSON string. This works with private fields because Gson reads and writes fields
 * directly by reflection, not through the accessors.
 */
package com.app.zsha.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 店铺成员
 */
public class ShopUserMember implements Parcelable {
    private String member_id;
    private String name;
    private String avatar;

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The JSON keys are the field names member_id, name and avatar, so renaming a field
        // changes the parcelled form.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ShopUserMember> CREATOR = new Creator<ShopUserMember>() {
        @Override
        public ShopUserMember createFromParcel(Parcel in) {
            // Gson builds the object without calling the setters. Any key missing from the string
            // leaves its field null.
            return new Gson().fromJson(in.readString(), ShopUserMember.class);
        }

        @Override
        public ShopUserMember[] newArray(int size) {
            return new ShopUserMember[size];
        }
    };
}
