/*
 * Holds one attendance group's shift settings and its sign records, all kept as the strings the
 * server sends. Nothing here parses or checks the times, minute limits or flags. Gson maps the
 * keys is_across and sign_list onto the camel-case fields, and the other fields are matched to
 * JSON keys by their names. As a Parcelable the bean can be handed between Android screens.
 * writeToParcel and the Parcel constructor move the fifteen strings and then the record list in
 * one fixed order, so the two methods must change together.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 考勤签到组（班次规则）：上下班时间、提醒、最早/最晚打卡分钟、人脸与机动考勤开关，sign_list 为该班次的打卡记录
 */
public class OAAttendenceGropBean implements Parcelable {
    private String id;
    private String type;
    private String name;
    private String stime;
    private String etime;
    private String daytime;
    private String workday;
    private String c_num;
    private String earliest;
    private String latest;
    private String remind_s;
    private String remind_e;
    private String face_check;
    private String maneuver_open;
    /**
     * Without this annotation Gson would look for a JSON key named isAcross and leave the field
     * null.
     */
    @SerializedName("is_across")
    private String isAcross;
    /**
     * Each element is a full record bean, parceled through that type's own CREATOR.
     */
    @SerializedName("sign_list")
    private List<OAAttendanceRecordListBean> signList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public String getDaytime() {
        return daytime;
    }

    public void setDaytime(String daytime) {
        this.daytime = daytime;
    }

    public String getWorkday() {
        return workday;
    }

    public void setWorkday(String workday) {
        this.workday = workday;
    }

    public String getC_num() {
        return c_num;
    }

    public void setC_num(String c_num) {
        this.c_num = c_num;
    }

    public String getEarliest() {
        return earliest;
    }

    public void setEarliest(String earliest) {
        this.earliest = earliest;
    }

    public String getLatest() {
        return latest;
    }

    public void setLatest(String latest) {
        this.latest = latest;
    }

    public String getRemind_s() {
        return remind_s;
    }

    public void setRemind_s(String remind_s) {
        this.remind_s = remind_s;
    }

    public String getRemind_e() {
        return remind_e;
    }

    public void setRemind_e(String remind_e) {
        this.remind_e = remind_e;
    }

    public String getFace_check() {
        return face_check;
    }

    public void setFace_check(String face_check) {
        this.face_check = face_check;
    }

    public String getManeuver_open() {
        return maneuver_open;
    }

    public void setManeuver_open(String maneuver_open) {
        this.maneuver_open = maneuver_open;
    }

    public String getIsAcross() {
        return isAcross;
    }

    public void setIsAcross(String isAcross) {
        this.isAcross = isAcross;
    }

    public List<OAAttendanceRecordListBean> getSignList() {
        return signList;
    }

    public void setSignList(List<OAAttendanceRecordListBean> signList) {
        this.signList = signList;
    }

    /**
     * Empty constructor for Gson and for beans built by hand.
     */
    public OAAttendenceGropBean() {
    }

    /**
     * Parcel data carries no field names, so each read must sit at the same position as its write
     * in writeToParcel; one missing or extra read shifts every later field.
     */
    protected OAAttendenceGropBean(Parcel in) {
        id = in.readString();
        type = in.readString();
        name = in.readString();
        stime = in.readString();
        etime = in.readString();
        daytime = in.readString();
        workday = in.readString();
        c_num = in.readString();
        earliest = in.readString();
        latest = in.readString();
        remind_s = in.readString();
        remind_e = in.readString();
        face_check = in.readString();
        maneuver_open = in.readString();
        isAcross = in.readString();
        // Rebuilds each record through OAAttendanceRecordListBean.CREATOR. A list written as null
        // comes back as null, and an empty list comes back as an empty ArrayList.
        signList = in.createTypedArrayList(OAAttendanceRecordListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields pass through and read back as null.
        dest.writeString(id);
        dest.writeString(type);
        dest.writeString(name);
        dest.writeString(stime);
        dest.writeString(etime);
        dest.writeString(daytime);
        dest.writeString(workday);
        dest.writeString(c_num);
        dest.writeString(earliest);
        dest.writeString(latest);
        dest.writeString(remind_s);
        dest.writeString(remind_e);
        dest.writeString(face_check);
        dest.writeString(maneuver_open);
        dest.writeString(isAcross);
        // Writes the list size and then each record through its own writeToParcel; the
        // constructor's createTypedArrayList reads that same layout.
        dest.writeTypedList(signList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR field to rebuild the bean from a Parcel, for example
     * when it arrives in an Intent extra.
     */
    public static final Creator<OAAttendenceGropBean> CREATOR = new Creator<OAAttendenceGropBean>() {
        @Override
        public OAAttendenceGropBean createFromParcel(Parcel source) {
            return new OAAttendenceGropBean(source);
        }

        @Override
        public OAAttendenceGropBean[] newArray(int size) {
            // Called when Parcel restores an array of these beans; every slot starts null.
            return new OAAttendenceGropBean[size];
        }
    };
}
