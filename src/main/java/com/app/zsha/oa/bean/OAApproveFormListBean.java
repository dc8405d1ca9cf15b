/*
 * Approval form list sent between Android components as a Parcelable by converting itself to one
 * Gson JSON string. writeToParcel writes that string and CREATOR parses it back, so whatever Gson
 * serializes, including the nested Data list, round-trips without per-field parcel code.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

/**
 * 审批表单列表
 */
public class OAApproveFormListBean implements Parcelable {
    /**
     * Both counts are kept as strings, not numbers.
     */
    public String check_count;
    public String notice_count;
    public ArrayList<Data> data;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson is built on each call and the parcel holds only JSON text, so adding a public
        // field needs no change here.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OAApproveFormListBean> CREATOR = new Creator<OAApproveFormListBean>() {
        @Override
        public OAApproveFormListBean createFromParcel(Parcel in) {
            // Returns a fresh object parsed from the JSON; a null string from the parcel makes
            // Gson return null rather than an empty list.
            return new Gson().fromJson(in.readString(), OAApproveFormListBean.class);
        }

        @Override
        public OAApproveFormListBean[] newArray(int size) {
            return new OAApproveFormListBean[size];
        }
    };

    /**
     * Data parcels itself the same way, so one item can be sent on its own as well as inside the
     * outer list.
     */
    public static class Data implements Parcelable {
        public String id;
        public String title;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Only id and title exist, so the JSON holds just those two fields.
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), Data.class);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
