// Stand-in for the app's customised CalendarView module (not served): one member's attendance totals for
// a period, filled by Gson from the server's JSON and passed between screens as a Parcelable.
package com.othershe.calendarview.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TotalLateInfoBean implements Parcelable {
    private String absenteeism_num;
    private String advance_num;
    private String avatar;
    private int day;
    private String depart_mentname;
    private String explain_num;
    private int is_normal;
    private String late_num;
    private String late_time;
    private String leave_num;
    private String lost_num;
    private String member_id;
    private int mouth;
    private String name;
    private String normal_day;
    private String out_num;
    private String total_num;
    private int year;
    private int iswork;

    public String getAbsenteeism_num() {
        return absenteeism_num;
    }

    public String getAdvance_num() {
        return advance_num;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getDay() {
        return day;
    }

    public String getDepart_mentname() {
        return depart_mentname;
    }

    public String getExplain_num() {
        return explain_num;
    }

    public int getIs_normal() {
        return is_normal;
    }

    public String getLate_num() {
        return late_num;
    }

    public String getLate_time() {
        return late_time;
    }

    public String getLeave_num() {
        return leave_num;
    }

    public String getLost_num() {
        return lost_num;
    }

    public String getMember_id() {
        return member_id;
    }

    public int getMouth() {
        return mouth;
    }

    public String getName() {
        return name;
    }

    public String getNormal_day() {
        return normal_day;
    }

    public String getOut_num() {
        return out_num;
    }

    public String getTotal_num() {
        return total_num;
    }

    public int getIswork() {
        return iswork;
    }

    public int getYear() {
        return year;
    }

    public void setIs_normal(int is_normal) {
        this.is_normal = is_normal;
    }

    public TotalLateInfoBean() {
    }

    protected TotalLateInfoBean(Parcel in) {
        absenteeism_num = in.readString();
        advance_num = in.readString();
        avatar = in.readString();
        day = in.readInt();
        depart_mentname = in.readString();
        explain_num = in.readString();
        is_normal = in.readInt();
        late_num = in.readString();
        late_time = in.readString();
        leave_num = in.readString();
        lost_num = in.readString();
        member_id = in.readString();
        mouth = in.readInt();
        name = in.readString();
        normal_day = in.readString();
        out_num = in.readString();
        total_num = in.readString();
        year = in.readInt();
        iswork = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(absenteeism_num);
        dest.writeString(advance_num);
        dest.writeString(avatar);
        dest.writeInt(day);
        dest.writeString(depart_mentname);
        dest.writeString(explain_num);
        dest.writeInt(is_normal);
        dest.writeString(late_num);
        dest.writeString(late_time);
        dest.writeString(leave_num);
        dest.writeString(lost_num);
        dest.writeString(member_id);
        dest.writeInt(mouth);
        dest.writeString(name);
        dest.writeString(normal_day);
        dest.writeString(out_num);
        dest.writeString(total_num);
        dest.writeInt(year);
        dest.writeInt(iswork);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TotalLateInfoBean> CREATOR = new Creator<TotalLateInfoBean>() {
        @Override
        public TotalLateInfoBean createFromParcel(Parcel in) {
            return new TotalLateInfoBean(in);
        }

        @Override
        public TotalLateInfoBean[] newArray(int size) {
            return new TotalLateInfoBean[size];
        }
    };
}
