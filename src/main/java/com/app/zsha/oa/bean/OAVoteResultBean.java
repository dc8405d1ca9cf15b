/*
 * A title and result pair that can be passed between Android components as a Parcelable.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAVoteResultBean implements Parcelable {

    public String title;
    public String result;

    /**
     * Declared explicitly because adding the Parcel constructor removes the implicit default one.
     */
    public OAVoteResultBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * title is written before result, and the Parcel constructor reads them back in that order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.result);
    }

    protected OAVoteResultBean(Parcel in) {
        this.title = in.readString();
        this.result = in.readString();
    }

    public static final Creator<OAVoteResultBean> CREATOR = new Creator<OAVoteResultBean>() {
        @Override
        public OAVoteResultBean createFromParcel(Parcel source) {
            return new OAVoteResultBean(source);
        }

        @Override
        public OAVoteResultBean[] newArray(int size) {
            return new OAVoteResultBean[size];
        }
    };
}
