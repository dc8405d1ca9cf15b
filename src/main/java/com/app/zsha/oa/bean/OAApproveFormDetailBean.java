/*
 * Holds one approval form: a name and an optional list of OAAddControlBean components. Like
 * OAApproveDetailBean, it writes a marker byte before the list so that a null list comes back as
 * null.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveFormDetailBean implements Parcelable {
    public String name;
    public ArrayList<OAAddControlBean> components;

    protected OAApproveFormDetailBean(Parcel in) {
        name = in.readString();
        // Only 0x01 means a list follows. Any other byte leaves components null, and no list bytes
        // are read.
        if (in.readByte() == 0x01) {
            components = new ArrayList<OAAddControlBean>();
            // The elements carry type tags from writeList. OAAddControlBean's class loader lets
            // readList find their class.
            in.readList(components, OAAddControlBean.class.getClassLoader());
        } else {
            components = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        if (components == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(components);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveFormDetailBean> CREATOR = new Creator<OAApproveFormDetailBean>() {
        @Override
        public OAApproveFormDetailBean createFromParcel(Parcel in) {
            return new OAApproveFormDetailBean(in);
        }

        @Override
        public OAApproveFormDetailBean[] newArray(int size) {
            return new OAApproveFormDetailBean[size];
        }
    };
}
