/*
 * Holds one company salary setup as received from the server, with scalar fields kept as strings
 * and several nested lists of members and rules. The top-level fields carry no SerializedName, so
 * under Gson's default naming they map to JSON keys spelled exactly like the fields. The nested
 * classes declare their own key mappings. CityMembersInfoBean defines equality by member id, so
 * lists of members can be matched by member.
 */
package com.app.zsha.oa.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalaryCompany {

    public String id;
    public String company_id;
    public String city;
    public String originator_member;
    public String originator_name;
    public String originator_nickname;
    public String originator_avatar;
    public String originator_level;
    public String checker_ids;
    public String this_city_members;
    public String this_city_insurance;
    public String not_city_members;
    public String not_city_insurance;
    public String time;
    public String grant_time;
    public String approve_grant_time;
    public String absenteeism_num;
    public String late_num;
    public String late;
    public String leave_early;
    public String com_company_pay;
    public String com_member_pay;
    public String company_not_city_insurance;
    public String company_this_city_insurance;
    public String late_minute;
    public String late_status;
    /**
     * These three lists start empty and stay usable when their keys are absent; the other lists
     * stay null in that case.
     */
    public List<OAMemberListBean> checker_members = new ArrayList<>();
    public List<CityMembersInfoBean> not_city_members_info;
    public List<CityMembersInfoBean> this_city_members_info;
    /**
     * Object elements receive whatever structure Gson builds for each JSON value, such as a map,
     * list, string or number.
     */
    public List<Object> member_bank_list = new ArrayList<>();
    public List<OverTime> over_time_list;
    /**
     * Uses CityMembersInfoBean as its element type, so only member_id, name and avatar are read
     * from each entry.
     */
    public List<CityMembersInfoBean> salary_rule_list;
    public List<Object> special_list = new ArrayList<>();

    /**
     * Member reference used in the this-city and not-city lists; being Serializable, it can be
     * placed in an Intent extra or Bundle.
     */
    public static class CityMembersInfoBean implements Serializable {
        public String member_id;
        public String name;
        public String avatar;

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof CityMembersInfoBean) {
                CityMembersInfoBean e = (CityMembersInfoBean) obj;
                return this.member_id.equals(e.member_id);
            } else {
                return super.equals(obj);
            }
        }
    }

    /**
     * Overtime rule entry; its Object fields accept any JSON shape, so callers check the runtime
     * type before using them.
     */
    public static class OverTime implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public String type;
        @SerializedName("set_ids")
        public String setIds;
        @SerializedName("custom_rule")
        public String customRule;
        @SerializedName("overtime_multiple")
        public String overtimeMultiple;
        @SerializedName("holiday_is_rest")
        public Object holidayIsRest;
        @SerializedName("holiday_rule")
        public String holidayRule;
        @SerializedName("salary_hour")
        public Object salaryHour;
        @SerializedName("rest_info")
        public Object restInfo;
        @SerializedName("rest_mode")
        public Object restMode;
    }

    /**
     * Same keys as OverTime but with a different split of String and Object fields: salary_hour is
     * a String here and an Object there, while custom_rule and overtime_multiple are the reverse.
     */
    public static class SalaryRule implements Serializable {

        @SerializedName("id")
        public String id;
        @SerializedName("company_id")
        public String companyId;
        @SerializedName("title")
        public String title;
        @SerializedName("type")
        public String type;
        @SerializedName("set_ids")
        public String setIds;
        @SerializedName("custom_rule")
        public Object customRule;
        @SerializedName("overtime_multiple")
        public Object overtimeMultiple;
        @SerializedName("holiday_is_rest")
        public Object holidayIsRest;
        @SerializedName("holiday_rule")
        public Object holidayRule;
        @SerializedName("salary_hour")
        public String salaryHour;
        @SerializedName("rest_info")
        public Object restInfo;
        @SerializedName("rest_mode")
        public Object restMode;
    }
}
