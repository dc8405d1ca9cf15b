/*
 * Public-field record for one work message. Every value, including year, month and is_read, is
 * kept as a string.
 */
package com.app.zsha.oa.bean;

public class WorkMessageBoxBean {
    public String id;
    public String type;
    public String title;
    public String body;
    public String company_id;
    public String company_name;
    public String source_id;
    public String from_id;
    public String year;
    public String month;
    public String time;
    public String is_read;
}
