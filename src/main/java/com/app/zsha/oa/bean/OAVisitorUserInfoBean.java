/*
 * Visitor profile response: one DataInfoBean with name, phone, their formatted variants, id and
 * avatar, plus a list of visit history entries. All three classes implement Parcelable, so the
 * whole response can be handed between Android components. The outer writeToParcel nests
 * DataInfoBean through writeParcelable and the history through writeTypedList, and the Parcel
 * constructor reads them back in the same order using the nested class loader and CREATOR.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OAVisitorUserInfoBean implements Parcelable {

    @SerializedName("data_info")
    public DataInfoBean dataInfo;
    @SerializedName("visit_history_data")
    public List<VisitHistoryDataBean> visitHistoryData;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * dataInfo must go first and the list second, matching the constructor. writeParcelable also
     * records the class name, so that readParcelable can find DataInfoBean's CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.dataInfo, flags);
        dest.writeTypedList(this.visitHistoryData);
    }

    /**
     * readParcelable uses DataInfoBean's class loader to resolve its CREATOR, and
     * createTypedArrayList rebuilds the history with VisitHistoryDataBean.CREATOR. A null list
     * written by writeTypedList comes back as null.
     */
    protected OAVisitorUserInfoBean(Parcel in) {
        this.dataInfo = in.readParcelable(DataInfoBean.class.getClassLoader());
        this.visitHistoryData = in.createTypedArrayList(VisitHistoryDataBean.CREATOR);
    }

    /**
     * Lets Android recreate the outer bean, and arrays of it, from a Parcel.
     */
    public static final Creator<OAVisitorUserInfoBean> CREATOR = new Creator<OAVisitorUserInfoBean>() {
        @Override
        public OAVisitorUserInfoBean createFromParcel(Parcel source) {
            return new OAVisitorUserInfoBean(source);
        }

        @Override
        public OAVisitorUserInfoBean[] newArray(int size) {
            return new OAVisitorUserInfoBean[size];
        }
    };

    public static class DataInfoBean implements Parcelable {

        @SerializedName("name")
        public String name;
        @SerializedName("phone")
        public String phone;
        @SerializedName("name_format")
        public String name_format;
        @SerializedName("id")
        public String id;
        @SerializedName("phone_format")
        public String phone_format;
        @SerializedName("avatar")
        public String avatar;

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order on the wire is id, name, phone, avatar, name_format, phone_format, which
         * differs from the declaration order. The Parcel constructor mirrors it, so any new field
         * must be added at the same position in both places.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.phone);
            dest.writeString(this.avatar);
            dest.writeString(this.name_format);
            dest.writeString(this.phone_format);
        }

        protected DataInfoBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.phone = in.readString();
            this.avatar = in.readString();
            this.name_format = in.readString();
            this.phone_format = in.readString();
        }

        public static final Creator<DataInfoBean> CREATOR = new Creator<DataInfoBean>() {
            @Override
            public DataInfoBean createFromParcel(Parcel source) {
                return new DataInfoBean(source);
            }

            @Override
            public DataInfoBean[] newArray(int size) {
                return new DataInfoBean[size];
            }
        };
    }

    public static class VisitHistoryDataBean implements Parcelable {

        @SerializedName("name")
        private String name;
        @SerializedName("time")
        private String time;
        @SerializedName("member_id")
        private String memberId;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes time, then member id, then name; the constructor below reads them in the same
         * order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.time);
            dest.writeString(this.memberId);
            dest.writeString(this.name);
        }

        protected VisitHistoryDataBean(Parcel in) {
            this.time = in.readString();
            this.memberId = in.readString();
            this.name = in.readString();
        }

        public static final Creator<VisitHistoryDataBean> CREATOR = new Creator<VisitHistoryDataBean>() {
            @Override
            public VisitHistoryDataBean createFromParcel(Parcel source) {
                return new VisitHistoryDataBean(source);
            }

            @Override
            public VisitHistoryDataBean[] newArray(int size) {
                return new VisitHistoryDataBean[size];
            }
        };
    }


}
