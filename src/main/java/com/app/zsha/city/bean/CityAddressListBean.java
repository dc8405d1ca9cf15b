/*
 * Parcelable delivery address: contact name and phone, a label, region names and ids, the detail
 * address and a default flag, all as strings. CitySelectGoodsAddressAdapter returns it to the
 * calling screen as an Intent extra, so it must survive a Parcel round trip intact.
 */
package com.app.zsha.city.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CityAddressListBean implements Parcelable {
    public String address_id;
    public String name;
    public String phone;
    public String label;
    public String area_name;
    public String city_name;
    public String district_name;
    public String district_id;
    public String street_id;
    public String street_name;
    public String area_info;
    public String address;
    /**
     * Kept as the string received; this class does not interpret it.
     */
    public String is_default;

    public CityAddressListBean() {
    }

    /**
     * Reads the thirteen strings in exactly the order writeToParcel writes them. A field added to
     * one side but not the other shifts every later value into the wrong field.
     */
    protected CityAddressListBean(Parcel in) {
        address_id = in.readString();
        name = in.readString();
        phone = in.readString();
        label = in.readString();
        area_name = in.readString();
        city_name = in.readString();
        district_name = in.readString();
        district_id = in.readString();
        street_id = in.readString();
        street_name = in.readString();
        area_info = in.readString();
        address = in.readString();
        is_default = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address_id);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeString(label);
        dest.writeString(area_name);
        dest.writeString(city_name);
        dest.writeString(district_name);
        dest.writeString(district_id);
        dest.writeString(street_id);
        dest.writeString(street_name);
        dest.writeString(area_info);
        dest.writeString(address);
        dest.writeString(is_default);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityAddressListBean> CREATOR = new Creator<CityAddressListBean>() {
        @Override
        public CityAddressListBean createFromParcel(Parcel in) {
            return new CityAddressListBean(in);
        }

        @Override
        public CityAddressListBean[] newArray(int size) {
            return new CityAddressListBean[size];
        }
    };
}
