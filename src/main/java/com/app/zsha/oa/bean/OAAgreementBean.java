/*
 * Parcelable holder for a single agreement string. Its only constructor reads from a Parcel and is
 * what CREATOR calls. There is no no-argument constructor, so an instance cannot be built empty.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class OAAgreementBean implements Parcelable {

    public String agreement;

    protected OAAgreementBean(Parcel in) {
        agreement = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(agreement);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAAgreementBean> CREATOR = new Creator<OAAgreementBean>() {
        @Override
        public OAAgreementBean createFromParcel(Parcel in) {
            return new OAAgreementBean(in);
        }

        @Override
        public OAAgreementBean[] newArray(int size) {
            return new OAAgreementBean[size];
        }
    };
}
