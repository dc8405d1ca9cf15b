/*
 * Holds one reviewer step of an approval: who reviewed it, their position, status, colour, text,
 * time and reason, salary details for payout approvals, plus the files and pictures attached to
 * the step. The Parcel constructor and writeToParcel follow the declaration order field for field,
 * ending with the two lists. OAApproveDetailsBean embeds a list of these, so any change to this
 * order also changes that class's Parcel format.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OAApproveDetailsCheckerBean implements Parcelable {
    public String avatar;
    public String friend;
    public String member_id;
    public String member_name;
    public String phone;
    /**
     * isSalary is an int flag read and written between phone and position.
     */
    public int isSalary;
    public int position;
    public String reason;
    public int status;
    public int color;
    public String text;
    public String time;
    public String stype;
    public String order_sn;//流程id
    /**
     * salary_year, salary_month, send_ratio and is_all_member_select are ints here, while
     * salary_member_ids stays a string.
     */
    public int salary_year;//年
    public int salary_month;//月
    public String salary_member_ids;//员工id
    public int send_ratio;//全员发放的比例
    public int is_all_member_select;//是否是 全员发放
    /**
     * files and pics start empty for the no-argument constructor. The Parcel constructor replaces
     * them, and they become null if null was written.
     */
    public ArrayList<OAAnnexBean> files = new ArrayList<>();
    public ArrayList<String> pics = new ArrayList<>();

    /**
     * The no-argument constructor lets a step be built in code, with only the two lists preset.
     */
    public OAApproveDetailsCheckerBean() {
    }

    protected OAApproveDetailsCheckerBean(Parcel in) {
        avatar = in.readString();
        friend = in.readString();
        member_id = in.readString();
        member_name = in.readString();
        phone = in.readString();
        isSalary = in.readInt();
        position = in.readInt();
        reason = in.readString();
        status = in.readInt();
        color = in.readInt();
        text = in.readString();
        time = in.readString();
        stype = in.readString();
        order_sn = in.readString();
        salary_year = in.readInt();
        salary_month = in.readInt();
        salary_member_ids = in.readString();
        send_ratio = in.readInt();
        is_all_member_select = in.readInt();
        // files is rebuilt through OAAnnexBean.CREATOR, so its layout is whatever OAAnnexBean
        // writes. pics follows as a plain string list.
        files = in.createTypedArrayList(OAAnnexBean.CREATOR);
        pics = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatar);
        dest.writeString(friend);
        dest.writeString(member_id);
        dest.writeString(member_name);
        dest.writeString(phone);
        dest.writeInt(isSalary);
        dest.writeInt(position);
        dest.writeString(reason);
        dest.writeInt(status);
        dest.writeInt(color);
        dest.writeString(text);
        dest.writeString(time);
        dest.writeString(stype);
        dest.writeString(order_sn);
        dest.writeInt(salary_year);
        dest.writeInt(salary_month);
        dest.writeString(salary_member_ids);
        dest.writeInt(send_ratio);
        dest.writeInt(is_all_member_select);
        dest.writeTypedList(files);
        // pics is the last value written, which matches the constructor's final read.
        dest.writeStringList(pics);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OAApproveDetailsCheckerBean> CREATOR = new Creator<OAApproveDetailsCheckerBean>() {
        @Override
        public OAApproveDetailsCheckerBean createFromParcel(Parcel in) {
            return new OAApproveDetailsCheckerBean(in);
        }

        @Override
        public OAApproveDetailsCheckerBean[] newArray(int size) {
            return new OAApproveDetailsCheckerBean[size];
        }
    };
}
