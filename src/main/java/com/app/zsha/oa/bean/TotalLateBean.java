/*
 * Wraps a list of TotalLateInfoBean entries so it can be handed between Android components as one
 * Parcelable. writeTypedList and createTypedArrayList write and rebuild the list element by
 * element through TotalLateInfoBean.CREATOR. A null list is written as -1 and comes back as null.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.othershe.calendarview.bean.TotalLateInfoBean;

import java.util.List;

public class TotalLateBean implements Parcelable {

    private List<TotalLateInfoBean> late_list;

    /**
     * Returns the stored list itself, so changes the caller makes alter this bean.
     */
    public List<TotalLateInfoBean> getLate_list() {
        return late_list;
    }

    public void setLate_list(List<TotalLateInfoBean> late_list) {
        this.late_list = late_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.late_list);
    }

    public TotalLateBean() {
    }

    /**
     * Builds a new ArrayList from the parcel, so the receiver gets a fresh list rather than the
     * sender's instance.
     */
    protected TotalLateBean(Parcel in) {
        this.late_list = in.createTypedArrayList(TotalLateInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<TotalLateBean> CREATOR = new Parcelable.Creator<TotalLateBean>() {
        @Override
        public TotalLateBean createFromParcel(Parcel source) {
            return new TotalLateBean(source);
        }

        @Override
        public TotalLateBean[] newArray(int size) {
            return new TotalLateBean[size];
        }
    };
}
