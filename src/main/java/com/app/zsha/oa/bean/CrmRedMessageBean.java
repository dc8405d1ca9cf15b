/*
 * Reminder row with getters only; every field, add_time and both ids included, is a string, so any
 * time parsing or id lookup falls to the reader.
 */
package com.app.zsha.oa.bean;

/**
 * 客户提醒消息；type 区分客户与商机
 */
public class CrmRedMessageBean {
    private String type;
    private String content;
    private String customer_id;
    private String business_id;
    private String add_time;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public String getAdd_time() {
        return add_time;
    }
}
