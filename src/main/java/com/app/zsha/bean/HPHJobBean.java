/*
 * Public string fields for one job entry; the salary bounds are kept as text, not numbers.
 */
package com.app.zsha.bean;

public class HPHJobBean {
    public String id;
    public String name;
    public String eduName;
    public String minsalary;
    public String maxsalary;
    public String salaryName;
}
