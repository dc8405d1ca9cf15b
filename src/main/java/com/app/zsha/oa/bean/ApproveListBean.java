/*
 * Approval list row with public fields. It is parcelled as one Gson JSON string, written in
 * writeToParcel and parsed back in CREATOR, so every field round-trips without a per-field write
 * order.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 审批列表项
 */
public class ApproveListBean implements Parcelable {
    public String id;
    public String title;
    public String approve_type;
    public String member_name;
    public String phone;
    public String status;
    public String time;
    public int is_new;
    /**
     * ApproveNotifyToMeFragment sums this over each page for NOTICY_ME_NEW_COUNT.
     */
    public int new_read;
    public int level_status;
    public int red_label;
    public int flow_type_id;
    public long update_time;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson is made on each call; the read side must consume exactly this one string.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<ApproveListBean> CREATOR = new Creator<ApproveListBean>() {
        @Override
        public ApproveListBean createFromParcel(Parcel in) {
            return new Gson().fromJson(in.readString(), ApproveListBean.class);
        }

        @Override
        public ApproveListBean[] newArray(int size) {
            return new ApproveListBean[size];
        }
    };
}
