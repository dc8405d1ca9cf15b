/*
 * Home page header data passed between Android components as a Parcelable. The Parcel constructor
 * reads the four strings in the same order writeToParcel writes them.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家主页：名称、头像、成员数
 */
public class HomeIndexBean implements Parcelable {
    private String id;
    private String home_name;
    private String pic_url;
    private String member_num;

    public String getId() {
        return id;
    }

    public String getHome_name() {
        return home_name;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getMember_num() {
        return member_num;
    }

    /**
     * Empty constructor kept beside the Parcel one so an instance can still be built with every
     * field null.
     */
    public HomeIndexBean() {
    }

    /**
     * Parcel carries no field names, so adding a field means putting it at the same position here
     * and in writeToParcel, or every later value shifts into the wrong field.
     */
    protected HomeIndexBean(Parcel in) {
        id = in.readString();
        home_name = in.readString();
        pic_url = in.readString();
        member_num = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(home_name);
        dest.writeString(pic_url);
        dest.writeString(member_num);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray returns an array of
     * nulls of the given size.
     */
    public static final Creator<HomeIndexBean> CREATOR = new Creator<HomeIndexBean>() {
        @Override
        public HomeIndexBean createFromParcel(Parcel in) {
            return new HomeIndexBean(in);
        }

        @Override
        public HomeIndexBean[] newArray(int size) {
            return new HomeIndexBean[size];
        }
    };
}
