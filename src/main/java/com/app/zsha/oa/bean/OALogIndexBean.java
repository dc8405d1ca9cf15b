/*
 * Holds a followed member's ids, name and avatar, plus the day_new, week_new and month_new counts,
 * as public fields. Parceling turns the whole bean into one Gson JSON string, and CREATOR parses
 * it back.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 日志关注人
 */
public class OALogIndexBean implements Parcelable {
    public int id;
    public int member_id;
    public String member_name;
    public String avatar;
    public int day_new;
    public int week_new;
    public int month_new;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OALogIndexBean> CREATOR = new Creator<OALogIndexBean>() {
        @Override
        public OALogIndexBean createFromParcel(Parcel in) {
            // Values come only from the JSON text, so ints missing from it stay 0 and strings stay
            // null.
            return new Gson().fromJson(in.readString(), OALogIndexBean.class);
        }

        @Override
        public OALogIndexBean[] newArray(int size) {
            return new OALogIndexBean[size];
        }
    };
}
