/*
 * Holds one member's id, name and avatar, and moves it between Android components by writing the
 * whole object into the Parcel as a single Gson JSON string, which CREATOR parses back. Both
 * directions go through Gson, so field order never matters and any field added later travels
 * automatically.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 有权限的成员
 */
public class OAPermissionUserListBean implements Parcelable {
    public String member_id;
    public String member_name;
    public String avatar;

    public OAPermissionUserListBean(String member_id, String member_name, String avatar) {
        this.member_id = member_id;
        this.member_name = member_name;
        this.avatar = avatar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OAPermissionUserListBean> CREATOR = new Creator<OAPermissionUserListBean>() {
        @Override
        public OAPermissionUserListBean createFromParcel(Parcel in) {
            // There is no no-argument constructor, so Gson allocates the object without running
            // the three-argument constructor, and nothing in that constructor runs on
            // unparcelling.
            return new Gson().fromJson(in.readString(), OAPermissionUserListBean.class);
        }

        @Override
        public OAPermissionUserListBean[] newArray(int size) {
            return new OAPermissionUserListBean[size];
        }
    };
}
