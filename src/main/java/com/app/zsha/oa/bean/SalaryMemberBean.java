/*
 * Holds one member's salary record as parsed from JSON with Gson, along with the nested types it
 * points to: job settings, member salary settings, attendance and insurance settings, and
 * withholding and change details. Every amount, day count and flag is kept as a String, so any
 * arithmetic or comparison is left to the code that reads it. Only jobInfo and memberSalarySetInfo
 * carry a @SerializedName; the other outer fields match JSON keys by their own names under Gson's
 * default naming. The outer class and each nested class implement Serializable, so a whole record,
 * nested objects included, can go through Java serialization.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization of an instance also writes set_info, jobInfo and memberSalarySetInfo, so
 * those nested types must stay Serializable; a field of a type that is not Serializable would make
 * writing the object throw NotSerializableException.
 */
public class SalaryMemberBean implements Serializable {
    public String id;
    public String company_id;
    public String member_id;
    public String total_salary;
    public String base_salary;
    public String member_fund_salary;
    public String company_fund_salary;
    public String job_salary;
    public String achieve_salary;
    public String withhold_salary;
    public String secrecy_salary;
    public String job_level_salary;
    public String other_salary;
    public String withhold_mark;
    public String full_work_salary;
    public String work_day;
    public String work_time;
    public String over_work_time;
    public String over_work_salary;
    public String is_full_work;
    public String time;
    public String year;
    public String mouth;
    public String department;
    public String job_id;
    /**
     * change_info and withhold_info are declared as String, so Gson stores them as text and builds
     * no ChangeInfo or Withhold object from them; their JSON values must be strings or primitives,
     * since a nested JSON object under these keys makes Gson's String adapter fail.
     */
    public String change_info;
    public String withhold_info;
    public String actual_day;
    public String actual_time;
    public String is_sure;
    public SetInfoBean set_info;
    /**
     * The JSON key comes from the annotation, so the Java field can be renamed freely as long as
     * the annotation keeps job_info.
     */
    @SerializedName("job_info")
    public JobInfo jobInfo;
    @SerializedName("member_salaryset_info")
    public MemberSalarySetInfo memberSalarySetInfo;
    public String income_tax;
    public String member_withhold_fund_salary;
    public String member_other_salary;
    public String member_withhold_salary;

    /**
     * Withholding amounts and their description texts by category, all kept as Strings; nothing
     * here checks that an amount and its description agree.
     */
    public static class Withhold implements Serializable {
        public String achieve_withhold;
        public String absenteeism_salary;
        public String absenteeism_description;
        public String askforleave_salary;
        public String askforleave_description;
        public String leave_salary;
        public String leave_description;
        public String late_salary;
        public String late_description;
        public String fine_salary;
        public String achieve_score;
        public String bonus_salary;
        public String this_city_insurance;//this city insurance
        public String not_city_insurance;//not this city

    }


    /**
     * changeList starts as an empty ArrayList, so an instance built by the no-arg constructor
     * exposes an empty list rather than null unless null is assigned; type is an int and stays 0
     * when unset.
     */
    public static class WithholdList implements Serializable {
        public List<ChangeBean> changeList = new ArrayList<>();

        public String content;

        public String withhold;
        public String text;
        public int type;

    }


    /**
     * Job-level salary settings; the key for ohterMark is literally "ohter_mark", and it is the
     * annotation value, not the field name, that must match the incoming key.
     */
    public static class JobInfo implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("job_id")
        public String jobId;
        @SerializedName("job_level")
        public String jobLevel;
        @SerializedName("base_salary")
        public String baseSalary;
        @SerializedName("full_work_salary")
        public String fullWorkSalary;
        @SerializedName("job_salary")
        public String jobSalary;
        @SerializedName("achieve_salary")
        public String achieveSalary;
        @SerializedName("withhold_salary")
        public String withholdSalary;
        @SerializedName("secrecy_salary")
        public String secrecySalary;
        @SerializedName("other_salary")
        public String otherSalary;
        @SerializedName("withhold_mark")
        public String withholdMark;
        @SerializedName("total_salary")
        public String totalSalary;
        @SerializedName("job_status")
        public String jobStatus;
        @SerializedName("time")
        public String time;
        @SerializedName("ohter_mark")
        public String ohterMark;
        @SerializedName("complete_a")
        public String completeA;
        @SerializedName("complete_b")
        public String completeB;
        @SerializedName("complete_c")
        public String completeC;
        @SerializedName("complete_d")
        public String completeD;
        @SerializedName("complete_s")
        public String completeS;
        @SerializedName("achieve_percentum")
        public String achievePercentum;

    }

    /**
     * One list of title/content entries per category; with no initializers, a category missing
     * from the input leaves its list null.
     */
    public static class ChangeInfo implements Serializable {

        public List<ChangeBean> late_salary;
        public List<ChangeBean> leave_salary;
        public List<ChangeBean> absenteeism_salary;
        public List<ChangeBean> askforleave_salary;
        public List<ChangeBean> achieve_withhold;
        public List<ChangeBean> fine_salary;
        public List<ChangeBean> bonus_salary;
    }

    public static class ChangeBean implements Serializable {
        public String title;
        public String content;
    }

    /**
     * Company-wide attendance and insurance settings, each stored as the raw string received.
     */
    public static class SetInfoBean implements Serializable {
        public String id;
        public String company_id;
        public String time;
        public String absenteeism_num;
        public String leave_early;
        public String late_status;
        public String late_num;
        public String late_minute;
        public String grant_time;
        public String city;
        public String not_city_members;
        public String this_city_members;
        public String late;
        public String this_city_insurance;
        public String not_city_insurance;
    }

    /**
     * Member-level withholding and other-salary settings, reached through the
     * member_salaryset_info key of the outer object.
     */
    public static class MemberSalarySetInfo implements Serializable {
        @SerializedName("id")
        public String id;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("withhold_mark")
        public String withholdMark;
        @SerializedName("withhold_salary")
        public String withholdSalary;
        @SerializedName("other_salary")
        public String otherSalary;
        @SerializedName("ohter_mark")
        public String ohterMark;
        @SerializedName("time")
        public String time;

    }
}
