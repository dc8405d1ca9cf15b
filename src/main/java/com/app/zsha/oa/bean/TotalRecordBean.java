/*
 * Wraps a list of TotalRecordInfoBean entries as one Parcelable, in the same pattern as
 * TotalLateBean. The list is written element by element with writeTypedList and rebuilt with
 * createTypedArrayList through TotalRecordInfoBean.CREATOR. A null list survives the round trip as
 * null.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TotalRecordBean implements Parcelable {

    private List<TotalRecordInfoBean> total_list;

    /**
     * Hands out the stored list itself, not a copy, so caller edits change this bean.
     */
    public List<TotalRecordInfoBean> getTotal_list() {
        return total_list;
    }

    public void setTotal_list(List<TotalRecordInfoBean> total_list) {
        this.total_list = total_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.total_list);
    }

    public TotalRecordBean() {
    }

    protected TotalRecordBean(Parcel in) {
        // The creator passed here must belong to the element type writeToParcel wrote, or the
        // elements are misread.
        this.total_list = in.createTypedArrayList(TotalRecordInfoBean.CREATOR);
    }

    public static final Parcelable.Creator<TotalRecordBean> CREATOR = new Parcelable.Creator<TotalRecordBean>() {
        @Override
        public TotalRecordBean createFromParcel(Parcel source) {
            return new TotalRecordBean(source);
        }

        @Override
        public TotalRecordBean[] newArray(int size) {
            return new TotalRecordBean[size];
        }
    };
}
