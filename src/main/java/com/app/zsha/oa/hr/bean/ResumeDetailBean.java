/*
 * Holds a full resume: personal and current-job fields, pictures, attached files, and four nested
 * lists for intentions, work experience, projects and education. It and each nested bean implement
 * Parcelable by writing themselves as one Gson JSON string and reading that string back. A new
 * field therefore needs no parcel code, because Gson picks it up by reflection.
 */
package com.app.zsha.oa.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.app.zsha.oa.bean.OAAnnexBean;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The outer parcel string already contains every nested list, since Gson serializes nested objects
 * into the same JSON. The nested beans' own Parcelable code runs only when one of them is parceled
 * by itself.
 */
public class ResumeDetailBean implements Parcelable {
    public String id;
    public String member_id;
    public String name;
    public String avatar;
    public String phone;
    public String gender;
    public String birth_date;
    public String national;
    public String marital_status;
    public String year_work;
    public String current_company;
    public String current_job;
    public String current_education;
    public String current_year_work;
    public String salary_name;
    public String strength;
    public String job_status_name;
    public String red_count;
    /**
     * A null list stays null through a parcel round trip. Gson leaves null fields out of the JSON
     * by default and leaves absent fields null when reading.
     */
    public ArrayList<String> pics;
    public ArrayList<OAAnnexBean> files;
    /**
     * JSON arrays are ordered, so each nested list keeps its element order through the parcel.
     */
    public ArrayList<IntentionListBean> intention_list;
    public ArrayList<ExperienceListBean> experience_list;
    public ArrayList<ProgramListBean> program_list;
    public ArrayList<EducationListBean> education_list;

    public String getId() { return id; }
    public String getMember_id() { return member_id; }
    public String getName() { return name; }
    public String getAvatar() { return avatar; }
    public String getPhone() { return phone; }
    public String getGender() { return gender; }
    public String getBirth_date() { return birth_date; }
    public String getNational() { return national; }
    public String getMarital_status() { return marital_status; }
    public String getYear_work() { return year_work; }
    public String getCurrent_company() { return current_company; }
    public String getCurrent_job() { return current_job; }
    public String getCurrent_education() { return current_education; }
    public String getCurrent_year_work() { return current_year_work; }
    public String getSalary_name() { return salary_name; }
    public String getStrength() { return strength; }
    public String getJob_status_name() { return job_status_name; }
    public String getRed_count() { return red_count; }
    public ArrayList<String> getPics() { return pics; }
    public ArrayList<OAAnnexBean> getFiles() { return files; }
    public ArrayList<IntentionListBean> getIntention_list() { return intention_list; }
    public ArrayList<ExperienceListBean> getExperience_list() { return experience_list; }
    public ArrayList<ProgramListBean> getProgram_list() { return program_list; }
    public ArrayList<EducationListBean> getEducation_list() { return education_list; }

