/*
 * Home page horoscope data with two nested objects, ConsInfo and Today, either of which may be
 * null. The outer class is Parcelable but the nested classes are not, so writeToParcel and the
 * Parcel constructor handle their fields directly, putting a presence byte before each group. The
 * two methods must agree on the order of flags and fields.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 家主页：我的星座（cons_info）与今日运势（today）
 */
public class HomeStarBean implements Parcelable {
    private ConsInfo cons_info;
    private Today today;

    public ConsInfo getCons_info() {
        return cons_info;
    }

    public Today getToday() {
        return today;
    }

    /**
     * Private fields with getters only; outside the Parcel constructor nothing shown assigns them,
     * so they are set by reflection or stay at their defaults.
     */
    public static class ConsInfo {
        private int id;
        private String name;
        private String date;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDate() {
            return date;
        }
    }

    public static class Today {
        private String color;
        private String number;
        private String QFriend;
        private String love;
        private String summary;

        public String getColor() {
            return color;
        }

        public String getNumber() {
            return number;
        }

        public String getQFriend() {
            return QFriend;
        }

        public String getLove() {
            return love;
        }

        public String getSummary() {
            return summary;
        }
    }

    public HomeStarBean() {
    }

    /**
     * Each nested object is built only when its flag byte is 1; with 0 none of its fields were
     * written, so nothing is read and the field stays null.
     */
    protected HomeStarBean(Parcel in) {
        if (in.readByte() == 1) {
            cons_info = new ConsInfo();
            // Direct private field access works because a nested class shares private access with
            // its outer class; ConsInfo has no setters.
            cons_info.id = in.readInt();
            cons_info.name = in.readString();
            cons_info.date = in.readString();
        }
        // Read only after all cons_info fields, matching the write order: for cons_info null and
        // today present the parcel holds 0, 1, then five strings.
        if (in.readByte() == 1) {
            today = new Today();
            today.color = in.readString();
            today.number = in.readString();
            today.QFriend = in.readString();
            today.love = in.readString();
            today.summary = in.readString();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 1 when cons_info exists and 0 when null; the reader relies on this byte to know whether
        // an int and two strings follow.
        dest.writeByte((byte) (cons_info == null ? 0 : 1));
        if (cons_info != null) {
            dest.writeInt(cons_info.id);
            dest.writeString(cons_info.name);
            dest.writeString(cons_info.date);
        }
        dest.writeByte((byte) (today == null ? 0 : 1));
        // Five strings in the order color, number, QFriend, love, summary, which the reader
        // repeats exactly.
        if (today != null) {
            dest.writeString(today.color);
            dest.writeString(today.number);
            dest.writeString(today.QFriend);
            dest.writeString(today.love);
            dest.writeString(today.summary);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeStarBean> CREATOR = new Creator<HomeStarBean>() {
        @Override
        public HomeStarBean createFromParcel(Parcel in) {
            return new HomeStarBean(in);
        }

        @Override
        public HomeStarBean[] newArray(int size) {
            return new HomeStarBean[size];
        }
    };
}
