/*
 * Holds one staff member who can take feedback items. It is mapped from JSON by Gson and can pass
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle all
 * eight fields in one fixed order.
 */
package com.app.zsha.bean.zuanshi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ComplainAndReportCustomerBean implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("add_time")
    public String addTime;

    @SerializedName("nickname")
    public String nickname;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    /**
     * Stored as an int rather than a boolean, so it keeps whatever number the JSON sends and is
     * parcelled with writeInt.
     */
    @SerializedName("is_busy")
    public int isBusy;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven strings, then one int. A Parcel carries no field names, so the constructor below
        // must read in exactly this order or values land in the wrong fields.
        dest.writeString(this.id);
        dest.writeString(this.memberId);
        dest.writeString(this.companyId);
        dest.writeString(this.addTime);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeInt(this.isBusy);
    }

    public ComplainAndReportCustomerBean() {
    }

    protected ComplainAndReportCustomerBean(Parcel in) {
        this.id = in.readString();
        this.memberId = in.readString();
        this.companyId = in.readString();
        this.addTime = in.readString();
        this.nickname = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.isBusy = in.readInt();
    }

    /**
     * createFromParcel delegates to the protected constructor. newArray only allocates a
     * null-filled array of the requested size.
     */
    public static final Parcelable.Creator<ComplainAndReportCustomerBean> CREATOR = new Parcelable.Creator<ComplainAndReportCustomerBean>() {
        @Override
        public ComplainAndReportCustomerBean createFromParcel(Parcel source) {
            return new ComplainAndReportCustomerBean(source);
        }

        @Override
        public ComplainAndReportCustomerBean[] newArray(int size) {
            return new ComplainAndReportCustomerBean[size];
        }
    };
}
