/*
 * Stores one job-intention record as seventeen string fields: ids for the resume, job, industries,
 * salary and province, city and area, name fields for province, city, job, industry and salary,
 * and add and update times. Callers create it with the no-argument constructor and setters, or
 * receive it from a Parcel. writeToParcel and the Parcel constructor copy every field as a string
 * in declaration order, so the record passes between Android components intact. No field is
 * checked or parsed here, so any of them may be null.
 */
package com.app.zsha.oa.hr.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MineIntentionBean implements Parcelable {

    private String id;
    private String resume_id;
    private String job_id;
    /**
     * This is a single unparsed string even though the name is plural, so any splitting is up to
     * the caller.
     */
    private String industry_ids;
    /**
     * Both salary bounds are strings, so comparing them as numbers needs parsing by the caller.
     * Nothing here checks min_salary against high_salary.
     */
    private String min_salary;
    private String high_salary;
    private String province_id;
    private String city_id;
    private String area_id;
    private String add_time;
    private String update_time;
    private String salary_id;
    private String province_name;
    private String city_name;
    private String job_name;
    private String industry_name;
    private String salary_name;

    /**
     * The accessors are in a different order from the fields. Only the field order inside the two
     * Parcel methods matters for serialization.
     */
    public String getSalary_name() {
        return salary_name;
    }

    public void setSalary_name(String salary_name) {
        this.salary_name = salary_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getResume_id() {
        return resume_id;
    }

    public void setResume_id(String resume_id) {
        this.resume_id = resume_id;
    }

    public String getJob_id() {
        return job_id;
    }

    public void setJob_id(String job_id) {
        this.job_id = job_id;
    }

    public String getIndustry_ids() {
        return industry_ids;
    }

    public void setIndustry_ids(String industry_ids) {
        this.industry_ids = industry_ids;
    }

    public String getMin_salary() {
        return min_salary;
    }

    public void setMin_salary(String min_salary) {
        this.min_salary = min_salary;
    }

    public String getHigh_salary() {
        return high_salary;
    }

    public void setHigh_salary(String high_salary) {
        this.high_salary = high_salary;
    }

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getCity_id() {
        return city_id;
    }

    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSalary_id() {
        return salary_id;
    }

    public void setSalary_id(String salary_id) {
        this.salary_id = salary_id;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getJob_name() {
        return job_name;
    }

    public void setJob_name(String job_name) {
        this.job_name = job_name;
    }

    public String getIndustry_name() {
        return industry_name;
    }

    public void setIndustry_name(String industry_name) {
        this.industry_name = industry_name;
    }

    /**
     * The empty constructor leaves every field null until setters run. It is the way to create a
     * bean without a Parcel.
     */
    public MineIntentionBean() {
    }

    /**
     * Reads the seventeen strings in the same order writeToParcel writes them. salary_name is last
     * in both methods even though its accessors come first in the class. A new field must be added
     * at the same position in both methods.
     */
    protected MineIntentionBean(Parcel in) {
        id = in.readString();
        resume_id = in.readString();
        job_id = in.readString();
        industry_ids = in.readString();
        min_salary = in.readString();
        high_salary = in.readString();
        province_id = in.readString();
        city_id = in.readString();
        area_id = in.readString();
        add_time = in.readString();
        update_time = in.readString();
        salary_id = in.readString();
        province_name = in.readString();
        city_name = in.readString();
        job_name = in.readString();
        industry_name = in.readString();
        salary_name = in.readString();
    }

    /**
     * Android looks up this static creator to rebuild beans from a Parcel. newArray returns a
     * null-filled array of the requested size.
     */
    public static final Creator<MineIntentionBean> CREATOR = new Creator<MineIntentionBean>() {
        @Override
        public MineIntentionBean createFromParcel(Parcel in) {
            return new MineIntentionBean(in);
        }

        @Override
        public MineIntentionBean[] newArray(int size) {
            return new MineIntentionBean[size];
        }
    };

    /**
     * The bean writes no file descriptors, so 0 is the correct value here.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored. A null field is written as a null string and reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(resume_id);
        dest.writeString(job_id);
        dest.writeString(industry_ids);
        dest.writeString(min_salary);
        dest.writeString(high_salary);
        dest.writeString(province_id);
        dest.writeString(city_id);
        dest.writeString(area_id);
        dest.writeString(add_time);
        dest.writeString(update_time);
        dest.writeString(salary_id);
        dest.writeString(province_name);
        dest.writeString(city_name);
        dest.writeString(job_name);
        dest.writeString(industry_name);
        dest.writeString(salary_name);
    }
}
