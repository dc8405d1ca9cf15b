/*
 * Holds one attendance shift rule as parsed from JSON by Gson, with each field bound to its
 * snake_case key through @SerializedName. Almost every scalar arrives as a String, so numeric
 * values and flags such as face_check or is_resttime have to be parsed or compared as text by
 * callers. Nested objects map to RestSignSalaryBean, ClassDepartmentInfo and SignModelInfo, and
 * the class is Serializable so it can be passed between screens.
 */
package com.app.zsha.oa.attendance.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class SignListBean implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("name")
    public String name;
    @SerializedName("stime")
    public String stime;
    @SerializedName("etime")
    public String etime;
    @SerializedName("earliest")
    public String earliest;
    @SerializedName("latest")
    public String latest;
    @SerializedName("workday")
    public String workday;
    @SerializedName("face_check")
    public String faceCheck;
    @SerializedName("type")
    public String type;
    @SerializedName("calculation_method")
    public String calculationMethod;
    /**
     * calculation_info, ovetime_info and rest_info all share the RestSignSalaryBean shape.
     */
    @SerializedName("calculation_info")
    public RestSignSalaryBean calculationInfo;
    @SerializedName("ovetime_info")
    public RestSignSalaryBean ovetimeInfo;
    /**
     * Typed as Object, so Gson fills it with whatever JSON type arrives (a map, list, string or
     * number) and readers must check the runtime type.
     */
    @SerializedName("dt")
    public Object dt;
    @SerializedName("pid")
    public String pid;
    @SerializedName("c_num")
    public String cNum;
    @SerializedName("department_ids")
    public String departmentIds;
    @SerializedName("maneuver_open")
    public String maneuverOpen;
    @SerializedName("ispassday")
    public String ispassday;
    @SerializedName("recemember")
    public String recemember;
    @SerializedName("rest_stime")
    public String restStime;
    @SerializedName("rest_etime")
    public String restEtime;
    @SerializedName("sort")
    public String sort;
    @SerializedName("is_resttime")
    public String isResttime;
    @SerializedName("rest_info")
    public RestSignSalaryBean restInfo;
    @SerializedName("speed_click")
    public String speedClick;
    @SerializedName("qtype")
    public String qtype;
    @SerializedName("ban_type")
    public String banType;
    @SerializedName("department_list")
    public ArrayList<ClassDepartmentInfo> departmentList;
    @SerializedName("sign_mode")
    public ArrayList<SignModelInfo> signMode;
    /**
     * Object for the same reason as dt; remind_e below is handled the same way.
     */
    @SerializedName("remind_s")
    public Object remindS;
    @SerializedName("remind_e")
    public Object remindE;

    /**
     * 是否是跨天班次
     */
    @SerializedName("is_across")
    public int isAcross = 0;
}
