/*
 * Holds a warehouse category's id and display name and passes it through a Parcel as one Gson JSON
 * string.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * 仓库货品分类
 */
public class WareHouseTypeBean implements Parcelable {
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

    /**
     * Returns the category name, so components that display the object through toString show the
     * name. It returns null when category_name is unset.
     */
    @Override
    public String toString() {
        return category_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both private fields go into the JSON by reflection. The read side parses with the same
        // class, which is what makes the field names line up.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<WareHouseTypeBean> CREATOR = new Creator<WareHouseTypeBean>() {
        @Override
        public WareHouseTypeBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), WareHouseTypeBean.class);
        }

        @Override
        public WareHouseTypeBean[] newArray(int size) {
            return new WareHouseTypeBean[size];
        }
    };
}