    /**
     * CREATOR is static, and Gson skips static fields by default, so it never lands in the JSON.
     */
    public static final Creator<ResumeDetailBean> CREATOR = new Creator<ResumeDetailBean>() {
        // Reads exactly the one string that writeToParcel wrote and hands it to a fresh Gson, so
        // the two methods must stay mirrors of each other.
        public ResumeDetailBean createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), ResumeDetailBean.class); }
        // Only allocates the array; its slots stay null until the framework fills them.
        public ResumeDetailBean[] newArray(int size) { return new ResumeDetailBean[size]; }
    };

    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    public int describeContents() { return 0; }

    /**
     * Writes the whole object, nested lists included, as a single string in one parcel slot.
     */
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }

    /**
     * One job intention. Each display name has a matching id field further down, for example
     * job_name with job_id and salary_name with salary_id.
     */
    public static class IntentionListBean implements Parcelable {
        public String id;
        public String job_name;
        public String salary_name;
        public String industry_name;
        public String province_name;
        public String city_name;
        /**
         * Ids are kept as strings beside their names, and nothing here checks that an id and its
         * name agree.
         */
        public String job_id;
        public String industry_ids;
        public String province_id;
        public String city_id;
        public String salary_id;

        public String getId() { return id; }
        public String getJob_name() { return job_name; }
        public String getSalary_name() { return salary_name; }
        public String getIndustry_name() { return industry_name; }
        public String getProvince_name() { return province_name; }
        public String getCity_name() { return city_name; }
        public String getJob_id() { return job_id; }
        public String getIndustry_ids() { return industry_ids; }
        public String getProvince_id() { return province_id; }
        public String getCity_id() { return city_id; }
        public String getSalary_id() { return salary_id; }

        /**
         * Uses the same one-string Gson scheme as the outer bean, so an intention parceled alone
         * reads back with all its fields.
         */
        public static final Creator<IntentionListBean> CREATOR = new Creator<IntentionListBean>() {
            public IntentionListBean createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), IntentionListBean.class); }
            public IntentionListBean[] newArray(int size) { return new IntentionListBean[size]; }
        };

        public int describeContents() { return 0; }

        public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }
    }

    /**
     * One work experience entry: company, job with its id, start and end time, description,
     * performance and an int height.
     */
    public static class ExperienceListBean implements Parcelable {
        public String id;
        public String company_name;
        public String job_id;
        public String job_name;
        public String start_time;
        public String end_time;
        public String description;
        public String performance;
        /**
         * height is the only int in the entry and is 0 when never set. Gson always writes
         * primitives, so the value survives the parcel round trip.
         */
        public int height;

        public String getId() { return id; }
        public String getCompany_name() { return company_name; }
        public String getJob_id() { return job_id; }
        public String getJob_name() { return job_name; }
        public String getStart_time() { return start_time; }
        public String getEnd_time() { return end_time; }
        public String getDescription() { return description; }
        public String getPerformance() { return performance; }
        public int getHeight() { return height; }

        public static final Creator<ExperienceListBean> CREATOR = new Creator<ExperienceListBean>() {
            public ExperienceListBean createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), ExperienceListBean.class); }
            public ExperienceListBean[] newArray(int size) { return new ExperienceListBean[size]; }
        };

        public int describeContents() { return 0; }

        public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }
    }

    /**
     * One project entry with name, role, times, description, performance and the same int height
     * as ExperienceListBean.
     */
    public static class ProgramListBean implements Parcelable {
        public String id;
        public String name;
        public String role;
        public String start_time;
        public String end_time;
        public String description;
        public String performance;
        public int height;

        public String getId() { return id; }
        public String getName() { return name; }
        public String getRole() { return role; }
        public String getStart_time() { return start_time; }
        public String getEnd_time() { return end_time; }
        public String getDescription() { return description; }
        public String getPerformance() { return performance; }
        public int getHeight() { return height; }

        /**
         * Parceled through one Gson string, which createFromParcel must read back as the single
         * value written below.
         */
        public static final Creator<ProgramListBean> CREATOR = new Creator<ProgramListBean>() {
            public ProgramListBean createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), ProgramListBean.class); }
            public ProgramListBean[] newArray(int size) { return new ProgramListBean[size]; }
        };

        public int describeContents() { return 0; }

        public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }
    }

    /**
     * One education entry. education_id and education sit side by side as an id and a name, and
     * experience is a single text field, not a list.
     */
    public static class EducationListBean implements Parcelable {
        public String id;
        public String school_name;
        public String major;
        public String education_id;
        public String education;
        public String start_time;
        public String end_time;
        public String experience;
        /**
         * height defaults to 0 and travels through the parcel like the other fields.
         */
        public int height;

        public String getId() { return id; }
        public String getSchool_name() { return school_name; }
        public String getMajor() { return major; }
        public String getEducation_id() { return education_id; }
        public String getEducation() { return education; }
        public String getStart_time() { return start_time; }
        public String getEnd_time() { return end_time; }
        public String getExperience() { return experience; }
        public int getHeight() { return height; }

        public static final Creator<EducationListBean> CREATOR = new Creator<EducationListBean>() {
            public EducationListBean createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), EducationListBean.class); }
            public EducationListBean[] newArray(int size) { return new EducationListBean[size]; }
        };

        public int describeContents() { return 0; }

        public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this)); }
    }
}
