/*
 * Holds one invite row: company name and logo, a title, the add time, and an int is_new that reads
 * 0 when never set.
 */
package com.app.zsha.oa.hr.bean;

public class ResumeInviteListBean {
    public String id;
    public String company_name;
    public String logo;
    public String title;
    public String add_time;
    public int is_new;

    public String getId() { return id; }
    public String getCompany_name() { return company_name; }
    public String getLogo() { return logo; }
    public String getTitle() { return title; }
    public String getAdd_time() { return add_time; }
    public int getIs_new() { return is_new; }
}
