/*
 * One operation record with avatar, name, remark and time as strings, made Serializable so it can
 * travel in a Bundle. The accessors only read and write the fields, and their names follow the
 * avator spelling.
 */
package com.app.zsha.oa.bean;

import java.io.Serializable;

/**
 * 操作动态
 */
public class OAOperationRecordBean implements Serializable {
    private String avator;
    private String name;
    private String remark;
    private String time;

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
