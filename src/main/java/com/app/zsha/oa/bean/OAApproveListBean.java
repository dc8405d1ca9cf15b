/*
 * Approval list item that is Parcelable through Gson: writeToParcel stores the whole object as
 * JSON text and CREATOR rebuilds it with fromJson, so all six public string fields round-trip
 * without being listed one by one.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 旧版审批列表项（我发起的、待我审批、知会我的）
 */
public class OAApproveListBean implements Parcelable {
    public String id;
    public String title;
    public String avatar;
    public String phone;
    public String status;
    public String time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson per call; the parcel holds a single string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OAApproveListBean> CREATOR = new Creator<OAApproveListBean>() {
        @Override
        public OAApproveListBean createFromParcel(Parcel in) {
            // Yields a new instance, or null when the parcel string is null.
            return new Gson().fromJson(in.readString(), OAApproveListBean.class);
        }

        @Override
        public OAApproveListBean[] newArray(int size) {
            return new OAApproveListBean[size];
        }
    };
}
