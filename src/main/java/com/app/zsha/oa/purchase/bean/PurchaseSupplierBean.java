/*
 * A supplier record that is parcelled by turning the whole object into one Gson JSON string and
 * parsing it back. Because the parcel holds a single string, adding a field needs no change to the
 * parcel code, as long as Gson can map the field.
 */
package com.app.zsha.oa.purchase.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 供应商；member_id 为负责人姓名，tracker 为负责人 id
 */
public class PurchaseSupplierBean implements Parcelable {
    private String id;
    private String company_name;
    private String name;
    private String phone;
    private String address;
    private String description;
    private String category_id;
    private String category_name;
    private String member_id;
    private String tracker;
    /**
     * A string, not a number. Any numeric use needs explicit parsing.
     */
    private String star_level;

    public String getId() {
        return id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getDescription() {
        return description;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getMember_id() {
        return member_id;
    }

    public String getTracker() {
        return tracker;
    }

    public String getStar_level() {
        return star_level;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes exactly one string and ignores flags. createFromParcel must read exactly one
        // string in the same position, or later values in a shared parcel shift.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<PurchaseSupplierBean> CREATOR = new Creator<PurchaseSupplierBean>() {
        @Override
        public PurchaseSupplierBean createFromParcel(Parcel in) {
            // Rebuilds a fresh object from the JSON. Gson returns null for a null string, so an
            // empty slot yields a null bean.
            return new Gson().fromJson(in.readString(), PurchaseSupplierBean.class);
        }

        @Override
        public PurchaseSupplierBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Android fills entry by entry.
            return new PurchaseSupplierBean[size];
        }
    };
}
