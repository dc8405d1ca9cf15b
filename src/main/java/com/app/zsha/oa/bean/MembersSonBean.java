/*
 * Carries one member's monthly salary record as Gson-parsed fields covering pay parts,
 * withholding, income tax, attendance days and flags. It implements Serializable, so a record can
 * go through Java object serialization. Every field is a String, so salary and day values must be
 * parsed before any arithmetic.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MembersSonBean implements Serializable{

    @SerializedName("id")
    public String id;
    @SerializedName("company_id")
    public String companyId;
    @SerializedName("year")
    public String year;
    /**
     * Bound to the key "mouth" as sent, and the field name follows that key.
     */
    @SerializedName("mouth")
    public String mouth;
    @SerializedName("member_id")
    public String memberId;
    @SerializedName("time")
    public String time;
    @SerializedName("dateid")
    public String dateid;
    @SerializedName("work_time")
    public String workTime;
    @SerializedName("department")
    public String department;
    @SerializedName("job_id")
    public String jobId;
    @SerializedName("actual_time")
    public String actualTime;
    @SerializedName("total_salary")
    public String totalSalary;
    @SerializedName("work_day")
    public String workDay;
    /**
     * Kept as a String, so code testing this flag must compare text, not numbers.
     */
    @SerializedName("is_sure")
    public String isSure;
    @SerializedName("income_tax")
    public String incomeTax;
    @SerializedName("actual_day")
    public String actualDay;
    @SerializedName("change_info")
    public String changeInfo;
    @SerializedName("day")
    public String day;
    @SerializedName("other_salary")
    public String otherSalary;
    @SerializedName("achieve_salary")
    public String achieveSalary;
    @SerializedName("job_salary")
    public String jobSalary;
    @SerializedName("secrecy_salary")
    public String secrecySalary;
    @SerializedName("withhold_mark")
    public String withholdMark;
    @SerializedName("withhold_info")
    public String withholdInfo;
    @SerializedName("withhold_salary")
    public String withholdSalary;
    /**
     * Like is_sure, this flag is text and must be compared as a string.
     */
    @SerializedName("is_full_work")
    public String isFullWork;
    @SerializedName("full_work_salary")
    public String fullWorkSalary;
    @SerializedName("base_salary")
    public String baseSalary;

}
