/*
 * Holds a numeric id, a name and a list of property strings, and parcels them with a presence byte
 * for the list so that both a null list and a filled one can cross a Parcel.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAControlListBean implements Parcelable {
    public int id;
    public String name;
    public ArrayList<String> properties;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        // A leading byte marks whether the list follows: 0 for null, 1 for present. The reader
        // treats any byte other than 1 as null, so this flag must come before the list on both
        // sides.
        if (properties == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeList(this.properties);
        }
    }

    protected OAControlListBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        if (in.readByte() == 0x01) {
            this.properties = new ArrayList<String>();
            // Fills the freshly created list; String's class loader is passed to resolve the
            // values that writeList stored.
            in.readList(this.properties, String.class.getClassLoader());
        } else {
            this.properties = null;
        }
    }

    public static final Creator<OAControlListBean> CREATOR = new Creator<OAControlListBean>() {
        @Override
        public OAControlListBean createFromParcel(Parcel source) {
            return new OAControlListBean(source);
        }

        @Override
        public OAControlListBean[] newArray(int size) {
            return new OAControlListBean[size];
        }
    };
}
