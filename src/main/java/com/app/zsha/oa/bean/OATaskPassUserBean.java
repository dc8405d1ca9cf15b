/*
 * Pairs a display value with a member id, both set once through the constructor.
 */
package com.app.zsha.oa.bean;

public class OATaskPassUserBean {
    public String value;
    public String member_id;

    public OATaskPassUserBean(String value, String member_id) {
        this.value = value;
        this.member_id = member_id;
    }
}
