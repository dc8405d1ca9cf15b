/*
 * Passes a store between components by flattening the whole object, nested combo_info included,
 * into one JSON string with Gson and parsing it back. Any field Gson can map travels without
 * touching the Parcelable code.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.zsha.oa.bean.ShopComboInfoBean;
import com.google.gson.Gson;

/**
 * 企业/商家信息
 */
public class Shop implements Parcelable {
    public String store_id;
    public String store_name;
    public String company_id;
    public String address;
    public String description;
    public String logo;
    public String slogo;
    public String telephone;
    public String carno_pay_url;
    public String latitude;
    public String longitude;
    public String is_stationed;
    public int type;
    public int status;
    public int is_car_control;
    public int is_model_control;
    public ShopComboInfoBean combo_info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson instance is built on each write; the parcel holds this single string and
        // nothing else.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Shop> CREATOR = new Creator<Shop>() {
        @Override
        public Shop createFromParcel(Parcel in) {
            // Must stay a single readString to mirror writeToParcel.
            return new Gson().fromJson(in.readString(), Shop.class);
        }

        @Override
        public Shop[] newArray(int size) {
            return new Shop[size];
        }
    };
}
