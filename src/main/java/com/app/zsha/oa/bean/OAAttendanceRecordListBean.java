/*
 * One attendance record, mutable through a getter and setter per field and Parcelable so it can
 * move between Android components. All twenty-three fields are strings, including numeric codes,
 * dates and times, so callers compare them as text and must allow for null. The Parcel constructor
 * and writeToParcel list the fields in one shared order that both must keep. The three-argument
 * constructor builds a partial record holding only times and status.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 一条打卡记录：班次时间、打卡时间 dkdt、状态 is_normal（1 正常 2 迟到 3 早退 4 缺卡 5 请假 6 旷工 7 异常 8 补卡 9 外出 10 出差 11 调休 12 调班 13 加班），status 1 签到 2 签退
 */
public class OAAttendanceRecordListBean implements Parcelable {
    private String id;
    private String member_id;
    private String pid;
    private String set_id;
    private String set_type;
    private String status;
    private String is_normal;
    /**
     * Maps the cus_normal key onto cusNormal for Gson; this is the only field whose Java name
     * differs from its key, so it is the one to check when matching JSON names.
     */
    @SerializedName("cus_normal")
    private String cusNormal;
    private String explain;
    private String out_explain;
    private String over_explain;
    private String remark;
    private String address;
    private String face_img;
    /**
     * stime/etime and normal_stime/normal_etime are two separate pairs of time strings; nothing in
     * this class compares or derives one from the other.
     */
    private String stime;
    private String etime;
    private String normal_stime;
    private String normal_etime;
    private String dkdt;
    private String dt;
    /**
     * year, mouth and day are kept as separate strings exactly as given, not combined into a date.
     */
    private String year;
    private String mouth;
    private String day;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMember_id() {
        return member_id;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getSet_id() {
        return set_id;
    }

    public void setSet_id(String set_id) {
        this.set_id = set_id;
    }

    public String getSet_type() {
        return set_type;
    }

    public void setSet_type(String set_type) {
        this.set_type = set_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIs_normal() {
        return is_normal;
    }

    public void setIs_normal(String is_normal) {
        this.is_normal = is_normal;
    }

    public String getCusNormal() {
        return cusNormal;
    }

    public void setCusNormal(String cusNormal) {
        this.cusNormal = cusNormal;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getOut_explain() {
        return out_explain;
    }

    public void setOut_explain(String out_explain) {
        this.out_explain = out_explain;
    }

    public String getOver_explain() {
        return over_explain;
    }

    public void setOver_explain(String over_explain) {
        this.over_explain = over_explain;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getFace_img() {
        return face_img;
    }

    public void setFace_img(String face_img) {
        this.face_img = face_img;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getNormal_stime() {
        return normal_stime;
    }

    public void setNormal_stime(String normal_stime) {
        this.normal_stime = normal_stime;
    }

    public String getNormal_etime() {
        return normal_etime;
    }

    public void setNormal_etime(String normal_etime) {
        this.normal_etime = normal_etime;
    }

    public String getDkdt() {
        return dkdt;
    }

    public void setDkdt(String dkdt) {
        this.dkdt = dkdt;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMouth() {
        return mouth;
    }

    public void setMouth(String mouth) {
        this.mouth = mouth;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /**
     * Leaves every field null, for building a record through setters.
     */
    public OAAttendanceRecordListBean() {
    }

    /**
     * Only stime, etime and status are set, so the other twenty fields stay null; code reading id
     * or is_normal from such a record must handle null, while writeToParcel copes because
     * Parcel.writeString accepts null.
     */
    public OAAttendanceRecordListBean(String stime, String etime, String status) {
        this.stime = stime;
        this.etime = etime;
        this.status = status;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A parcel stores no names, so a
     * mismatch raises no error but puts values into the wrong fields; swapping two lines, for
     * example, would leave stime holding the end time.
     */
    protected OAAttendanceRecordListBean(Parcel in) {
        id = in.readString();
        member_id = in.readString();
        pid = in.readString();
        set_id = in.readString();
        set_type = in.readString();
        status = in.readString();
        is_normal = in.readString();
        // cusNormal sits between is_normal and explain on both sides; a new field must go into the
        // same slot in each method.
        cusNormal = in.readString();
        explain = in.readString();
        out_explain = in.readString();
        over_explain = in.readString();
        remark = in.readString();
        address = in.readString();
        face_img = in.readString();
        stime = in.readString();
        etime = in.readString();
        normal_stime = in.readString();
        normal_etime = in.readString();
        dkdt = in.readString();
        dt = in.readString();
        year = in.readString();
        mouth = in.readString();
        day = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor above, id first and day last.
        dest.writeString(id);
        dest.writeString(member_id);
        dest.writeString(pid);
        dest.writeString(set_id);
        dest.writeString(set_type);
        dest.writeString(status);
        dest.writeString(is_normal);
        dest.writeString(cusNormal);
        dest.writeString(explain);
        dest.writeString(out_explain);
        dest.writeString(over_explain);
        dest.writeString(remark);
        dest.writeString(address);
        dest.writeString(face_img);
        dest.writeString(stime);
        dest.writeString(etime);
        dest.writeString(normal_stime);
        dest.writeString(normal_etime);
        dest.writeString(dkdt);
        dest.writeString(dt);
        dest.writeString(year);
        dest.writeString(mouth);
        dest.writeString(day);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android reads this static CREATOR to rebuild records, including arrays and lists of them; it
     * delegates to the protected Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<OAAttendanceRecordListBean> CREATOR = new Creator<OAAttendanceRecordListBean>() {
        @Override
        public OAAttendanceRecordListBean createFromParcel(Parcel source) {
            return new OAAttendanceRecordListBean(source);
        }

        @Override
        public OAAttendanceRecordListBean[] newArray(int size) {
            return new OAAttendanceRecordListBean[size];
        }
    };
}
