/*
 * One job listing with company, salary range, location, education and experience requirements, and
 * contact name and phone, all as strings.
 */
package com.app.zsha.bean;

public class HotJoinWorkBean {
    public String id;
    public String name;
    public String companyId;
    public String companyName;
    public String minsalary;
    public String maxsalary;
    public String salaryName;
    public String provinceName;
    public String cityName;
    public String eduName;
    public String expName;
    public String memberName;
    public String memberPhone;
}
