/*
 * Flat public-field salary record sharing most fields with JobAcBean. It lacks withhold_salary,
 * salary_total, insurance, income_tax, is_in_city, the job level fields and the nested settings.
 * It has no behavior, and all amounts stay strings.
 */
package com.app.zsha.oa.bean;

public class JobSalaryBean {

    public String id;
    public String job_id;
    public String company_id;
    public String job_status;
    public String total_salary;
    public String time;
    public String achieve_salary;
    public String base_salary;
    public String job_salary;
    public String achieve_percentum;
    public String withhold_mark;
    public String other_salary;
    public String ohter_mark;
    public String secrecy_salary;
    public String complete_s;
    public String complete_a;
    public String complete_b;
    public String complete_c;
    public String complete_d;
    public String not_city_insurance;
    public String full_work_salary;
    public String this_city_insurance;
}
