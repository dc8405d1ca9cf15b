/*
 * Parcelable written field by field: writeToParcel writes store_id, store_name, logo and
 * member_id, and the Parcel constructor reads them back in that same order, so a new field must go
 * into both at the same position.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 商家收款码内容
 */
public class ShopQrResult implements Parcelable {
    public String store_id;
    public String store_name;
    public String logo;
    public String member_id;

    /**
     * The only constructor is protected, so outside the package and subclasses, instances come
     * from CREATOR.
     */
    protected ShopQrResult(Parcel in) {
        store_id = in.readString();
        store_name = in.readString();
        logo = in.readString();
        member_id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(store_id);
        dest.writeString(store_name);
        dest.writeString(logo);
        dest.writeString(member_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShopQrResult> CREATOR = new Creator<ShopQrResult>() {
        @Override
        public ShopQrResult createFromParcel(Parcel in) {
            return new ShopQrResult(in);
        }

        @Override
        public ShopQrResult[] newArray(int size) {
            return new ShopQrResult[size];
        }
    };
}
