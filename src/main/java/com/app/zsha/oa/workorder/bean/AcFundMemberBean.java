/*
 * A housing-fund member with id, name, nickname and avatar, each with a getter and setter. It
 * crosses a Parcel as one Gson JSON string rather than field by field. As a result, writer and
 * reader only need to agree on the field names, not on their order.
 */
package com.app.zsha.oa.workorder.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A member under a housing-fund base.
 */
public class AcFundMemberBean implements Parcelable {
    private String id;
    private String name;
    private String nickname;
    private String avatar;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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
        // Serializes all four fields into one string. Null fields are left out by Gson's default
        // settings.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<AcFundMemberBean> CREATOR = new Creator<AcFundMemberBean>() {
        @Override
        public AcFundMemberBean createFromParcel(Parcel in) {
            // Parses the single string back. A field absent from the JSON stays null.
            return new Gson().fromJson(in.readString(), AcFundMemberBean.class);
        }

        @Override
        public AcFundMemberBean[] newArray(int size) {
            return new AcFundMemberBean[size];
        }
    };
}
