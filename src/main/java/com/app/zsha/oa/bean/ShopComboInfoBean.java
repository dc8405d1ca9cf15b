/*
 * Describes a store's purchased combo, covering its type, validity times, names and member limits.
 * It is filled from JSON by Gson and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor move the same 18 fields in the same order, and CREATOR
 * is what Android calls to rebuild an instance on the receiving side.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShopComboInfoBean implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("store_type")
    public String storeType;
    @SerializedName("store_id")
    public String storeId;
    @SerializedName("buy_combo_id")
    public String buyComboId;
    @SerializedName("combo_type")
    public String comboType;
    @SerializedName("combo_id")
    public String comboId;
    @SerializedName("combo_expire_time")
    public String comboExpireTime;
    @SerializedName("description")
    public String description;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("combo_start_time")
    public String comboStartTime;
    @SerializedName("latest_expire_time")
    public String latestExpireTime;
    @SerializedName("combo_name")
    public String comboName;
    @SerializedName("combo_description")
    public String comboDescription;
    /**
     * isExpire, supportMemberNum, isAdd and current_member_num are ints, so a missing JSON key
     * leaves them 0, whereas companyMemberNum is a String and stays null.
     */
    @SerializedName("is_expire")
    public int isExpire;
    @SerializedName("support_member_num")
    public int supportMemberNum;
    @SerializedName("company_member_num")
    public String companyMemberNum;
    @SerializedName("is_add")
    public int isAdd;
    @SerializedName("current_member_num")
    public int current_member_num;


    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors; only strings and ints are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout: the constructor below must read each field in
        // exactly this order and with the matching type, or every later field gets shifted values.
        // For example, swapping storeType and storeId here without swapping the reads would give
        // each field the other's value.
        dest.writeString(this.id);
        dest.writeString(this.storeType);
        dest.writeString(this.storeId);
        dest.writeString(this.buyComboId);
        dest.writeString(this.comboType);
        dest.writeString(this.comboId);
        dest.writeString(this.comboExpireTime);
        dest.writeString(this.description);
        dest.writeString(this.addTime);
        dest.writeString(this.comboStartTime);
        dest.writeString(this.latestExpireTime);
        dest.writeString(this.comboName);
        dest.writeString(this.comboDescription);
        // The ints are written with writeInt and read with readInt; companyMemberNum sits between
        // them as a String, so its position must stay fixed on both sides.
        dest.writeInt(this.isExpire);
        dest.writeInt(this.supportMemberNum);
        dest.writeString(this.companyMemberNum);
        dest.writeInt(this.isAdd);
        dest.writeInt(this.current_member_num);
    }

    /**
     * Used by Gson and ordinary code; leaves every String null and every int 0.
     */
    public ShopComboInfoBean() {
    }

    /**
     * Reached through CREATOR when Android unparcels; reads mirror writeToParcel position by
     * position.
     */
    protected ShopComboInfoBean(Parcel in) {
        this.id = in.readString();
        this.storeType = in.readString();
        this.storeId = in.readString();
        this.buyComboId = in.readString();
        this.comboType = in.readString();
        this.comboId = in.readString();
        this.comboExpireTime = in.readString();
        this.description = in.readString();
        this.addTime = in.readString();
        this.comboStartTime = in.readString();
        this.latestExpireTime = in.readString();
        this.comboName = in.readString();
        this.comboDescription = in.readString();
        this.isExpire = in.readInt();
        this.supportMemberNum = in.readInt();
        this.companyMemberNum = in.readString();
        this.isAdd = in.readInt();
        this.current_member_num = in.readInt();
    }

    /**
     * Android looks up this static field by name to rebuild instances; newArray returns an array
     * of nulls of the requested size.
     */
    public static final Creator<ShopComboInfoBean> CREATOR = new Creator<ShopComboInfoBean>() {
        @Override
        public ShopComboInfoBean createFromParcel(Parcel source) {
            return new ShopComboInfoBean(source);
        }

        @Override
        public ShopComboInfoBean[] newArray(int size) {
            return new ShopComboInfoBean[size];
        }
    };
}
