/*
 * Holds one log row: the ids and type are ints, and the name, title and time are strings. title
 * and time have getters but no setters. Parceling writes the whole bean as a single Gson JSON
 * string, and CREATOR parses it back. Any field Gson can handle is therefore carried without
 * changing these methods.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;

/**
 * 日志
 */
public class OALogDetailListBean implements Parcelable {
    private int id;
    private int member_id;
    private int type;
    private String member_name;
    private String title;
    private String time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMember_id() {
        return member_id;
    }

    public void setMember_id(int member_id) {
        this.member_id = member_id;
    }

    public String getMember_name() {
        return member_name;
    }

    public void setMember_name(String member_name) {
        this.member_name = member_name;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes every non-transient field, type included, into one string; each call makes a
        // new Gson instance.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<OALogDetailListBean> CREATOR = new Creator<OALogDetailListBean>() {
        @Override
        public OALogDetailListBean createFromParcel(Parcel in) {
            // fromJson returns null for a null string, so that case yields a null element rather
            // than an empty bean.
            return new Gson().fromJson(in.readString(), OALogDetailListBean.class);
        }

        @Override
        public OALogDetailListBean[] newArray(int size) {
            return new OALogDetailListBean[size];
        }
    };
}
