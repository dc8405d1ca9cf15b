/*
 * One entry in a feedback list: who raised it, the company, the content, type, status, rating,
 * linked task, a new-item flag and the follower's profile. It is mapped by Gson and is Parcelable,
 * so it can be handed to another screen. The parcel path covers all fifteen fields in one fixed
 * order.
 */
package com.app.zsha.bean.zuanshi;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 *  1内容分类0全部1代表投诉建议2报修3表扬
 */

public class RepairsBean implements Parcelable {
    @SerializedName("id")
    public String id;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("follow_member")
    public String followMember;
    @SerializedName("content")
    public String content;
    /**
     * A string here, whereas ComplainAndReportDetailBean maps the same key to an int. Comparing it
     * with a number needs parsing first.
     */
    @SerializedName("type")
    public String type;
    @SerializedName("add_time")
    public String addTime;
    @SerializedName("status")
    public int status;
    @SerializedName("evaluation")
    public int evaluation;
    @SerializedName("task_id")
    public String taskId;
    @SerializedName("is_new")
    public int isNew;


    @SerializedName("follow_membernickname")
    public String followMembernickname;
    @SerializedName("follow_membername")
    public String followMembername;
    @SerializedName("follow_memberavatar")
    public String followMemberavatar;
    @SerializedName("company_name")
    public String companyName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is the seven strings from id to addTime, then the ints status and evaluation,
        // then taskId, isNew, the three follower strings and companyName. RepairsBean(Parcel) must
        // read in the same sequence, and any field added here needs a matching read there at the
        // same position.
        dest.writeString(this.id);
        dest.writeString(this.memberId);
        dest.writeString(this.companyId);
        dest.writeString(this.followMember);
        dest.writeString(this.content);
        dest.writeString(this.type);
        dest.writeString(this.addTime);
        dest.writeInt(this.status);
        dest.writeInt(this.evaluation);
        dest.writeString(this.taskId);
        dest.writeInt(this.isNew);
        dest.writeString(this.followMembernickname);
        dest.writeString(this.followMembername);
        dest.writeString(this.followMemberavatar);
        dest.writeString(this.companyName);
    }

    public RepairsBean() {
    }

    protected RepairsBean(Parcel in) {
        this.id = in.readString();
        this.memberId = in.readString();
        this.companyId = in.readString();
        this.followMember = in.readString();
        this.content = in.readString();
        this.type = in.readString();
        this.addTime = in.readString();
        this.status = in.readInt();
        this.evaluation = in.readInt();
        this.taskId = in.readString();
        this.isNew = in.readInt();
        this.followMembernickname = in.readString();
        this.followMembername = in.readString();
        this.followMemberavatar = in.readString();
        this.companyName = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel, for example when one arrives in an
     * Intent extra.
     */
    public static final Parcelable.Creator<RepairsBean> CREATOR = new Parcelable.Creator<RepairsBean>() {
        @Override
        public RepairsBean createFromParcel(Parcel source) {
            return new RepairsBean(source);
        }

        @Override
        public RepairsBean[] newArray(int size) {
            return new RepairsBean[size];
        }
    };
}
