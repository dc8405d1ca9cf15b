/*
 * Holds a member id and a name, both filled by field assignment.
 */
package com.app.zsha.oa.bean;

public class OATaskUploaderBean {
    public String member_id;
    public String name;
}
