/*
 * A supplier category (id plus name) that can be parcelled by packing itself into one Gson JSON
 * string and unpacking it on read. The setters let callers build or edit a category locally before
 * passing it on.
 */
package com.app.zsha.oa.purchase.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 供应商类别
 */
public class SupplierTypeBean implements Parcelable {
    private String id;
    private String category_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole bean becomes one string, so read and write stay in step no matter how many
        // fields exist.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SupplierTypeBean> CREATOR = new Creator<SupplierTypeBean>() {
        @Override
        public SupplierTypeBean createFromParcel(Parcel in) {
            // A null string gives back a null bean rather than an empty one.
            return new Gson().fromJson(in.readString(), SupplierTypeBean.class);
        }

        @Override
        public SupplierTypeBean[] newArray(int size) {
            return new SupplierTypeBean[size];
        }
    };
}
