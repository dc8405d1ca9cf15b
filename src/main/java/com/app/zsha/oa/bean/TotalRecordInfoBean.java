/*
 * Holds one attendance summary as twenty string fields and passes it between Android components
 * through a Parcel. Counts and member lists stay raw strings, so callers parse numbers and split
 * id lists themselves. writeToParcel and the Parcel constructor walk the fields in one fixed
 * order. CREATOR rebuilds an instance by handing the Parcel to that constructor.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一天（或一段时间）的公司考勤统计：*_num 为人数，*_members 为逗号分隔的成员 id
 */
public class TotalRecordInfoBean implements Parcelable {
    /**
     * First slot of the Parcel layout. Unlike the other normal field it has no _num suffix, and
     * its value is passed through unparsed.
     */
    private String normal_day;
    /**
     * The _num fields from here to absenteeism_num are counts held as strings, e.g. "3". A value
     * that was never set stays null rather than becoming zero.
     */
    private String explain_num;
    private String out_num;
    private String leave_num;
    private String late_num;
    private String advance_num;
    private String lost_num;
    private String absenteeism_num;
    /**
     * Each _members field pairs with the count of the same prefix. For ids "12,15" the matching
     * count would be "2", but nothing in this class checks that the two agree.
     */
    private String normal_members;
    private String explain_members;
    private String out_members;
    private String leave_members;
    private String late_members;
    private String advance_members;
    private String lost_members;
    private String absenteeism_members;
    /**
     * These last four member lists have no matching count field, so their size is only known by
     * splitting the ids.
     */
    private String business_members;
    private String exchange_rest_members;
    private String overtime_members;
    private String exchange_work_members;

    public String getNormal_day() {
        return normal_day;
    }

    public void setNormal_day(String normal_day) {
        this.normal_day = normal_day;
    }

    public String getExplain_num() {
        return explain_num;
    }

    public void setExplain_num(String explain_num) {
        this.explain_num = explain_num;
    }

    public String getOut_num() {
        return out_num;
    }

    public void setOut_num(String out_num) {
        this.out_num = out_num;
    }

    public String getLeave_num() {
        return leave_num;
    }

    public void setLeave_num(String leave_num) {
        this.leave_num = leave_num;
    }

    public String getLate_num() {
        return late_num;
    }

    public void setLate_num(String late_num) {
        this.late_num = late_num;
    }

    public String getAdvance_num() {
        return advance_num;
    }

    public void setAdvance_num(String advance_num) {
        this.advance_num = advance_num;
    }

    public String getLost_num() {
        return lost_num;
    }

    public void setLost_num(String lost_num) {
        this.lost_num = lost_num;
    }

    public String getAbsenteeism_num() {
        return absenteeism_num;
    }

    public void setAbsenteeism_num(String absenteeism_num) {
        this.absenteeism_num = absenteeism_num;
    }

    public String getNormal_members() {
        return normal_members;
    }

    public void setNormal_members(String normal_members) {
        this.normal_members = normal_members;
    }

    public String getExplain_members() {
        return explain_members;
    }

    public void setExplain_members(String explain_members) {
        this.explain_members = explain_members;
    }

    public String getOut_members() {
        return out_members;
    }

    public void setOut_members(String out_members) {
        this.out_members = out_members;
    }

    public String getLeave_members() {
        return leave_members;
    }

    public void setLeave_members(String leave_members) {
        this.leave_members = leave_members;
    }

    public String getLate_members() {
        return late_members;
    }

    public void setLate_members(String late_members) {
        this.late_members = late_members;
    }

    public String getAdvance_members() {
        return advance_members;
    }

    public void setAdvance_members(String advance_members) {
        this.advance_members = advance_members;
    }

    public String getLost_members() {
        return lost_members;
    }

    public void setLost_members(String lost_members) {
        this.lost_members = lost_members;
    }

    public String getAbsenteeism_members() {
        return absenteeism_members;
    }

    public void setAbsenteeism_members(String absenteeism_members) {
        this.absenteeism_members = absenteeism_members;
    }

    public String getBusiness_members() {
        return business_members;
    }

    public void setBusiness_members(String business_members) {
        this.business_members = business_members;
    }

    public String getExchange_rest_members() {
        return exchange_rest_members;
    }

    public void setExchange_rest_members(String exchange_rest_members) {
        this.exchange_rest_members = exchange_rest_members;
    }

    public String getOvertime_members() {
        return overtime_members;
    }

    public void setOvertime_members(String overtime_members) {
        this.overtime_members = overtime_members;
    }

    public String getExchange_work_members() {
        return exchange_work_members;
    }

    public void setExchange_work_members(String exchange_work_members) {
        this.exchange_work_members = exchange_work_members;
    }

    /**
     * Leaves all twenty fields null; the setters fill them in afterwards.
     */
    public TotalRecordInfoBean() {
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. Parcel strings carry no
     * names, so moving or adding a line on only one side shifts every later value into the wrong
     * field.
     */
    protected TotalRecordInfoBean(Parcel in) {
        normal_day = in.readString();
        explain_num = in.readString();
        out_num = in.readString();
        leave_num = in.readString();
        late_num = in.readString();
        advance_num = in.readString();
        lost_num = in.readString();
        absenteeism_num = in.readString();
        normal_members = in.readString();
        explain_members = in.readString();
        out_members = in.readString();
        leave_members = in.readString();
        late_members = in.readString();
        advance_members = in.readString();
        lost_members = in.readString();
        absenteeism_members = in.readString();
        business_members = in.readString();
        exchange_rest_members = in.readString();
        overtime_members = in.readString();
        exchange_work_members = in.readString();
    }

    /**
     * Writes every field as one string, nulls included, and readString returns those as null on
     * the other side. A new field must be added here and in the Parcel constructor at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(normal_day);
        dest.writeString(explain_num);
        dest.writeString(out_num);
        dest.writeString(leave_num);
        dest.writeString(late_num);
        dest.writeString(advance_num);
        dest.writeString(lost_num);
        dest.writeString(absenteeism_num);
        dest.writeString(normal_members);
        dest.writeString(explain_members);
        dest.writeString(out_members);
        dest.writeString(leave_members);
        dest.writeString(late_members);
        dest.writeString(advance_members);
        dest.writeString(lost_members);
        dest.writeString(absenteeism_members);
        dest.writeString(business_members);
        dest.writeString(exchange_rest_members);
        dest.writeString(overtime_members);
        dest.writeString(exchange_work_members);
    }

    /**
     * Zero because no file descriptors are written to the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * createFromParcel delegates to the protected constructor. newArray only allocates an array of
     * null slots.
     */
    public static final Creator<TotalRecordInfoBean> CREATOR = new Creator<TotalRecordInfoBean>() {
        @Override
        public TotalRecordInfoBean createFromParcel(Parcel source) {
            return new TotalRecordInfoBean(source);
        }

        @Override
        public TotalRecordInfoBean[] newArray(int size) {
            return new TotalRecordInfoBean[size];
        }
    };
}
