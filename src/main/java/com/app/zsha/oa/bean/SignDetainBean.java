/*
 * Holds one sign-in method setting and parcels itself field by field rather than through JSON. The
 * Parcel constructor must read the fifteen values in exactly the order and with the same types
 * that writeToParcel writes them: ten Strings, two doubles, one int, then two Strings. Getters and
 * setters cover every field, so screens can build or edit an instance and pass it on.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 考勤签到方式：type 1 Wi-Fi（mac/mac_name），2 地点（address/lat/lng/accuracy 米），3 门禁设备；
 * distance 为服务端算出的当前距离（米）
 */
public class SignDetainBean implements Parcelable {
    private String id;
    private String set_id;
    private String company_id;
    /**
     * type and status are Strings, so compare them as text, for example "1", not as numbers.
     */
    private String type;
    private String status;
    private String mac;
    private String mac_name;
    private String ip;
    private String address;
    /**
     * accuracy is text, while lat and lng are doubles and distance is an int, so the Parcel calls
     * differ by type.
     */
    private String accuracy;
    private double lat;
    private double lng;
    private int distance;
    private String device_name;
    private String device_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSet_id() {
        return set_id;
    }

    public void setSet_id(String set_id) {
        this.set_id = set_id;
    }

    public String getCompany_id() {
        return company_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getMac_name() {
        return mac_name;
    }

    public void setMac_name(String mac_name) {
        this.mac_name = mac_name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getDevice_num() {
        return device_num;
    }

    public void setDevice_num(String device_num) {
        this.device_num = device_num;
    }

    /**
     * The no-argument constructor leaves every String null, lat and lng at 0.0, and distance at 0.
     */
    public SignDetainBean() {
    }

    /**
     * Reads strictly in the order written below. Inserting a field on only one side shifts every
     * later value; for example, a new String before lat would make readDouble consume the wrong
     * bytes.
     */
    protected SignDetainBean(Parcel in) {
        id = in.readString();
        set_id = in.readString();
        company_id = in.readString();
        type = in.readString();
        status = in.readString();
        mac = in.readString();
        mac_name = in.readString();
        ip = in.readString();
        address = in.readString();
        accuracy = in.readString();
        // These two readDouble calls and one readInt sit between the Strings, matching the
        // writeDouble, writeDouble and writeInt calls below.
        lat = in.readDouble();
        lng = in.readDouble();
        distance = in.readInt();
        device_name = in.readString();
        device_num = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order mirrors the Parcel constructor, so a new field must go at the same
        // position in both.
        dest.writeString(id);
        dest.writeString(set_id);
        dest.writeString(company_id);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(mac);
        dest.writeString(mac_name);
        dest.writeString(ip);
        dest.writeString(address);
        dest.writeString(accuracy);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeInt(distance);
        dest.writeString(device_name);
        dest.writeString(device_num);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SignDetainBean> CREATOR = new Creator<SignDetainBean>() {
        @Override
        public SignDetainBean createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor so that reading stays in one place.
            return new SignDetainBean(source);
        }

        @Override
        public SignDetainBean[] newArray(int size) {
            return new SignDetainBean[size];
        }
    };
}
