/*
 * Models salary data grouped by department, where each group carries its totals and a list of
 * member salary records. The outer class is a Gson model that keeps a selection flag and an arrow
 * state beside the server fields. MembersBean is both Serializable and Parcelable. Gson fills it
 * from JSON, and its Parcel constructor and writeToParcel copy it field by field in one fixed
 * order. Its beforeSalary snapshot crosses the Parcel as a single Serializable object.
 */
package com.app.zsha.oa.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SalaryManageBean {
    /**
     * Boxed Boolean, so it is null rather than false when the key is absent; comparisons must
     * allow for null.
     */
    @SerializedName("isChecked")
    public Boolean isChecked;
    /**
     * Plain boolean with no annotation, so it starts false and is only filled from JSON if a key
     * named arrow is present.
     */
    public boolean arrow;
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
    /**
     * Keeps the snake_case key as the field name, unlike the camelCase fields around it.
     */
    @SerializedName("un_cash_salary_amount_all")
    public String un_cash_salary_amount_all;
    @SerializedName("department")
    public String department;
    /**
     * Starts empty so a group that lacks the members key can still be iterated.
     */
    @SerializedName("members")
    public List<MembersBean> members = new ArrayList<>();

    /**
     * One member's salary record. Every amount is a String exactly as the server sent it, so any
     * arithmetic needs parsing first.
     */
    public static class MembersBean implements Serializable, Parcelable {
        @SerializedName("id")
        public String id;
        /**
         * Like the outer flag, this is null until set; it is not written to the Parcel, so a copy
         * read back always has it null.
         */
        @SerializedName("isChecked")
        public Boolean isChecked;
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
        @SerializedName("cash_sended_salary")
        public String cashSendedSalary;
        @SerializedName("pre_total_salary")
        public String preTotalSalary;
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
        /**
         * Year, month and day are stored as separate strings next to dateid and time; the key
         * mouth is used as spelled.
         */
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
        @SerializedName("nickname")
        public String nickname;
        @SerializedName("name")
        public String name;
        @SerializedName("avatar")
        public String avatar;
        /**
         * Left out of both toString and the Parcel, so it is lost when the bean is parceled.
         */
        @SerializedName("un_cash_salary_amount")
        public String un_cash_salary_amount;

        /**
         * Snapshot of earlier salary values, created empty so it is non-null before Gson fills it
         * or when the key is absent.
         */
        @SerializedName("before_salary")
        public MembersSonBean beforeSalary = new MembersSonBean();

        public MembersBean() {
        }

        /**
         * Concatenates every field except un_cash_salary_amount. beforeSalary appears through its
         * own toString, and null fields print as null.
         */
        @Override
        public String toString() {
            return "MembersBean{" +
                    "id='" + id + '\'' +
                    ", isChecked=" + isChecked +
                    ", companyId='" + companyId + '\'' +
                    ", jobId='" + jobId + '\'' +
                    ", memberId='" + memberId + '\'' +
                    ", department='" + department + '\'' +
                    ", fullWorkSalary='" + fullWorkSalary + '\'' +
                    ", isFullWork='" + isFullWork + '\'' +
                    ", totalSalary='" + totalSalary + '\'' +
                    ", cashSendedSalary='" + cashSendedSalary + '\'' +
                    ", preTotalSalary='" + preTotalSalary + '\'' +
                    ", baseSalary='" + baseSalary + '\'' +
                    ", jobSalary='" + jobSalary + '\'' +
                    ", achieveSalary='" + achieveSalary + '\'' +
                    ", secrecySalary='" + secrecySalary + '\'' +
                    ", otherSalary='" + otherSalary + '\'' +
                    ", withholdSalary='" + withholdSalary + '\'' +
                    ", incomeTax='" + incomeTax + '\'' +
                    ", dateid='" + dateid + '\'' +
                    ", year='" + year + '\'' +
                    ", mouth='" + mouth + '\'' +
                    ", day='" + day + '\'' +
                    ", withholdInfo='" + withholdInfo + '\'' +
                    ", withholdMark='" + withholdMark + '\'' +
                    ", time='" + time + '\'' +
                    ", changeInfo='" + changeInfo + '\'' +
                    ", workTime='" + workTime + '\'' +
                    ", workDay='" + workDay + '\'' +
                    ", actualTime='" + actualTime + '\'' +
                    ", actualDay='" + actualDay + '\'' +
                    ", isSure='" + isSure + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", name='" + name + '\'' +
                    ", avatar='" + avatar + '\'' +
                    ", beforeSalary=" + beforeSalary +
                    '}';
        }

        /**
         * Reads fields in the exact order writeToParcel writes them. A Parcel carries no names, so
         * adding, removing or reordering a field on one side only shifts every later value.
         * isChecked and un_cash_salary_amount are skipped on both sides.
         */
        protected MembersBean(Parcel in) {
            id = in.readString();
            companyId = in.readString();
            jobId = in.readString();
            memberId = in.readString();
            department = in.readString();
            fullWorkSalary = in.readString();
            isFullWork = in.readString();
            totalSalary = in.readString();
            cashSendedSalary = in.readString();
            preTotalSalary = in.readString();
            baseSalary = in.readString();
            jobSalary = in.readString();
            achieveSalary = in.readString();
            secrecySalary = in.readString();
            otherSalary = in.readString();
            withholdSalary = in.readString();
            incomeTax = in.readString();
            dateid = in.readString();
            year = in.readString();
            mouth = in.readString();
            day = in.readString();
            withholdInfo = in.readString();
            withholdMark = in.readString();
            time = in.readString();
            changeInfo = in.readString();
            workTime = in.readString();
            workDay = in.readString();
            actualTime = in.readString();
            actualDay = in.readString();
            isSure = in.readString();
            nickname = in.readString();
            name = in.readString();
            avatar = in.readString();
            // Read last because it is written last; the cast matches the MembersSonBean that
            // writeToParcel passes to writeSerializable.
            beforeSalary = (MembersSonBean) in.readSerializable();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the string fields in declaration order, minus the two skipped ones, then
            // beforeSalary.
            dest.writeString(id);
            dest.writeString(companyId);
            dest.writeString(jobId);
            dest.writeString(memberId);
            dest.writeString(department);
            dest.writeString(fullWorkSalary);
            dest.writeString(isFullWork);
            dest.writeString(totalSalary);
            dest.writeString(cashSendedSalary);
            dest.writeString(preTotalSalary);
            dest.writeString(baseSalary);
            dest.writeString(jobSalary);
            dest.writeString(achieveSalary);
            dest.writeString(secrecySalary);
            dest.writeString(otherSalary);
            dest.writeString(withholdSalary);
            dest.writeString(incomeTax);
            dest.writeString(dateid);
            dest.writeString(year);
            dest.writeString(mouth);
            dest.writeString(day);
            dest.writeString(withholdInfo);
            dest.writeString(withholdMark);
            dest.writeString(time);
            dest.writeString(changeInfo);
            dest.writeString(workTime);
            dest.writeString(workDay);
            dest.writeString(actualTime);
            dest.writeString(actualDay);
            dest.writeString(isSure);
            dest.writeString(nickname);
            dest.writeString(name);
            dest.writeString(avatar);
            // Passing beforeSalary to writeSerializable requires MembersSonBean to be
            // Serializable; it goes through Java serialization into the Parcel instead of being
            // flattened field by field.
            dest.writeSerializable(beforeSalary);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Required by Parcelable: the framework calls createFromParcel to rebuild a bean and
         * newArray to allocate typed arrays.
         */
        public static final Creator<MembersBean> CREATOR = new Creator<MembersBean>() {
            @Override
            public MembersBean createFromParcel(Parcel in) {
                return new MembersBean(in);
            }

            @Override
            public MembersBean[] newArray(int size) {
                return new MembersBean[size];
            }
        };
    }

}
