/*
 * Describes one ordering rule by id, code, auto value and name. It parcels these four strings in
 * that fixed order, and the Parcel constructor reads them back in the same order.
 */
package com.app.zsha.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NearbyOrderRule implements Parcelable{

    public String id;

    public String ruler_code;

    public String auto;

    public String name;

    /**
     * Kept so the bean can be built without a parcel, since declaring the Parcel constructor
     * removes Java's implicit one.
     */
    public NearbyOrderRule() {
    }


    protected NearbyOrderRule(Parcel in) {
        id = in.readString();
        ruler_code = in.readString();
        auto = in.readString();
        name = in.readString();
    }

    public static final Creator<NearbyOrderRule> CREATOR = new Creator<NearbyOrderRule>() {
        @Override
        public NearbyOrderRule createFromParcel(Parcel in) {
            return new NearbyOrderRule(in);
        }

        @Override
        public NearbyOrderRule[] newArray(int size) {
            return new NearbyOrderRule[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(ruler_code);
        dest.writeString(auto);
        dest.writeString(name);
    }
}
