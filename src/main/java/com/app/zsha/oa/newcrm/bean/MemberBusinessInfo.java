/*
 * Holder for one searched business entry; name and customer_name are read through getters, while
 * trackerId and memberName are public fields read directly when a row is opened.
 */
package com.app.zsha.oa.newcrm.bean;

/**
 * 成员的商机（按客户名搜索）
 */
public class MemberBusinessInfo {
    private String name;
    private String customer_name;
    public String trackerId;
    public String memberName;

    public String getName() {
        return name;
    }

    public String getCustomer_name() {
        return customer_name;
    }
}
