/*
 * Every field is a String, so callers must parse gender, is_admin and the timestamp fields
 * themselves before comparing or formatting them.
 */
package com.app.zsha.oa.bean;

/**
 * 花名册成员详情：gender 1 男 2 女；is_admin 1 时隐藏隐私提示；日期为秒级时间戳
 */
public class OARosterDetailsBean {
    public String name;
    public String avatar;
    public String gender;
    public String is_admin;
    public String telephone;
    public String address;
    public String birthday;
    public String urgent_contact;
    public String work_time;
    public String graduate_time;
}
