/*
 * Wraps a single id string so it can travel between Android components as a Parcelable; id is the
 * only value written and read, so a null id comes back null.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAControlIdBean implements Parcelable {

    public String id;

    /**
     * Empty constructor for building an instance by hand before assigning id.
     */
    public OAControlIdBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
    }

    protected OAControlIdBean(Parcel in) {
        this.id = in.readString();
    }

    public static final Creator<OAControlIdBean> CREATOR = new Creator<OAControlIdBean>() {
        @Override
        public OAControlIdBean createFromParcel(Parcel source) {
            return new OAControlIdBean(source);
        }

        @Override
        public OAControlIdBean[] newArray(int size) {
            return new OAControlIdBean[size];
        }
    };
}
