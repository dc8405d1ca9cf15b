/*
 * Holds a tracker's id and name and makes them Parcelable by writing the whole object as one JSON
 * string and reading it back with Gson.
 */
package com.app.zsha.oa.newcrm.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 客户跟进人
 */
public class OANewCRMCustomerTrackerBean implements Parcelable {
    private String tracker_id;
    private String tracker_name;

    public String getTracker_id() {
        return tracker_id;
    }

    public void setTracker_id(String tracker_id) {
        this.tracker_id = tracker_id;
    }

    public String getTracker_name() {
        return tracker_name;
    }

    public void setTracker_name(String tracker_name) {
        this.tracker_name = tracker_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The object goes into the parcel as a single string, so createFromParcel must read
        // exactly one string back; new fields need no change here as long as Gson can serialize
        // them.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OANewCRMCustomerTrackerBean> CREATOR = new Creator<OANewCRMCustomerTrackerBean>() {
        @Override
        public OANewCRMCustomerTrackerBean createFromParcel(Parcel in) {
            // Gson builds a new instance from the JSON; a field that was null when written is left
            // out of the JSON by default and comes back null.
            return new Gson().fromJson(in.readString(), OANewCRMCustomerTrackerBean.class);
        }

        @Override
        public OANewCRMCustomerTrackerBean[] newArray(int size) {
            return new OANewCRMCustomerTrackerBean[size];
        }
    };
}
