/*
 * Plain data holder for one entry in a member's business list; id is a public field and also has a
 * getter.
 */
package com.app.zsha.oa.newcrm.bean;

/**
 * 成员的一条商机
 */
public class BusinessListByMemberInfo {
    public String id;
    private String name;
    private String customer_name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCustomer_name() {
        return customer_name;
    }
}
