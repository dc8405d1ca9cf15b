/*
 * One home's fields, all held as strings, used by the list requests and adapters.
 */
package com.app.zsha.myhome.bean;

public class MyCreateHomeBean {
    public String home_id;
    public String home_name;
    public String logo;
    public String address;
    public String member_count;
    public String add_time;
}
