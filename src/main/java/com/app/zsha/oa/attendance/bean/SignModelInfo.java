/*
 * Serializable holder for one sign-in method, so it can go into a Bundle or an Intent extra; every
 * value, coordinates and accuracy included, is a string that callers must parse.
 */
package com.app.zsha.oa.attendance.bean;

import java.io.Serializable;

/**
 * 班次的签到方式（WIFI、地点、门禁）
 */
public class SignModelInfo implements Serializable {
    public String id;
    public String set_id;
    public String type;
    public String mac;
    public String mac_name;
    public String address;
    public String lat;
    public String lng;
    public String accuracy;
    public String device_name;
    public String device_num;
    public String ip;
    public String serialno;
    public String status;
    public String company_id;
}
