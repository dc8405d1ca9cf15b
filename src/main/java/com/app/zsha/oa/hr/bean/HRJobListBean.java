/*
 * Holds one posted job as public strings with matching getters. OARecruitmentJobOfferAdapter reads
 * name, salary_name and add_time, and GetJobListBiz builds lists of it from the response's data
 * field.
 */
package com.app.zsha.oa.hr.bean;

public class HRJobListBean {
    public String id;
    public String name;
    public String salary_name;
    public String province_name;
    public String city_name;
    public String edu_name;
    public String exp_name;
    public String add_time;
    /**
     * send_count is a string like the rest, so it is null rather than 0 when absent.
     */
    public String send_count;

    public String getId() { return id; }
    public String getName() { return name; }
    public String getSalary_name() { return salary_name; }
    public String getProvince_name() { return province_name; }
    public String getCity_name() { return city_name; }
    public String getEdu_name() { return edu_name; }
    public String getExp_name() { return exp_name; }
    public String getAdd_time() { return add_time; }
    public String getSend_count() { return send_count; }
}
