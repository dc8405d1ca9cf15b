/*
 * One company that has cameras, carrying its id, name, logo and a from value; the fields here are
 * only read, never set.
 */
package com.app.zsha.mine.bean;

/**
 * 办公视野：有摄像头的公司
 */
public class MineCameraOfficeBean {
    private String company_id;
    private String name;
    private String logo;
    private String from;

    public String getCompany_id() {
        return company_id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getFrom() {
        return from;
    }
}
