/*
 * A company entry with name, type, logo and a count kept as a string.
 */
package com.app.zsha.bean;

public class MsgBoxCompany {
    public String company_id;
    public String store_name;
    public String store_type;
    public String logo;
    public String count;
}
