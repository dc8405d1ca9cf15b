/*
 * Holds the current attendance state returned as JSON: sign-in and sign-out records, a list of
 * sign details, the active schedule settings, time bounds and several int and string flags. It is
 * a plain holder with a getter and setter per field and no logic of its own. Callers read whatever
 * values were stored, with ints left at 0 and objects at null when a key is missing.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OACurrentAttendanceInfo {
    private int set_num;
    private OAAttendanceRecordListBean record_info;  //签到信息
    private OAAttendanceRecordListBean out_record_info;  //签退信息
    private List<SignDetainBean> sign_detail;  //考勤记录
    /**
     * Only this field is renamed: the JSON key now_set_info fills set_info. Every other field is
     * matched by its own name, so renaming any of them changes the key it reads.
     */
    @SerializedName("now_set_info")
    private OAAttendenceGropBean set_info;
    private String change_time;  //弹性考勤的打卡时间
    private String earliest_time;  //工作时间
    private String latest_time;  //弹型时间
    private int is_first;   //上班卡
    private int is_last;   //下班卡
    private int status;  //在范围内
    /**
     * is_work and maneuver_open are strings, unlike the int flags above, so callers compare them
     * as text rather than as numbers.
     */
    private String is_work;//是否是休息日
    private String maneuver_open;//有无机动班次
    private int is_set; //是否设置了
    /**
     * face_check is kept as a raw string with no conversion and stays null when absent.
     */
    private String face_check;


    public int getIs_set() {
        return is_set;
    }

    public void setIs_set(int is_set) {
        this.is_set = is_set;
    }

    public String getManeuver_open() {
        return maneuver_open;
    }

    public void setManeuver_open(String maneuver_open) {
        this.maneuver_open = maneuver_open;
    }

    public String getIs_work() {
        return is_work;
    }

    public void setIs_work(String is_work) {
        this.is_work = is_work;
    }

    public OAAttendanceRecordListBean getRecord_info() {
        return record_info;
    }

    public void setRecord_info(OAAttendanceRecordListBean record_info) {
        this.record_info = record_info;
    }

    public OAAttendanceRecordListBean getOut_record_info() {
        return out_record_info;
    }

    public void setOut_record_info(OAAttendanceRecordListBean out_record_info) {
        this.out_record_info = out_record_info;
    }

    public OAAttendenceGropBean getSet_info() {
        return set_info;
    }

    public void setSet_info(OAAttendenceGropBean set_info) {
        this.set_info = set_info;
    }

    public List<SignDetainBean> getSign_detail() {
        return sign_detail;
    }

    public void setSign_detail(List<SignDetainBean> sign_detail) {
        this.sign_detail = sign_detail;
    }

    public String getChange_time() {
        return change_time;
    }

    public void setChange_time(String change_time) {
        this.change_time = change_time;
    }

    public String getEarliest_time() {
        return earliest_time;
    }

    public void setEarliest_time(String earliest_time) {
        this.earliest_time = earliest_time;
    }

    public String getLatest_time() {
        return latest_time;
    }

    public void setLatest_time(String latest_time) {
        this.latest_time = latest_time;
    }

    public int getIs_first() {
        return is_first;
    }

    public void setIs_first(int is_first) {
        this.is_first = is_first;
    }

    public int getIs_last() {
        return is_last;
    }

    public void setIs_last(int is_last) {
        this.is_last = is_last;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * now is declared among the accessors rather than with the other fields, but it is still
     * matched by its own name and defaults to 0.
     */
    private int now;

    public int getNow() {
        return now;
    }

    public void setNow(int now) {
        this.now = now;
    }

    public int getSet_num() {
        return set_num;
    }

    public void setSet_num(int set_num) {
        this.set_num = set_num;
    }

    public String getFace_check() {
        return face_check;
    }

    public void setFace_check(String face_check) {
        this.face_check = face_check;
    }
}
