/*
 * One record with member ids, phone, register time and status, all strings.
 */
package com.app.zsha.bean;

public class PromotionRecord {
    public String member_id;
    public String p_member_id;
    public String phone;
    public String regtime;
    public String status;
}
