/*
 * Holds one permission item as public fields, including the client-side isselect flag. Parceling
 * writes the whole bean as one Gson JSON string, and CREATOR parses it back.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 权限项
 */
public class OAPermissionListBean implements Parcelable {
    public String id;
    public String name;
    public String type;
    public int vip;
    public String logo_img;
    /**
     * Starts false and is carried through parceling with the other fields.
     */
    public boolean isselect;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OAPermissionListBean> CREATOR = new Creator<OAPermissionListBean>() {
        @Override
        public OAPermissionListBean createFromParcel(Parcel in) {
            // Ints missing from the JSON, such as vip, read back as 0, and booleans read back as
            // false.
            return new Gson().fromJson(in.readString(), OAPermissionListBean.class);
        }

        @Override
        public OAPermissionListBean[] newArray(int size) {
            return new OAPermissionListBean[size];
        }
    };
}
