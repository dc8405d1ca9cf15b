/*
 * Holds one page of visitor records as Gson maps it: the data array goes into visitorInfoList and
 * total_count into totalCount, which stays null when the key is absent. Each item is Parcelable,
 * so it can travel in an Intent or Bundle. Its fields are written and read one by one in a single
 * fixed order.
 */
package com.app.zsha.oa.visitor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OAVisitorListBean {

    @SerializedName("data")
    public List<OAVisitorInfoItemBean> visitorInfoList;

    @SerializedName("total_count")
    public Integer totalCount;

    /**
     * Fields without an annotation take the JSON key equal to their own name, such as car_number.
     */
    public static class OAVisitorInfoItemBean implements Parcelable {
        public String id;
        public String name;
        public String phone;
        public String avatar;
        public String car_number;
        public String member_name;
        public String plan_time_text;
        public String end_time_format;
        public String arrive_time_text;
        /**
         * Set through setPosition and carried through the parcel along with the text fields.
         */
        public int position;

        public void setPosition(int position) {
            this.position = position;
        }

        public OAVisitorInfoItemBean() {
        }

        /**
         * Reads must follow writeToParcel's order exactly. A field added to one method must go in
         * the same place in the other, or every later field reads a shifted value.
         */
        protected OAVisitorInfoItemBean(Parcel in) {
            id = in.readString();
            name = in.readString();
            phone = in.readString();
            avatar = in.readString();
            car_number = in.readString();
            member_name = in.readString();
            plan_time_text = in.readString();
            end_time_format = in.readString();
            arrive_time_text = in.readString();
            position = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(name);
            dest.writeString(phone);
            dest.writeString(avatar);
            dest.writeString(car_number);
            dest.writeString(member_name);
            dest.writeString(plan_time_text);
            dest.writeString(end_time_format);
            dest.writeString(arrive_time_text);
            // position is written last, after the nine strings.
            dest.writeInt(position);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel carries no file descriptors.
            return 0;
        }

        /**
         * Android looks up this CREATOR field by name to rebuild items; newArray returns an array
         * of nulls.
         */
        public static final Creator<OAVisitorInfoItemBean> CREATOR = new Creator<OAVisitorInfoItemBean>() {
            @Override
            public OAVisitorInfoItemBean createFromParcel(Parcel in) {
                return new OAVisitorInfoItemBean(in);
            }

            @Override
            public OAVisitorInfoItemBean[] newArray(int size) {
                return new OAVisitorInfoItemBean[size];
            }
        };
    }
}
