package com.app.zsha.bean.zuanshi;

/** One operation an administrator did on a door. */
public class OAAccessContrlHandlesBean {
    public String remark;
    public String time;
}
