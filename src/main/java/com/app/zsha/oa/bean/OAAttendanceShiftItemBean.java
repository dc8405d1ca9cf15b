/*
 * Mutable shift item that is Parcelable by writing its five strings one after another. The Parcel
 * constructor reads them back in the same order, so the two methods must stay aligned whenever a
 * field is added or moved.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一个班次：名称、类型与上下班时间
 */
public class OAAttendanceShiftItemBean implements Parcelable {
    private String id;
    private String name;
    private String type;
    private String stime;
    private String etime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    /**
     * Builds an item with every field null, to be filled with setters.
     */
    public OAAttendanceShiftItemBean() {
    }

    /**
     * The order id, name, type, stime, etime mirrors writeToParcel; reading in any other order
     * would silently put, for example, name into id.
     */
    protected OAAttendanceShiftItemBean(Parcel in) {
        id = in.readString();
        name = in.readString();
        type = in.readString();
        stime = in.readString();
        etime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each writeString accepts null, so an item with unset fields still parcels and reads back
        // null.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(stime);
        dest.writeString(etime);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Lets Android rebuild items, including arrays and lists of them; createFromParcel delegates
     * to the protected constructor and newArray returns an array of nulls.
     */
    public static final Creator<OAAttendanceShiftItemBean> CREATOR = new Creator<OAAttendanceShiftItemBean>() {
        @Override
        public OAAttendanceShiftItemBean createFromParcel(Parcel source) {
            return new OAAttendanceShiftItemBean(source);
        }

        @Override
        public OAAttendanceShiftItemBean[] newArray(int size) {
            return new OAAttendanceShiftItemBean[size];
        }
    };
}
