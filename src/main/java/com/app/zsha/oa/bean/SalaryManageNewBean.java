/*
 * Describes a monthly salary response made of month scoring settings, the salary setup, approval
 * text, a company total and a department list of member salary records. Each level is a plain Gson
 * model whose SerializedName annotations map snake_case JSON keys onto camelCase fields. Nested
 * objects and lists start non-null, so when mouth_set, set_info, list, members, checker_members or
 * before_salary is absent, callers get empty objects instead of nulls. Amounts, counts and date
 * parts are all kept as strings, so callers parse them before comparing or summing.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SalaryManageNewBean {

    /**
     * Defaults to an empty MouthSetBean, so reading its fields gives null values rather than
     * failing when mouth_set is missing.
     */
    @SerializedName("mouth_set")
    public MouthSetBean mouthSet = new MouthSetBean();
    @SerializedName("set_info")
    public SetInfoBean setInfo = new SetInfoBean();
    @SerializedName("approve_title")
    public String approveTitle;
    @SerializedName("approve_content")
    public String approveContent;
    /**
     * Company-wide figure taken as sent; nothing here sums the department_salary values of the
     * list.
     */
    @SerializedName("company_total")
    public String companyTotal;
    @SerializedName("list")
    public List<ListBean> list = new ArrayList<>();

    /**
     * Month settings: a base score, full marks, the scores under the keys s_score, a_score,
     * b_score, c_score and d_score, a task completion value and two member counts.
     */
    public static class MouthSetBean {

        @SerializedName("id")
        public String id;
        @SerializedName("dateid")
        public String dateid;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("time")
        public String time;
        @SerializedName("base_score")
        public String baseScore;
        @SerializedName("full_marks")
        public String fullMarks;
        @SerializedName("s_score")
        public String sScore;
        @SerializedName("a_score")
        public String aScore;
        @SerializedName("b_score")
        public String bScore;
        @SerializedName("c_score")
        public String cScore;
        @SerializedName("d_score")
        public String dScore;
        @SerializedName("task_complete")
        public String taskComplete;
        @SerializedName("count_member")
        public String countMember;
        @SerializedName("exempt_member")
        public String exemptMember;
    }

    /**
     * Salary setup sharing most keys with SalaryCompany's top-level fields, plus dateid, renamed
     * to camelCase and without the member-info and rule lists.
     */
    public static class SetInfoBean {

        @SerializedName("id")
        public String id;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("dateid")
        public String dateid;
        @SerializedName("city")
        public String city;
        @SerializedName("originator_member")
        public String originatorMember;
        @SerializedName("originator_name")
        public String originatorName;
        @SerializedName("originator_nickname")
        public String originatorNickname;
        @SerializedName("originator_avatar")
        public String originatorAvatar;
        @SerializedName("checker_ids")
        public String checkerIds;
        @SerializedName("time")
        public String time;
        @SerializedName("not_city_members")
        public String notCityMembers;
        @SerializedName("not_city_insurance")
        public String notCityInsurance;
        @SerializedName("this_city_members")
        public String thisCityMembers;
        @SerializedName("this_city_insurance")
        public String thisCityInsurance;
        @SerializedName("grant_time")
        public String grantTime;
        @SerializedName("absenteeism_num")
        public String absenteeismNum;
        @SerializedName("late")
        public String late;
        @SerializedName("late_minute")
        public String lateMinute;
        @SerializedName("leave_early")
        public String leaveEarly;
        @SerializedName("late_num")
        public String lateNum;
        @SerializedName("late_status")
        public String lateStatus;
        /**
         * Starts empty; Gson builds OAMemberListBean entries from the checker_members array when
         * present.
         */
        @SerializedName("checker_members")
        public List<OAMemberListBean> checkerMembers = new ArrayList<>();
    }

    /**
     * One department's block in list: its ids, name and salary total, plus the members in it.
     */
    public static class ListBean {

        @SerializedName("department_id")
        public String departmentId;
        @SerializedName("member_id")
        public String memberId;
        @SerializedName("job_id")
        public String jobId;
        @SerializedName("department_name")
        public String departmentName;
        @SerializedName("department_salary")
        public String departmentSalary;
        @SerializedName("department")
        public String department;
        /**
         * Starts empty, so a department without a members key iterates as having none.
         */
        @SerializedName("members")
        public List<MembersBean> members = new ArrayList<>();

        /**
         * Member salary record for this response. It uses the same keys as
         * SalaryManageBean.MembersBean minus cash_sended_salary, pre_total_salary, isChecked and
         * un_cash_salary_amount. It is neither Serializable nor Parcelable, so it cannot go into
         * an Intent as it stands.
         */
        public static class MembersBean {

            @SerializedName("id")
            public String id;
            @SerializedName("company_id")
            public String companyId;
            @SerializedName("job_id")
            public String jobId;
            @SerializedName("member_id")
            public String memberId;
            @SerializedName("department")
            public String department;
            @SerializedName("full_work_salary")
            public String fullWorkSalary;
            @SerializedName("is_full_work")
            public String isFullWork;
            @SerializedName("total_salary")
            public String totalSalary;
            @SerializedName("base_salary")
            public String baseSalary;
            @SerializedName("job_salary")
            public String jobSalary;
            @SerializedName("achieve_salary")
            public String achieveSalary;
            @SerializedName("secrecy_salary")
            public String secrecySalary;
            @SerializedName("other_salary")
            public String otherSalary;
            @SerializedName("withhold_salary")
            public String withholdSalary;
            /**
             * Income tax, withholding and the other pay parts all arrive as separate strings; no
             * total is derived from them in this class.
             */
            @SerializedName("income_tax")
            public String incomeTax;
            @SerializedName("dateid")
            public String dateid;
            @SerializedName("year")
            public String year;
            @SerializedName("mouth")
            public String mouth;
            @SerializedName("day")
            public String day;
            @SerializedName("withhold_info")
            public String withholdInfo;
            @SerializedName("withhold_mark")
            public String withholdMark;
            @SerializedName("time")
            public String time;
            @SerializedName("change_info")
            public String changeInfo;
            @SerializedName("work_time")
            public String workTime;
            @SerializedName("work_day")
            public String workDay;
            @SerializedName("actual_time")
            public String actualTime;
            @SerializedName("actual_day")
            public String actualDay;
            /**
             * Kept as the raw string the server sends; no mapping to a boolean is done here.
             */
            @SerializedName("is_sure")
            public String isSure;
            @SerializedName("name")
            public String name;
            @SerializedName("nickname")
            public String nickname;
            @SerializedName("avatar")
            public String avatar;
            /**
             * Created empty so a member without before_salary still has an object whose fields
             * read as null.
             */
            @SerializedName("before_salary")
            public BeforeSalaryBean beforeSalary = new BeforeSalaryBean();

            /**
             * Earlier values for the same member. It has the same keys as MembersBean except name,
             * nickname, avatar and before_salary, so the nesting stops at this level.
             */
            public static class BeforeSalaryBean {

                @SerializedName("id")
                public String id;
                @SerializedName("company_id")
                public String companyId;
                @SerializedName("job_id")
                public String jobId;
                @SerializedName("member_id")
                public String memberId;
                @SerializedName("department")
                public String department;
                @SerializedName("full_work_salary")
                public String fullWorkSalary;
                @SerializedName("is_full_work")
                public String isFullWork;
                @SerializedName("total_salary")
                public String totalSalary;
                @SerializedName("base_salary")
                public String baseSalary;
                @SerializedName("job_salary")
                public String jobSalary;
                @SerializedName("achieve_salary")
                public String achieveSalary;
                @SerializedName("secrecy_salary")
                public String secrecySalary;
                @SerializedName("other_salary")
                public String otherSalary;
                @SerializedName("withhold_salary")
                public String withholdSalary;
                @SerializedName("income_tax")
                public String incomeTax;
                @SerializedName("dateid")
                public String dateid;
                @SerializedName("year")
                public String year;
                @SerializedName("mouth")
                public String mouth;
                @SerializedName("day")
                public String day;
                @SerializedName("withhold_info")
                public String withholdInfo;
                @SerializedName("withhold_mark")
                public String withholdMark;
                @SerializedName("time")
                public String time;
                @SerializedName("change_info")
                public String changeInfo;
                @SerializedName("work_time")
                public String workTime;
                @SerializedName("work_day")
                public String workDay;
                @SerializedName("actual_time")
                public String actualTime;
                @SerializedName("actual_day")
                public String actualDay;
                @SerializedName("is_sure")
                public String isSure;
            }
        }
    }
}
