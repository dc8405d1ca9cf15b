/*
 * Bundles a count of new messages with a list of message box entries and parcels both. The list
 * starts empty for an instance made with the default constructor. The Parcel constructor replaces
 * it with whatever createTypedArrayList returns, which is null if null was written.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.zsha.bean.HDMessageBoxBean;

import java.util.ArrayList;
import java.util.List;

public class OAHDMessageBoxBean implements Parcelable {
    public int new_count;
    public List<HDMessageBoxBean> message_list = new ArrayList<HDMessageBoxBean>();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.new_count);
        // Written as a typed list of HDMessageBoxBean elements; the read side pairs it with
        // HDMessageBoxBean.CREATOR.
        dest.writeTypedList(this.message_list);
    }

    public OAHDMessageBoxBean() {
    }

    protected OAHDMessageBoxBean(Parcel in) {
        this.new_count = in.readInt();
        this.message_list = in.createTypedArrayList(HDMessageBoxBean.CREATOR);
    }

    public static final Creator<OAHDMessageBoxBean> CREATOR = new Creator<OAHDMessageBoxBean>() {
        @Override
        public OAHDMessageBoxBean createFromParcel(Parcel source) {
            return new OAHDMessageBoxBean(source);
        }

        @Override
        public OAHDMessageBoxBean[] newArray(int size) {
            return new OAHDMessageBoxBean[size];
        }
    };
}
